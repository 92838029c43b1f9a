/*
 * Shows a modal pause dialog with Yes and No buttons. Its panel and text grow from 30% to full
 * scale when opened and shrink back when closed, and the buttons are drawn only at full scale.
 * Both buttons are added to the caller's InputMultiplexer at construction and stay there. Their
 * callbacks reach the IPopup listener only while isPopup is set, and a press plays a click when
 * Data._sound is 1. The owner calls openPopup or closePopup, then present every frame inside its
 * batch.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PopupPause {
    private Resources mRes;
    private InputMultiplexer inputMultiplexer;
    private IPopup listenerPopup;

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

    private ArrayList<Button> arrButtons;
    private Button buttonYes;
    private Button buttonNo;

    public PopupPause(Resources res, InputMultiplexer inputMultiplexer, IPopup listener) {
        super();
        this.mRes = res;
        this.inputMultiplexer = inputMultiplexer;
        this.listenerPopup = listener;

        popupSprite = new Sprite(res.texturePopupPause, 0, 0, res.texturePopupPause.getWidth(), res.texturePopupPause.getHeight());
        popupText = new Sprite(res.texturePopupPauseText, 0, 0, res.texturePopupPauseText.getWidth(), res.texturePopupPauseText.getHeight());

        posX = (MyGdxGame.WinWconst - res.texturePopupPause.getWidth()) / 2;
        posY = (MyGdxGame.WinHconst - res.texturePopupPause.getHeight()) / 2;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        posXt = (MyGdxGame.WinWconst - res.texturePopupPauseText.getWidth()) / 2;
        // The text sits 50 px above centre. Its origin at the bottom centre keeps that bottom edge
        // fixed while scaling, so the text grows upward.
        posYt = (MyGdxGame.WinHconst - res.texturePopupPauseText.getHeight()) / 2 + 50;
        popupText.setOrigin(res.texturePopupPauseText.getWidth() / 2, 0);
        popupText.setScale(scale, scale);
        popupText.setPosition(posXt, posYt);

        arrButtons = new ArrayList<Button>();

        // A release forwards to onYes only while isPopup is set. That includes grow and shrink
        // frames, when the buttons are not drawn.
        buttonYes = new Button(res.textureYesBtn, res.textureYesBtnDown, null, null, 280, 220, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if (isPopup)
                    listenerPopup.onYes();
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {
                // The click plays on press, not release, and only when the sound setting is 1.
                if (isPopup && Data._sound == 1)
                    mRes.sButton_0.play();
            }
        });
        arrButtons.add(buttonYes);
        // Stays registered even while the dialog is hidden; the isPopup checks stop those events
        // from reaching the listener.
        inputMultiplexer.addProcessor(buttonYes);

        // Mirrors Yes at x 520 and forwards a release to onNo.
        buttonNo = new Button(res.textureNoBtn, res.textureNoBtnDown, null, null, 520, 220, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if (isPopup)
                    listenerPopup.onNo();
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {
                if (isPopup && Data._sound == 1)
                    mRes.sButton_0.play();
            }
        });
        arrButtons.add(buttonNo);
        inputMultiplexer.addProcessor(buttonNo);
    }

    /**
     * Arms a blink of count flips, stepped by animationAlpha each frame.
     */
    public void setAlphaAnim(int count, IAnimationEndListener sender) {
        stateAnim = true;
        state = true;
        countAnim = count;
        countAnimTemp = 0;
        timeDelta = 0;
        endListener = sender;

    }

    public void animationAlpha(float deltaTime) {
        timeDelta += deltaTime;
        // Toggles state every 0.2 s and stops both flags after countAnim toggles.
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

    public void animationScaleUp(float deltaTime) {
        // Grows at 3 per second and clamps at exactly 1, which the button check in present depends
        // on.
        if (scale + 3 * deltaTime <= 1) {
            scale += 3 * deltaTime;
        } else {
            scale = 1;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
        popupText.setScale(scale, scale);
    }

    public void animationScaleDown(float deltaTime) {
        // Shrinks at 5 per second down to 0.3, then clears isPopup so nothing more is drawn.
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
     * Snaps to full scale first, so the shrink always starts from 1.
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

    public void present(SpriteBatch batch, float deltaTime) {
        if (isPopup) {
            update(deltaTime);
            popupSprite.draw(batch);
            popupText.draw(batch);

            // update runs first. On the frame after closePopup the scale has already dropped below
            // 1, so the buttons vanish as soon as the shrink starts.
            if (scale == 1) {
                for (int i = 0; i < arrButtons.size(); i++) {
                    arrButtons.get(i).present(batch, deltaTime);
                }
            }
        }
    }
}
