/*
 * Draws a centred panel and text sprite that grow from 30% scale when opened and shrink back when
 * closed. openPopup and closePopup only set flags; present calls update each frame to advance the
 * scale and draws while isPopup is set. A separate blink counter is armed with setAlphaAnim and
 * stepped with animationAlpha.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Popup {

    private boolean state = false;
    private boolean stateAnim = false;
    private int countAnim;
    private int countAnimTemp;
    private float timeDelta;
    private IAnimationEndListener endListener;

    private float scale = 0.3f;
    private boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;
    private Sprite popupSprite;
    private Sprite popupText;
    private float posX;
    private float posY;
    private float posXt;
    private float posYt;

    public Popup(Texture texPopup, Texture texText) {
        popupSprite = new Sprite(texPopup, 0, 0, texPopup.getWidth(), texPopup.getHeight());
        popupText = new Sprite(texText, 0, 0, texText.getWidth(), texText.getHeight());

        // Centred on the fixed virtual screen size. A Sprite's default origin is its centre, so
        // scaling grows and shrinks from the middle.
        posX = (MyGdxGame.WinWconst - texPopup.getWidth()) / 2;
        posY = (MyGdxGame.WinHconst - texPopup.getHeight()) / 2;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        posXt = (MyGdxGame.WinWconst - texText.getWidth()) / 2;
        posYt = (MyGdxGame.WinHconst - texText.getHeight()) / 2;
        popupText.setScale(scale, scale);
        popupText.setPosition(posXt, posYt);
    }

    /**
     * Arms a blink of count flips; animationAlpha must then be called every frame.
     */
    public void setAlphaAnim(int count, IAnimationEndListener sender) {
        stateAnim = true;
        state = true;
        countAnim = count;
        countAnimTemp = 0;
        timeDelta = 0;
        endListener = sender;
    }

    /**
     * Flips state each time 0.2 s has accumulated. After count flips both flags clear, so count 4
     * runs about 0.8 s.
     */
    public void animationAlpha(float deltaTime) {
        timeDelta += deltaTime;
        if (timeDelta >= 0.2) {
            timeDelta = 0;
            state = !state;
            countAnimTemp++;
        }

        if (countAnimTemp >= countAnim) {
            stateAnim = false;
            state = false;
            timeDelta = 0;
        }
    }

    /**
     * Grows by 3 units of scale per second and clamps at exactly 1. At a deltaTime of 0.1 the
     * scale goes 0.3, 0.6, 0.9, then 1.
     */
    public void animationScaleUp(float deltaTime) {
        if (scale + 3 * deltaTime <= 1) {
            scale += 3 * deltaTime;
        } else {
            scale = 1;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
        popupText.setScale(scale, scale);
    }

    /**
     * Shrinks by 5 per second, so from 1 it reaches the 0.3 floor in about 0.14 s. isPopup then
     * clears and present stops drawing.
     */
    public void animationScaleDown(float deltaTime) {
        if (scale - 5 * deltaTime >= 0.3f) {
            scale -= 5 * deltaTime;
        } else {
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
        popupSprite.setScale(scale, scale);
        popupText.setScale(scale, scale);
    }

    public void openPopup() {
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
    }

    /**
     * isPopup stays true so the shrink is still drawn.
     */
    public void closePopup() {
        isPopup = true;
        scale = 1;
        stateScaleUp = false;
        stateScaleDown = true;
    }

    public void update(float deltaTime) {
        if (stateScaleUp)
            animationScaleUp(deltaTime);
        if (stateScaleDown)
            animationScaleDown(deltaTime);
    }

    /**
     * The animation advances only inside this call, so it stands still on frames where present is
     * not called.
     */
    public void present(SpriteBatch batch, float deltaTime) {
        if (isPopup) {
            update(deltaTime);
            popupSprite.draw(batch);
            popupText.draw(batch);
        }
    }
}
