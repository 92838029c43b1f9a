/*
 * Main mode menu. It shows paper and menu art, a rocket the player can launch once by tapping a
 * screen-wide strip, and buttons for playing the android, two players, Bluetooth when available,
 * back, and a store link. A mode button only sets a destination flag and starts the exit timer.
 * present then plays the exit fade and switches scenes once TimerPerehod passes 0.55 s. An entry
 * fade runs from creation for 0.8 s. The constructor also clears Bluetooth state, stops Bluetooth
 * and shows the banner ad.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class MenuScene extends Scene implements InputProcessor {
    /**
     * The entry fade timer starts at 0 and runs from the first frame. The exit fade timer runs
     * only once a button or BACK sets _timerPerehod.
     */
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerStartScene;
    float TimerPerehod = 0;
    /**
     * These are destination flags. When more than one is set, present takes the first in the order
     * back, help, android, two players, Bluetooth.
     */
    boolean _back = false;

    boolean _help = false;
    boolean _player_vs_android = false;
    boolean _p1_vs_p2 = false;
    boolean _bluetooth = false;

    private float x_finger, y_finger;

    /**
     * The launch starts where the idle rocket image is drawn (590, 208), so the flight continues
     * from that spot.
     */
    private float x_raketa = 590, y_raketa = 208;
    private boolean _raketaGO = false;
    private float speed = 0;
    /**
     * fall_I becomes true when the rocket leaves the top edge, which starts the letter falling.
     * stop_I becomes true when the letter reaches y 345.
     */
    private boolean fall_I = false;
    private boolean stop_I = false;
    boolean _one = true;

    /**
     * The falling letter starts at y 830 and is held at 345 once it lands.
     */
    float x_I = 697, y_I = 830;

    /**
     * This flag allows only one rocket launch per scene instance.
     */
    private boolean _odin_raz = true;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;

    private AnimatedFrame mAnimRaketa;
    private AnimatedFrame mAnim_I;
    /**
     * The tap area spans the full width, from y 330 to 459 in virtual coordinates.
     */
    private Rectangle RaketaStart;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    private ArrayList<Button> arrButtons;
    private Button buttonAndroid, buttonP1vsP2, buttonBluetooth, buttonBack, buttonJALNOZA;

    private int y_buttonAndroid, y_buttonP1vsP2;
    public MenuScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        res = mg.getResources();

        // With Bluetooth, the two upper buttons move up to 250 and 165 to leave room for the
        // Bluetooth button at 85. Without it, they sit at 210 and 100.
        y_buttonAndroid = (mData.isBluetooth) ? 250: 210;
        y_buttonP1vsP2 = (mData.isBluetooth) ? 165: 100;

        mAnimRaketa = new AnimatedFrame(res.textureAtlasRaketa, res.textureAtlasRaketa.getWidth(), res.textureAtlasRaketa.getHeight(), 0, 0, 5, 5, 25);
        mAnim_I = new AnimatedFrame(res.textureAtlas_I, res.textureAtlas_I.getWidth(), res.textureAtlas_I.getHeight(), 0, 0, 3, 3, 6);

        // The flag is cleared here, so only a press of the Bluetooth button sets it again.
        mData._bluetoothBattle = false;
        // A peer's leaving ends with the match, so it can't send a later game back to the menu.
        mData._back_in_menu = false;
        RaketaStart = new Rectangle(0, 330, MyGdxGame.WinWconst, 129);
        mg.actionResolver.stopBluetooth();

        batch = new SpriteBatch();

        inputMultiplexer = new InputMultiplexer();

        // The scene is added before every button, so its keyDown and touchUp see each event first.
        // Both return false, so libGDX's multiplexer still passes the event on to the buttons.
        inputMultiplexer.addProcessor(this);



        arrButtons = new ArrayList<Button>();

        buttonAndroid = new Button(res.textureNewGameBtn, res.textureNewGameBtnDown, res.sButton_0, null, 290, y_buttonAndroid, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Only flags are set here. The actual scene change waits until the exit fade has
                // run in present.
                _timerPerehod = true;
                _player_vs_android = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonAndroid);

        inputMultiplexer.addProcessor(buttonAndroid);

        buttonP1vsP2 = new Button(res.textureP1vsP2Btn, res.textureP1vsP2BtnDown, res.sButton_0, null, 290, y_buttonP1vsP2, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Before a two-player match starts, the round counter and both win counts go to 0,
                // and both scores go to 75.
                mData.battlesP1vsP2 = 0;
                mData.score_P1 = 75;
                mData.score_P2 = 75;
                mData.winnerP1 = 0;
                mData.winnerP2 = 0;
                _timerPerehod = true;
                _p1_vs_p2 = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonP1vsP2);

        inputMultiplexer.addProcessor(buttonP1vsP2);

        // The Bluetooth button is created and registered only when mData.isBluetooth is set.
        // Otherwise it does not exist at all.
        if (mData.isBluetooth) {
            buttonBluetooth = new Button(res.textureBluetooth, res.textureBluetoothDown, res.sButton_0, null, 290, 85, 0, 0, 0, 0, new IButton() {
                @Override
                public void onTouthUp() {
                    // All Bluetooth match state is reset, and _bluetoothBattle is set true, before
                    // the fade to BluetoothScene.
                    mData.inGame = false;
                    mData.battlesBluetooth = 0;
                    mData.score_P1 = 75;
                    mData.score_P2 = 75;
                    mData.winBluetooth_P1 = 0;
                    mData.winBluetooth_P2 = 0;
                    _timerPerehod = true;
                    _bluetooth = true;
                    mData._bluetoothBattle = true;
                    mData._next = false;
                    mData._back_in_menu = false;
                }

                @Override
                public void onTouthMoved() {

                }

                @Override
                public void onTouthDown() {

                }
            });
            arrButtons.add(buttonBluetooth);

            inputMultiplexer.addProcessor(buttonBluetooth);
        }

        buttonBack = new Button(res.textureBack, res.textureBackDown, res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                _timerPerehod = true;
                // The back button clears _posleLOGO exactly as keyDown does for BACK, so both ways
                // out leave the same state.
                mData._posleLOGO = false;
                _back = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBack);

        inputMultiplexer.addProcessor(buttonBack);

        buttonJALNOZA = new Button(res.textureJALNOZA, res.textureJALNOZA_Down, res.sButton_0, null, 890, 489, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Opens a store search link through the action resolver. The menu stays where it
                // is.
                mg.actionResolver.openUrl("market://search?q=pub:\"JALNOZA\"");
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonJALNOZA);
        inputMultiplexer.addProcessor(buttonJALNOZA);

        Gdx.input.setInputProcessor(inputMultiplexer);
        // This catches the Android BACK key so that keyDown handles it instead of the app closing.
        Gdx.input.setCatchBackKey(true);

        // The banner ad is set up and shown at position 1 each time this menu is built.
        mg.actionResolver.initAdvt();
        mg.actionResolver.setVisibleAdvt(true);
        mg.actionResolver.setPositionAdvt(1);
    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void update(float deltaTime) {
        // Each timer grows by deltaTime only while its flag is on. TimerStartScene stops growing
        // once PerehodStart clears its flag.
        if (_timerStartScene) TimerStartScene = TimerStartScene + deltaTime;
        if (_timerPerehod) TimerPerehod = TimerPerehod + deltaTime;


    }

    @Override
    public void present(float deltaTime) {
        // The timers are updated first, so this frame's fades and switch test use the current
        // time.
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);

        batch.draw(res.textureStartMenuFon, 0, 0);

        // Until the first launch tap, the rocket is a still image. After that, it is an animation
        // whose position changes every frame.
        if (!_raketaGO) {
            batch.draw(res.textureRaketa, 590, 208);
        }

        if (_raketaGO && !fall_I) {
            // Speed rises by 2 per frame, not per second, so the climb depends on the frame rate.
            // At 1/60 s per frame, frame 1 gives speed 2 and moves y by about 0.033 and x by half
            // that. By frame 60, speed is 120 and y moves 2 per frame.
            speed = speed + 2;
            x_raketa = (float) (x_raketa + 0.5 * speed * deltaTime);
            y_raketa = y_raketa + speed * deltaTime;
            batch.draw(mAnimRaketa.getKeyFrame(deltaTime),x_raketa, y_raketa);
            // When the rocket passes the top edge, the rocket sound is swapped for the hit sound
            // if sound is on, and there is a 250 ms vibration if vibration is on. The speed resets
            // to 0 so the letter's fall builds up from rest.
            if (y_raketa > MyGdxGame.WinHconst) {
                if (Data._sound == 1) {
                    res.sRocket.stop();
                    res.sRanen.play(1f);
                }
                if (mData._vibro == 1) {
                    Gdx.input.vibrate(250);
                }
                fall_I = true;
                speed = 0;
                mAnim_I.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                            }
                        }
                );
            }
        }

        if (fall_I && !stop_I) {
            speed = speed + 2;
            // The letter falls twice as fast as the rocket climbed for the same speed. The frame
            // that crosses 345 may draw it a little below that line. From the next frame on, the
            // still image is drawn at exactly 345.
            y_I = y_I - speed * 2 * deltaTime;
            batch.draw(mAnim_I.getKeyFrame(deltaTime),x_I, y_I);
            if (y_I <= 345) {
                stop_I = true;
            }
        }

        if (stop_I) batch.draw(res.textureI, x_I, 345);


        // Buttons are drawn over the scene art. Both fades are drawn after them, so the fade
        // covers the buttons.
        for ( int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);

        if (_timerPerehod) Perehod();
        if (_timerStartScene) PerehodStart();

        batch.end();

        // The switch happens after batch.end(), so the batch is never left open. Only one scene
        // is made, even if a second button was pressed during the fade.
        if (_timerPerehod && TimerPerehod > 0.55) {
            // The switch starts at 0.55 s, while Perehod is still showing texturePerehod_5 (until
            // 0.6), so the screen is covered when the scene changes.
            if (_back) mg.setScene(new StartMenuScene(mg));

            else if (_help) mg.setScene(new Help_Scene(mg));

            else if (_player_vs_android) mg.setScene(new ModeScene(mg));

            else if (_p1_vs_p2) mg.setScene(new ArrOfSh_P1_Scene(mg));
            else if (_bluetooth) mg.setScene(new BluetoothScene(mg));
        }
    }

    private void PerehodStart() {

        // The entry fade is the exit fade in reverse. Perehod_5 is shown for 0.55 s, then
        // Perehod_4, Perehod_3 (with Perehod_3_1 at x 656), Perehod_2 and Perehod_1 for 0.0625 s
        // each. The fade ends after 0.8 s. The comparisons are strict, so a frame landing exactly
        // on a boundary such as 0.55 draws nothing.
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

    private void Perehod() {
        // The exit fade steps through Perehod_1 to Perehod_4 every 1/16 s, then holds Perehod_5
        // from 0.25 s to 0.6 s. A frame landing exactly on a step boundary draws no overlay.
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < (float) 1 / 16){
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > (float) 1 / 16 && TimerPerehod < (float) 2 / 16){
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > (float) 2 / 16 && TimerPerehod < (float) 3 / 16){
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerPerehod && TimerPerehod > (float) 3 / 16 && TimerPerehod < (float) 4 / 16){
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > (float) 4 / 16 && TimerPerehod < 0.6){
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
        // The rocket sound is stopped in case the flight had not finished, so it does not keep
        // playing after this menu is gone.
        res.sRocket.stop();
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK sets the same flags as the back button. The switch to StartMenuScene then happens
        // in present after the fade.
        if (keycode == Input.Keys.BACK) {
            _timerPerehod = true;
            mData._posleLOGO = false;
            _back = true;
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // The latest touch from Gdx.input is mapped into virtual coordinates, not the screenX and
        // screenY arguments. The viewport offset is subtracted, and the result is scaled by
        // WinWconst/svW. For example, with svX 0 and svW twice WinWconst, a touch at x 400 maps to
        // 200. Y is flipped because screen y grows downward.
        x_finger = (Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst-(Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

        if (RaketaStart.contains(x_finger, y_finger) && _odin_raz) {
            _odin_raz = false;
            _raketaGO = true;
            // The rocket sound plays only when sound is on and the letter has not landed yet.
            if (Data._sound == 1 && !stop_I) {
                res.sRocket.play(1);
            }
            // запущен, проигрывается один раз
            mAnimRaketa.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                        @Override
                        public void OnEndAnimation() {

                        }
                    }
            );
        }
        // Returning false lets the same release reach the buttons registered after this scene.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        // Number 1 gives StartMenuScene, 2 a new MenuScene and 3 Arrangement_of_ships_Scene. Any
        // other number passes null to mg.setScene. present changes scenes directly through
        // mg.setScene and does not go through this method.
        Scene newScene = null;
        switch (scene) {
            case 1:
                newScene = new StartMenuScene(mg);
                break;
            case 2:
                newScene = new MenuScene(mg);
                break;
            case 3:
                newScene = new Arrangement_of_ships_Scene(mg);
                break;
            default:
                break;
        }
        mg.setScene(newScene);
        return newScene;
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void send(String data) {

    }
}
