/*
 * Drives the screen where the player sets up a Bluetooth link before a game. Each frame, present
 * runs update and draws the background, the buttons and any fade; once the exit fade has run past
 * 0.55 s, it opens the next scene. Platform Bluetooth is created after 100 frames, which also
 * enables the scan and discoverable buttons. The back button, the Back key or a received 5 starts
 * the exit fade. When setItem reports a connection, update sends 4 and moves to the scene held in
 * numberScene.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class BluetoothScene extends Scene implements InputProcessor {

    // Timer
    float TimerStartScene;
    /**
     * _timerStartScene runs the opening fade and _timerPerehod the closing one; each timer counts
     * only while its flag is set.
     */
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    /**
     * _back and _next choose where the closing fade leads: MenuScene, or the scene in numberScene.
     */
    boolean _back = false;
    boolean _next = false;
    /**
     * Set by setItem and consumed once by update, which turns it back off.
     */
    boolean isConnected = false;
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button buttonScan;
    private Button buttonShowMe;
    private Button buttonBack;
    private boolean isCreateBluetooth = false;
    /**
     * Counts presented frames up to 200. At 100 the platform Bluetooth is created, and the scan
     * and discoverable buttons do nothing before that.
     */
    private int CountFrame = 0;
    /**
     * 3 opens ArrOfSh_P1_Scene. A 4 received while _prinimat is still true switches it to 4, which
     * opens ArrOfSh_P2_Scene.
     */
    private int numberScene = 3;
    private boolean _prinimat = true;


    public BluetoothScene(MyGdxGame scene) {
        super(scene);

        this.mg = scene;
        res = mg.getResources();
        mData = mg.getData();

        batch = new SpriteBatch();
        // Replaced at the end of the constructor by the multiplexer. The multiplexer passes each
        // event to this scene first and then to the buttons in the order they were added; this
        // scene's touch handlers return false, so touches reach the buttons.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<>();
        buttonScan = new Button(
                res.textureScan,
                res.textureScan_down,
                res.sButton_0,
                null,
                387,
                230,
                0,
                0,
                0,
                0,
                new IButton() {

                    @Override
                    public void onTouthUp() {
                        if (isCreateBluetooth)
                            mg.actionResolver.scanDevice();
                    }

                    @Override
                    public void onTouthDown() {

                    }

                    @Override
                    public void onTouthMoved() {

                    }
                });
        arrButtons.add(buttonScan);
        inputMultiplexer.addProcessor(buttonScan);

        buttonShowMe = new Button(
                res.textureShowMe,
                res.textureShowMe_down,
                res.sButton_0,
                null,
                362,
                130,
                0,
                0,
                0,
                0,
                new IButton() {

                    @Override
                    public void onTouthUp() {
                        if (isCreateBluetooth)
                            mg.actionResolver.makeDiscoverable();
                    }

                    @Override
                    public void onTouthDown() {

                    }

                    @Override
                    public void onTouthMoved() {

                    }
                });
        arrButtons.add(buttonShowMe);
        inputMultiplexer.addProcessor(buttonShowMe);

        buttonBack = new Button(
                res.textureBack,
                res.textureBackDown,
                res.sButton_0,
                null,
                5,
                520.0f,
                0,
                0,
                0,
                0,
                new IButton() {

                    @Override
                    public void onTouthUp() {
                        _timerPerehod = true;
                        _back = true;
                    }

                    @Override
                    public void onTouthDown() {

                    }

                    @Override
                    public void onTouthMoved() {

                    }
                });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        Gdx.input.setInputProcessor(inputMultiplexer);

        mg.actionResolver.setScene(this);
        mg.actionResolver.setPositionAdvt(1);
    }


    public void update(float deltaTime) {
        // Timer
        if (_timerStartScene) {
            TimerStartScene += deltaTime;
        }
        if (_timerPerehod) {
            TimerPerehod += deltaTime;
        }
        // connection established: notify the other side and move on
        if (isConnected) {
            // The flag is cleared first so the 4 is sent only once per reported connection.
            // Clearing _prinimat at the same time makes this side keep numberScene as it stands,
            // for example 3 if no 4 came in earlier.
            isConnected = false;
            _timerPerehod = true;
            _next = true;
            _prinimat = false;
            send("4");
        }
    }

    public void present(float deltaTime) {

        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureStartMenuFon, 0, 0);
        batch.draw(res.textureI, 697, 345);

        for (int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);

        // perehod
        if (_timerPerehod)
            Perehod();

        // start Scene
        if (_timerStartScene)
            PerehodStart();

        batch.end();

        // After 0.55 s of closing fade, this branch runs on every presented frame. _back takes
        // priority over _next, and a remote 5 opens MenuScene through _back_in_menu.
        if (_timerPerehod && TimerPerehod > 0.55) {
            if (_back)
                setScene(2); // MenuScene

            else if (_next)
                setScene(numberScene);

            // exit to MainMenu
            if (mData._back_in_menu)
                mg.setScene(new MenuScene(mg));
        }
        // The count stops at 200, but it is the isCreateBluetooth flag, not the count, that limits
        // createBluetooth to a single call.
        if (CountFrame >= 100 && !isCreateBluetooth) {
            isCreateBluetooth = true;
            mg.actionResolver.createBluetooth();
        }
        if (CountFrame < 200)
            CountFrame++;
    }


    /**
     * Opening fade: draws the transition textures from 5 down to 1 over 0.8 s, holding 5 for the
     * first 0.55 s, then clears the flag so nothing more is drawn.
     */
    private void PerehodStart() {
        // Timer =========================================================================================
        if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
            batch.draw(res.texturePerehod_5, 0, 0);

        if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
            batch.draw(res.texturePerehod_4, 0, 0);

        if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }

        if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
            batch.draw(res.texturePerehod_2, 0, 0);

        if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
            batch.draw(res.texturePerehod_1, 0, 0);

        if (_timerStartScene && TimerStartScene > 0.8) {
            _timerStartScene = false;
        }
    }

    /**
     * Closing fade, the reverse of PerehodStart: textures 1 to 4 each show for 0.0625 s, then 5
     * holds until 0.6 s, past the 0.55 s point where present switches scene.
     */
    private void Perehod() {
        // Timer =========================================================================================
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625)
            batch.draw(res.texturePerehod_1, 0, 0);

        if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
            batch.draw(res.texturePerehod_2, 0, 0);

        if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }

        if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
            batch.draw(res.texturePerehod_4, 0, 0);

        if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
            batch.draw(res.texturePerehod_5, 0, 0);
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
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Back key starts the same exit as the back button; returning false lets later
        // processors see the key too.
        if (keycode == Keys.BACK) {
            _timerPerehod = true;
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

    /**
     * Maps 1 to StartMenuScene, 2 to MenuScene, 3 to ArrOfSh_P1_Scene and 4 to ArrOfSh_P2_Scene,
     * hands the new scene to mg.setScene and returns it; any other number passes null.
     */
    public Scene setScene(int scene) {
        Scene newScene = null;
        switch (scene) {
            case 1: {
                newScene = new StartMenuScene(mg);
            }
            ;
            break;

            case 2: {
                newScene = new MenuScene(mg);
            }
            ;
            break;

            case 3: {
                newScene = new ArrOfSh_P1_Scene(mg);
            }
            ;
            break;

            case 4: {
                newScene = new ArrOfSh_P2_Scene(mg);
            }
            ;
            break;
        }
        ;
        // Scene
        mg.setScene(newScene);
        return newScene;
    }

    @Override
    public void read(String data) {
        // Messages are plain numbers, and a non-numeric string makes Integer.parseInt throw
        // NumberFormatException. 4 selects ArrOfSh_P2_Scene only while _prinimat is set, 3 sets
        // the shared _next flag, and 5 sets _back_in_menu and starts the closing fade.
        int i = Integer.parseInt(data);

        if (i == 4 && _prinimat)
            numberScene = 4;
        if (i == 3)
            mData._next = true;
        if (i == 5) {
            mData._back_in_menu = true;
            _timerPerehod = true;
        }
    }

    @Override
    public void setItem(int item) {
        // Only marks the link as up; item is ignored, and update does the work on the next frame.
        isConnected = true;
    }

    @Override
    public void send(String data) {
        mg.actionResolver.sendMsg(data);
    }

}
