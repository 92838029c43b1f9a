/*
 * Shows the screen where the player picks classic or advanced play, or goes back, and runs a
 * tap-triggered rocket animation on the background. The constructor builds three buttons and feeds
 * them, after the scene itself, through one InputMultiplexer. Their callbacks only set flags, and
 * present() reads those flags each frame. present() draws the background, then the rocket and the
 * falling _I sprite as a chain of states (_raketaGO, then fall_I, then stop_I), then the buttons
 * and the fade overlays. Last, it swaps the scene once the exit fade covers the screen. Timers
 * advance only through update(), which present() calls first.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Locale;

public class ModeScene extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Data mData;
    private Resources res;

    SpriteBatch batch;

    /**
     * mAnimRaketa is drawn while the rocket flies and mAnim_I while _I falls.
     */
    private AnimatedFrame mAnimRaketa, mAnim_I;
    /**
     * Last released touch in 1024x600 game units, set in touchUp.
     */
    private float x_finger, y_finger;
    private Rectangle RaketaStart;

    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;

    private Button buttonBack, buttonClassic, buttonAdvanced;

    private boolean _raketaGO = false;
    /**
     * Shared by the rocket climb and the _I fall, and reset to 0 between them.
     */
    private float speed = 0f;
    private boolean fall_I = false;
    private boolean stop_I = false;
    /**
     * The rocket starts where the idle rocket texture is drawn, so launch has no visible jump.
     */
    private float x_raketa = 590;
    private float y_raketa = 208;
    /**
     * _I starts above the 600-unit-high field and falls until it rests at y 345.
     */
    float x_I = 697, y_I = 830;

    /**
     * Starts true so the entry fade plays on the first frames; _timerPerehod is set by any exit
     * action and starts the exit fade.
     */
    boolean _timerStartScene = true;
    float TimerStartScene = 0;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    boolean _one = true;
    boolean _classic = false, _advanced = false, _back = false;

    /**
     * Lets the rocket launch only once per scene.
     */
    private boolean _odin_raz = true;


    Locale locale;

    public ModeScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        res = mg.getResources();

        batch = new SpriteBatch();
        // This is replaced by the multiplexer at the end of the constructor.
        Gdx.input.setInputProcessor(this);

        mAnimRaketa = new AnimatedFrame(res.textureAtlasRaketa, res.textureAtlasRaketa.getWidth(), res.textureAtlasRaketa.getHeight(), 0, 0, 5, 5, 25);
        mAnim_I = new AnimatedFrame(res.textureAtlas_I, res.textureAtlas_I.getWidth(), res.textureAtlas_I.getHeight(), 0, 0, 3, 3, 6);

        // tap area that launches the rocket
        RaketaStart = new Rectangle(0 , 330, MyGdxGame.WinWconst, 129);

        inputMultiplexer = new InputMultiplexer();

        // The scene comes first in the chain; its touchUp and keyDown return false, so each event
        // also reaches the buttons.
        inputMultiplexer.addProcessor(this);
        /* **********************************************************************************
		 * Button */
        arrButtons = new ArrayList<>();

        // Besides starting the exit fade, Back clears mData._posleLOGO before present() returns to
        // MenuScene.
        buttonBack = new Button(res.textureBack, res.textureBackDown, res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                _timerPerehod = true;
                mData._posleLOGO = false;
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

        // Both mode buttons lead to the same next scene; the only difference they pass on is
        // mData.classic.
        buttonAdvanced = new Button(res.textureAdvanced, res.textureAdvancedDown, res.sButton_0, null, 290, 200, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                _timerPerehod = true;
                _advanced = true;
                mData.classic = false;
            }

            @Override
            public void onTouthDown() {
            }

            @Override
            public void onTouthMoved() {
            }
        });
        arrButtons.add(buttonAdvanced);
        inputMultiplexer.addProcessor(buttonAdvanced);

        buttonClassic = new Button(res.textureClassic, res.textureClassicDown, res.sButton_0, null, 290, 90, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                _timerPerehod = true;
                _classic = true;
                mData.classic = true;
            }

            @Override
            public void onTouthDown() {
            }

            @Override
            public void onTouthMoved() {
            }
        });
        arrButtons.add(buttonClassic);
        inputMultiplexer.addProcessor(buttonClassic);

        Gdx.input.setInputProcessor(inputMultiplexer);
        mg.actionResolver.setPositionAdvt(1);
    }

    @Override
    public void update (float deltaTime)
    {
        // Each timer adds seconds only while its flag is on; PerehodStart turns the start timer
        // off after 0.8 s, and TimerPerehod is never reset because the scene is replaced.
        if (_timerPerehod == true)
            TimerPerehod += deltaTime;
        if(_timerStartScene == true)
            TimerStartScene += deltaTime;
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        // The game camera makes every draw below use the fixed 1024x600 coordinates.
        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);

        batch.draw(res.textureStartMenuFon, 0, 0);
        // The idle rocket is drawn only until launch; once _I starts falling no rocket is drawn at
        // all.
        if(!_raketaGO)batch.draw(res.textureRaketa, 590, 208);
        if(_raketaGO && !fall_I)
        {
            // speed grows by 2 every frame while position moves by speed*deltaTime, and x moves at
            // half the rate of y, so the rocket climbs up and right ever faster.
            speed += 2f;
            x_raketa += 0.5 * speed * deltaTime;
            y_raketa += speed * deltaTime;
            batch.draw(mAnimRaketa.getKeyFrame(deltaTime), x_raketa, y_raketa);

            // Once the rocket passes the top of the field the _I fall begins. The rocket sound is
            // swapped for the hit sound when sound is on, and the device vibrates 250 ms when
            // vibration is on. speed is reset so the fall starts from rest.
            if(y_raketa > MyGdxGame.WinHconst)
            {
                if(Data._sound == 1)
                {
                    res.sRocket.stop();
                    res.sRanen.play(1.0f);
                }
                if (mData._vibro == 1)Gdx.input.vibrate(250);
                fall_I = true;
                speed = 0;
                mAnim_I.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {

                    }
                });
            }
        }

        if(fall_I && !stop_I)
        {
            speed += 2f;
            // The fall moves at twice the speed; on the first frame at 60 fps speed is 2, so _I
            // drops 2*2/60, about 0.07 units.
            y_I -= speed * 2f * deltaTime;
            batch.draw(mAnim_I.getKeyFrame(deltaTime), x_I, y_I);
            // The last animated frame may land a little below 345; from then on the static texture
            // is pinned at exactly 345.
            if(y_I <= 345)
            {
                stop_I = true;
            }
        }
        if(stop_I)batch.draw(res.textureI, x_I, 345);

        // Buttons are drawn after the rocket so they sit on top, and before the fades so the fades
        // cover them.
        for (int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);

        // Fade overlays are drawn last in the batch so they cover everything else.
        if(_timerPerehod)Perehod();
        if(_timerStartScene)PerehodStart();
        batch.end();
        // The switch happens after batch.end() and while Perehod's last frame, 0.25–0.6 s, is
        // fully covering the screen. setScene disposes this scene, which stops the rocket sound.
        // Only one scene is made, even if a second button was pressed during the fade.
        if (_timerPerehod && TimerPerehod > 0.55)
        {
            if (_back)
            {
                mg.setScene(new MenuScene(mg));
            }
            else if (_classic)
            {
                mg.setScene(new Arrangement_of_ships_Scene(mg));
            }
            else if (_advanced)
            {
                mg.setScene(new Arrangement_of_ships_Scene(mg));
            }
        }
    }

    /**
     * Entry fade: texturePerehod_5 covers the screen for the first 0.55 s, then frames 4, 3, 2 and
     * 1 show for 0.0625 s each, and after 0.8 s the fade turns itself off.
     */
    private void PerehodStart(){
        if(_timerStartScene && TimerStartScene > 0.0000 && TimerStartScene < 0.5500)
        {
            batch.draw(res.texturePerehod_5, 0, 0);
        }
        if(_timerStartScene && TimerStartScene > 0.5500 && TimerStartScene < 0.6125)
        {
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if(_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.6750)
        {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1,656, 0);
        }
        if(_timerStartScene && TimerStartScene > 0.6750 && TimerStartScene < 0.7375)
        {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if(_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8000)
        {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if(_timerStartScene && TimerStartScene > 0.8000)
        {
            _timerStartScene = false;
        }
    }

    /**
     * Exit fade: the same frames in reverse, 1 to 4 at 0.0625 s each, then texturePerehod_5 from
     * 0.25 s to 0.6 s. It needs no off switch because present() replaces the scene at 0.55 s.
     */
    private void  Perehod(){
        if(_timerPerehod && TimerPerehod > 0.0000 && TimerPerehod < 0.0625)
        {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if(_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.1250)
        {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if(_timerPerehod && TimerPerehod > 0.1250 && TimerPerehod < 0.1875)
        {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1,656, 0);
        }
        if(_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.2500)
        {
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if(_timerPerehod && TimerPerehod > 0.2500 && TimerPerehod < 0.6000)
        {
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
        // Stopping sRocket here keeps a sound started by a launch from outliving the scene.
        res.sRocket.stop();
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Android back key does the same as the Back button; returning false lets the event go
        // on to the buttons.
        if(keycode == android.view.KeyEvent.KEYCODE_BACK)
        {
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
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Maps the raw window position into game units: subtract the letterbox offset, scale by
        // 1024/svW, and flip y because screen y grows downward. The expression uses only int
        // arithmetic, so the result is truncated. For a 2048x1200 window with no bars, a touch at
        // (1024, 400) gives (512, 400), inside RaketaStart.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH);

        // The launch happens once, only for a release inside the band; returning false still
        // passes every touch on to the buttons.
        if(RaketaStart.contains(x_finger,y_finger) && _odin_raz)
        {
            _odin_raz = false;
            if(Data._sound == 1 && !stop_I){
                res.sRocket.play(1.0f);
            }
            _raketaGO = true;

            mAnimRaketa.setAnimation(10, AnimatedFrame.AnimationMode.LOOP,1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {

                }
            });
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
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void send(String data) {

    }

    @Override
    public void setItem(int item) {
        // Only the code 111 releases the shared sounds; any other value is ignored.
        if(item == (111)){
            res.disposeSound();
        }

    }


}
