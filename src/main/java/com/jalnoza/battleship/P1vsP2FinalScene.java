/*
 * Shows the end-of-match screen for two players. Each frame it draws a background, the winner
 * banner, battle and win counters read from Data and a fixed 20 figure, then lays transition
 * frames and the rate popup on top. An entry transition covers the screen first. After that, a
 * touch or the Back key either opens the rate popup, while Data reports no rating, or starts the
 * exit transition. Once that exit clock passes 0.55 s, present swaps to ArrOfSh_P1_Scene. All
 * input goes through one InputMultiplexer: this scene first, then the two popup buttons.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class P1vsP2FinalScene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    Number mNumberBattlesP1vsP2;
    Number mNumberWinnerP1;
    Number mNumberWinnerP2;
    Number mNumberPlus;
    InputMultiplexer inputMultiplexer;
    /**
     * Set by setRateOn and cleared by setRateOff; while set, the scene underneath is dimmed and
     * touchUp does nothing.
     */
    private boolean isPopupRate = false;
    private PopupRate mPopupRate;
    private Color color;
    /**
     * Batch alpha saved before dimming and put back before the popup is drawn, so the popup itself
     * stays at full alpha.
     */
    private float oldAlpha = 1f;
    /**
     * Seconds since the scene opened; PerehodStart reads it until it passes 0.8.
     */
    float TimerStartScene;
    boolean _timerStartScene = true;
    /**
     * Starts the exit clock TimerPerehod; present also needs _back before it switches scenes.
     */
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    boolean _back = false;

    public P1vsP2FinalScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);

        // The four counters share the digit atlas and the same layout arguments; only the values
        // and positions passed in update differ.
        mNumberBattlesP1vsP2 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberWinnerP1 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberWinnerP2 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberPlus = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // Resets _rateSave, so touchUp and keyDown offer the popup whenever getRate() is also
        // false.
        mData._rateSave = false;
        mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                // Acts only once the popup has finished growing (isPopupOpen means scale 1), so
                // taps during its animation are ignored. Then it records the choice with
                // setRateSave, closes the popup and opens a URL through actionResolver.
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRateSave();
                    setRateOff();
                    mg.actionResolver.openUrl("market://details?id=com.jalnoza.battleship");
                }
            }

            @Override
            public void onNo() {
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
                    setRateOff();
                }
                // Unlike onYes, the exit transition starts on every Cancel, even when the guard
                // above fails.
                _back = true;
                _timerPerehod = true;
            }
        });


        // Replaces the processor set above. This scene's handlers all return false, so every event
        // also reaches the popup buttons added after it.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Back-key presses are delivered to keyDown instead of being handled by the platform.
        Gdx.input.setCatchBackKey(true);

        mg.actionResolver.setPositionAdvt(2);
    }

    @Override
    public void update(float deltaTime) {
        // Values are re-read from Data every frame, so later changes show without rebuilding the
        // counters.
        mNumberBattlesP1vsP2.setNumber(mData.battlesP1vsP2, 190, 423, 0.45f, Number.AnchorMode.LEFT);
        mNumberWinnerP1.setNumber(mData.winnerP1, 190, 366, 0.45f, Number.AnchorMode.LEFT);
        mNumberWinnerP2.setNumber(mData.winnerP2, 190, 307, 0.45f, Number.AnchorMode.LEFT);
        mNumberPlus.setNumber(20, 203, 505, 0.45f, Number.AnchorMode.LEFT);

        // present calls update before drawing, so both clocks advance ahead of the frame choice in
        // PerehodStart and Perehod.
        if (_timerStartScene)
            TimerStartScene = TimerStartScene + deltaTime;

        if (_timerPerehod)
            TimerPerehod = TimerPerehod + deltaTime;
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        // Everything drawn until the restore below is drawn at 75% alpha while the popup is up.
        if (isPopupRate) {
            color = batch.getColor();
            oldAlpha = color.a;
            color.a = 0.75f;
            batch.setColor(color);
        }

        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureFinalP1vsP2, 0, 0);

        batch.draw(res.texturePlus, 187, 505);
        mNumberPlus.present(batch, deltaTime);

        batch.draw(res.textureBaks_low, 242, 505);

        // The banner appears only when exactly one win flag is set; with both or neither set, only
        // the shared statistics rows are drawn.
        if (mData._winP1 && !mData._winP2) {
            batch.draw(res.textureP1Wins, 350, 390);
            batch.draw(res.textureP1Statisic, 10, 500);
        }
        if (!mData._winP1 && mData._winP2) {
            batch.draw(res.textureP2Wins, 350, 390);
            batch.draw(res.textureP2Statisic, 10, 500);
        }
        batch.draw(res.textureBattles, 10, 420);
        batch.draw(res.textureP1Statisic, 10, 360);
        batch.draw(res.textureP2Statisic, 10, 300);

        mNumberBattlesP1vsP2.present(batch, deltaTime);
        mNumberWinnerP1.present(batch, deltaTime);
        mNumberWinnerP2.present(batch, deltaTime);

        // Transition overlays come after the scene content so they cover it, and before the popup
        // so the popup stays on top.
        if (_timerPerehod)
            Perehod();

        if (_timerStartScene)
            PerehodStart();

        if (isPopupRate) {
            color.a = oldAlpha;
            batch.setColor(color);
        }
        mPopupRate.present(batch, deltaTime);
        batch.end();
        // The switch happens after batch.end. Past 0.55 s, Perehod is still drawing the full
        // texturePerehod_5 frame (held until 0.6 s), so the new scene replaces a covered screen.
        if (_timerPerehod && TimerPerehod > 0.55 && _back)
            mg.setScene(new ArrOfSh_P1_Scene(mg));

    }

    /**
     * Plays the exit frames in reverse order. texturePerehod_5 holds for 0.55 s, then frames 4, 3,
     * 2 and 1 each last 0.0625 s. For example, at 0.65 s frame 3 and its companion texture at x
     * 656 are drawn. Past 0.8 s the flag clears and update stops the clock.
     */
    private void PerehodStart() {
        if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55) {
            batch.draw(res.texturePerehod_5, 0, 0);
        }

        if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125) {
            batch.draw(res.texturePerehod_4, 0, 0);
        }

        if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }

        if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }

        if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.8) {
            _timerStartScene = false;
        }
    }

    /**
     * Frames 1 to 4 each last 0.0625 s, then frame 5 holds from 0.25 s to 0.6 s. present switches
     * scenes once the clock passes 0.55, inside that last span.
     */
    private void Perehod() {
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25) {
            batch.draw(res.texturePerehod_4, 0, 0);
        }

        if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6) {
            batch.draw(res.texturePerehod_5, 0, 0);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    /**
     * Acts only while no popup is up. If rating is still pending (getRate() and _rateSave both
     * false) it opens the popup; otherwise it starts the exit. Returning false lets the
     * multiplexer pass the touch on to the popup buttons.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!isPopupRate) {
            if (!mData.getRate() && !mData._rateSave)
                setRateOn();
            else {
                _back = true;
                _timerPerehod = true;

            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // While rating is pending, Back toggles the popup. Closing it this way records the choice
        // with setRate, as Cancel does, but does not start the exit. Once rated or saved, Back
        // starts the exit.
        if (keycode == Input.Keys.BACK) {
            if (!mData.getRate() && !mData._rateSave) {
                if (isPopupRate) {
                    mData.setRate();
                    setRateOff();
                } else
                    setRateOn();
            } else {
                _back = true;
                _timerPerehod = true;
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void send(String data) {

    }

    /**
     * isPopupRate is set here and cleared at once in setRateOff, even though the popup keeps
     * drawing its shrink afterwards.
     */
    public void setRateOn() {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    public void setRateOff() {
        isPopupRate = false;
        mPopupRate.closePopup();
    }
}
