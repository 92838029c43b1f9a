/*
 * Shows a rating prompt built like the pause dialog, with Cancel and Rate buttons wired to the
 * listener's onNo and onYes. Both buttons join the caller's InputMultiplexer at construction.
 * openPopup and closePopup only set flags, and present advances the grow (3 per second from 0.3)
 * or the shrink (5 per second down to 0.3). Buttons are drawn only at full scale. isPopupOpen lets
 * the owner tell a fully open dialog from one still animating or hidden.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PopupRate {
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
    private Button buttonCancel;
    private Button buttonRate;

    public PopupRate(Resources res, InputMultiplexer inputMultiplexer, IPopup listener) {
        super();
        this.mRes = res;
        this.inputMultiplexer = inputMultiplexer;
        this.listenerPopup = listener;

        popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getWidth(), res.texturePopupRate.getHeight());
        popupText = new Sprite(res.texturePopupRateText, 0, 0, res.texturePopupRateText.getWidth(), res.texturePopupRateText.getHeight());

        posX = (MyGdxGame.WinWconst - res.texturePopupRate.getWidth()) / 2;
        posY = (MyGdxGame.WinHconst - res.texturePopupRate.getHeight()) / 2;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        posXt = (MyGdxGame.WinWconst - res.texturePopupRateText.getWidth()) / 2;
        // The text sits 50 px above centre, and its bottom-centre origin makes it scale upward
        // from a fixed bottom edge.
        posYt = (MyGdxGame.WinHconst - res.texturePopupRateText.getHeight()) / 2 + 50;
        popupText.setOrigin(res.texturePopupRateText.getWidth() / 2, 0);
        popupText.setScale(scale, scale);
        popupText.setPosition(posXt, posYt);

        arrButtons = new ArrayList<Button>();

        // A release forwards to onNo whenever isPopup is set, even mid-animation. Owners that need
        // the dialog fully open must check isPopupOpen themselves.
        buttonCancel = new Button(res.textureCancelBtn, res.textureCancelBtnDown, null, null, 280, 215, 0, 0, 0, 0, new IButton() {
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
                // The click plays on press, and only when the sound setting is 1.
                if (isPopup && Data._sound == 1)
                    mRes.sButton_0.play();
            }
        });
        arrButtons.add(buttonCancel);
        // Added to the multiplexer for good, so it receives events while hidden; the isPopup
        // guards filter them.
        inputMultiplexer.addProcessor(buttonCancel);

        // The same texture is passed for both states, so the Rate button shows no pressed look. A
        // release forwards to onYes.
        buttonRate = new Button(res.textureRateBtn, res.textureRateBtn, null, null, 520, 215, 0, 0, 0, 0, new IButton() {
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
                if (isPopup && Data._sound == 1)
                    mRes.sButton_0.play();
            }
        });
        arrButtons.add(buttonRate);
        inputMultiplexer.addProcessor(buttonRate);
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
        // Toggles state every 0.2 s and clears both flags after countAnim toggles.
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
        // At a deltaTime of 0.05 the scale rises 0.15 per frame, so 0.3 reaches the clamp of 1
        // after five frames.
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
        // From 1 at a deltaTime of 0.05, the scale drops 0.25 per frame. The third frame would go
        // below 0.3, so it snaps to 0.3 and hides the dialog.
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
     * Sets scale back to 1, so the dialog counts as open again until the next present begins the
     * shrink.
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

            // Exact equality holds because the grow clamps to 1 and closePopup assigns 1.
            if (scale == 1) {
                for (int i = 0; i < arrButtons.size(); i++) {
                    arrButtons.get(i).present(batch, deltaTime);
                }
            }
        }
    }

    /**
     * True only at full scale: after the grow finishes, and right after closePopup until the next
     * present. It is false while hidden, growing or shrinking.
     */
    public boolean isPopupOpen() {
        return (scale == 1);
    }
}
