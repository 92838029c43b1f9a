/*
 * Shows the end-of-game results over an opening curtain: the battles, i_win and winPC counts and,
 * outside classic mode, the reward just earned and the total score. Each frame, present runs
 * update, which places the five digit counters and advances the timers, then draws the screen,
 * dimmed to 0.75 alpha while the rating popup is open. A touch or BACK leaves at once when Data
 * reports the game as already rated; otherwise it opens the popup first. Answering No, or leaving
 * directly, sets _back and starts the closing curtain, and 0.55 s into that curtain the scene is
 * replaced by the ship arrangement scene.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WinnerScene extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Resources res;
    private Data mData;

    /**
     * Reward drawn after the plus sign: 30, 40 or 50 for AI levels 1 to 3; any other AI value
     * leaves it at 0.
     */
    int score;
    /**
     * X position of the currency icon after the total score, chosen by how many digits the score
     * has so that the icon sits past the last digit.
     */
    private float x;

    SpriteBatch batch;

    Number mNumberBattles, mNumberI_win,mNumberWinPC,mNumberPlus,mNumberScore;

    InputMultiplexer inputMultiplexer;

    float TimerStartScene;
    private Color color;
    /**
     * True while the rating popup is open; it dims the background and stops touchUp from acting.
     */
    private boolean isPopupRate = false;
    private float oldAlpha = 1f;

    boolean _timerStartScene = true,
            _timerPerehod = false;
    float TimerPerehod = 0;
    private PopupRate mPopupRate;
    /**
     * Set together with _timerPerehod whenever the scene should leave; present switches scenes
     * only when it is true.
     */
    boolean _back=false;



    public WinnerScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();

        if (mData.AI == 1) {
            score = 30;
        }
        if (mData.AI == 2) {
            score = 40;
        }
        if (mData.AI == 3) {
            score = 50;
        }
        // The checks run in order and each later match overwrites the one before. Example: a score
        // of 250 passes >=0, >9 and >99 but not >=1000, so x = 190. A negative score matches none
        // and leaves x at 0. x is fixed here, so a later change to mData.score changes the digits
        // but does not move the icon.
        if (mData.score >= 0) {
            x = 160;
        }
        if (mData.score > 9) {
            x = 175;
        }
        if (mData.score > 99) {
            x = 190;
        }
        if (mData.score >= 1000) {
            x = 210;
        }

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        mNumberBattles = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberI_win = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberWinPC = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberPlus = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberScore = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);

        inputMultiplexer=new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        mPopupRate=new PopupRate(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                // Acts only if the popup is really open: it marks the game as rated, closes the
                // popup and opens the store page, but does not leave the scene.
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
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
                // Unlike onYes, No always leaves the scene, even when the popup guard above fails.
                _back=true;
                _timerPerehod=true;

            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);
        // Makes BACK reach keyDown instead of being handled by the system.
        Gdx.input.setCatchBackKey(true);

        mg.actionResolver.setPositionAdvt(2);

    }

    @Override
    public void update(float dt) {

        // The counters are set again from Data on every frame, so they follow any change while the
        // scene is shown; each is drawn at scale 0.45 and anchored at its left edge.
        mNumberBattles.setNumber(mData.battles, 190, 423, 0.45f, Number.AnchorMode.LEFT);
        mNumberI_win.setNumber(mData.i_win, 65, 367, 0.45f, Number.AnchorMode.LEFT);
        mNumberWinPC.setNumber(mData.winPC, 65, 309, 0.45f, Number.AnchorMode.LEFT);
        mNumberPlus.setNumber(score, 26, 550, 0.45f, Number.AnchorMode.LEFT);
        mNumberScore.setNumber(mData.score, 135, 497, 0.45f, Number.AnchorMode.LEFT);

        if (_timerStartScene) { //////// timer start scene перехода
            TimerStartScene = TimerStartScene + dt;
        }
        if (_timerPerehod) {////////// timer перехода
            TimerPerehod = TimerPerehod + dt;
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        // Lowers alpha to 0.75 for the background and counters, keeping the old alpha so it can be
        // restored before the popup is drawn.
        if(isPopupRate){
            color = batch.getColor();
            oldAlpha = color.a;
            color.a = 0.75f;
            batch.setColor(color);
        }
        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureWinner,0,0);

        // The reward and the total are drawn only outside classic mode; the three counters below
        // are always drawn.
        if(!mData.classic) {
            batch.draw(res.texturePlus, 10, 550);

            mNumberPlus.present(batch, deltaTime);
            mNumberScore.present(batch, deltaTime);

            batch.draw(res.textureBaks_low, 65, 550);
            batch.draw(res.textureTotal, 1, 500);
            batch.draw(res.textureBaks_low, x, 495);
        }

        batch.draw(res.textureBattles, 10, 420);
        batch.draw(res.textureI_win, 15, 360);
        batch.draw(res.textureWinPC, 5, 300);

        mNumberBattles.present(batch, deltaTime);


        mNumberI_win.present(batch, deltaTime);


        mNumberWinPC.present(batch, deltaTime);


        if (_timerPerehod) {////////////// timer Переход
            Perehod();
        }
        if (_timerStartScene) {//////////// timer start scene перехода
            PerehodStart();
        }
        // Alpha is restored before the popup is drawn, so the popup appears at the original alpha
        // over the dimmed screen.
        if(isPopupRate){
            color.a = oldAlpha;
            batch.setColor(color);
        }
        mPopupRate.present(batch, deltaTime);
        batch.end();

        // The switch happens after batch.end, while Perehod's last image still covers the screen
        // (0.25 to 0.6 s).
        if (_timerPerehod && TimerPerehod > 0.55) {
            if(_back) {
                mg.setScene(new Arrangement_of_ships_Scene(mg));//////////////////////// Переключение на следующую сцену
            }
        }
    }

    /**
     * Same opening sequence as the waiting screen: a cover until 0.55 s, four reveal images of
     * about 0.0625 s each, and the flag cleared after 0.8 s.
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
     * Closing sequence: four images of 0.0625 s each, then a full cover from 0.25 s to 0.6 s.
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

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // While the popup is open, touches do nothing here. Otherwise a game already marked as
        // rated (getRate or _rateSave) leaves at once, and an unrated one shows the popup first.
        if (!isPopupRate) {
            if (mData.getRate() || mData._rateSave) {
                _back = true;
                _timerPerehod = true;
            } else {
                setRateOn();
            }
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // With a rated game, BACK leaves the scene. Without one, BACK opens the popup, and
        // pressing it while the popup is open marks the game as rated and closes the popup without
        // leaving.
        if (keycode == Input.Keys.BACK ){
            if (mData.getRate() || mData._rateSave) {
                _back = true;
                _timerPerehod = true;
            } else {
                if (isPopupRate){
                    mData.setRate();
                    setRateOff();
                }else {
                    setRateOn();
                }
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
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String str) {

    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void send(String s) {

    }


    /**
     * Opens the popup and sets the flag that dims the screen and blocks touchUp.
     */
    public void setRateOn() {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    /**
     * Clears the flag and closes the popup; every caller shown calls mData.setRate just before it.
     */
    public void setRateOff() {
        isPopupRate = false;
        mPopupRate.closePopup();
    }
}
