/*
 * Shows a waiting screen with a looping animation, sends the code "3" through the action resolver
 * when created, and waits for a numeric reply in read. Each frame, present calls update to advance
 * two timers and draws the backdrop. It then lays the opening curtain (PerehodStart) over it until
 * 0.8 s, and the closing curtain (Perehod) once a reply starts it. A reply of 3 sets the shared
 * Data flag _next, which update turns into the closing timer; a reply of 5 sets _back_in_menu and
 * starts that timer at once. When the closing timer passes 0.55 s, the scene is replaced by the
 * game scene or the menu, depending on _back_in_menu.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WaitScene2 extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private AnimatedFrame mAnimWait;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    /**
     * Seconds since the scene opened; it starts at the default 0 and grows only while
     * _timerStartScene is true.
     */
    float TimerStartScene;


    /**
     * _timerStartScene drives the opening curtain and is cleared by PerehodStart after 0.8 s;
     * _timerPerehod drives the closing curtain and, once set, is never cleared in this class.
     */
    boolean _timerStartScene=true,
            _timerPerehod=false;
    float TimerPerehod=0;
    String _str="3";

    public WaitScene2(MyGdxGame scene) {
        super(scene);
        mg=scene;
        res=mg.getResources();
        mData=mg.getData();
        mAnimWait = new AnimatedFrame(res.textureAtlasPoint, res.textureAtlasPoint.getWidth(),
                res.textureAtlasPoint.getHeight(), 0, 0, 1,3, 3);
        mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);

        batch=new SpriteBatch();

        // The multiplexer installed below replaces this processor; it holds only this scene, whose
        // input handlers all return false.
        Gdx.input.setInputProcessor(this);

        inputMultiplexer=new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        // Sent from the constructor, so it goes out once for each instance of the scene.
        send(_str);

        Gdx.input.setInputProcessor(inputMultiplexer);

        // Registers this scene with the action resolver, whose sendMsg is also what send uses.
        mg.actionResolver.setScene(this);
        mg.actionResolver.setPositionAdvt(2);

    }
    @Override
    public void update(float dt) {
        if (_timerStartScene) { //////// timer start scene перехода
            TimerStartScene=TimerStartScene+dt;
        }
        if(_timerPerehod){////////////// timer перехода
            TimerPerehod= TimerPerehod+dt;
        }
        // _next is read from shared Data on every frame, so the closing timer starts on the first
        // update after read receives 3, not inside read itself.
        if(mData._next){
            _timerPerehod=true;
        }
    }

    @Override
    public void present(float deltaTime) {
        // Timers advance before drawing, so on the first frame TimerStartScene already equals dt
        // and the first curtain image is drawn.
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureWait, 270, 200);
        batch.draw(mAnimWait.getKeyFrame(deltaTime), 650, 195);

        // The closing curtain is drawn before the opening one, and both are drawn last inside the
        // batch, so they sit on top of the scene content.
        if(_timerPerehod){////////////// timer Переход
            Perehod();
        }
        if(_timerStartScene){//////////// timer start scene перехода
            PerehodStart();
        }
        batch.end();

        // The switch comes after batch.end, so no draw is pending. 0.55 s falls inside Perehod's
        // last window (0.25 to 0.6 s), so texturePerehod_5 covers the screen at the moment of the
        // switch. Example: at 60 fps the switch comes on about the 34th frame after the timer
        // starts.
        if(_timerPerehod && TimerPerehod> 0.55){
            if(!mData._back_in_menu) {//////////////////////// Переключение на следующую сцену
                mg.setScene(new GameBl_P2_Scene(mg));
            }
            // After the switch to the game scene, _back_in_menu is still false, so only one of the
            // two branches runs in any frame.
            if(mData._back_in_menu){
                mg.setScene(new MenuScene(mg));
            }
        }

    }
    /**
     * Opens the scene with a full cover image for the first 0.55 s, then four images of about
     * 0.0625 s each that reveal the scene, then clears the flag after 0.8 s. The bounds are
     * strict, so a timer exactly on a boundary draws no curtain for that frame.
     */
    private void PerehodStart(){
        if(_timerStartScene && TimerStartScene>0 && TimerStartScene<0.55){
            batch.draw(res.texturePerehod_5,0,0);
        }
        if(_timerStartScene && TimerStartScene>0.55 && TimerStartScene<0.6125){
            batch.draw(res.texturePerehod_4,0,0);
        }
        if(_timerStartScene && TimerStartScene>0.6125 && TimerStartScene<0.675){
            batch.draw(res.texturePerehod_3,0,0);
            batch.draw(res.texturePerehod_3_1,656,0);
        }
        if(_timerStartScene && TimerStartScene>0.675 && TimerStartScene<0.7375){
            batch.draw(res.texturePerehod_2,0,0);
        }
        if(_timerStartScene && TimerStartScene>0.7375 && TimerStartScene<0.8){
            batch.draw(res.texturePerehod_1,0,0);
        }
        if(_timerStartScene && TimerStartScene>0.8){
            _timerStartScene=false;

        }
    }

    /**
     * Plays the opening sequence in reverse: four images of 0.0625 s each, then the full cover
     * from 0.25 s to 0.6 s, and present's switch at 0.55 s falls inside that cover.
     */
    private void Perehod(){
        if(_timerPerehod && TimerPerehod>0 && TimerPerehod<0.0625){
            batch.draw(res.texturePerehod_1,0,0);
        }
        if(_timerPerehod && TimerPerehod>0.0625 && TimerPerehod<0.125){
            batch.draw(res.texturePerehod_2,0,0);
        }
        if(_timerPerehod && TimerPerehod>0.125 && TimerPerehod<0.1875){
            batch.draw(res.texturePerehod_3,0,0);
            batch.draw(res.texturePerehod_3_1,656,0);
        }
        if(_timerPerehod && TimerPerehod>0.1875 && TimerPerehod<0.25){
            batch.draw(res.texturePerehod_4,0,0);

        }
        if(_timerPerehod && TimerPerehod>0.25 && TimerPerehod<0.6){
            batch.draw(res.texturePerehod_5,0,0);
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
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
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
        // Throws NumberFormatException for text that is not an integer; any code other than 3 or 5
        // is ignored.
        int n= Integer.parseInt(str);

        // 3: go on to the game, 5: return to the menu
        if(n==3){
            mData._next=true;
        }
        // Unlike 3, this code starts the closing timer directly, and present then picks MenuScene
        // because _back_in_menu is set.
        if(n==5){
            mData._back_in_menu=true;
            _timerPerehod=true;
        }

    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void send(String s) {
        mg.actionResolver.sendMsg(s);
    }
}
