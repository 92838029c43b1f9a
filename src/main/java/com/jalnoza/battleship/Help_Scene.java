/*
 * Shows the help screen with a back button and turns vertical finger drags into a text offset.
 * Touch events only set a flag. While the flag is on, update converts the pointer to viewport
 * coordinates each frame and moves y_text by that frame's vertical movement, kept between -560 and
 * 20. The back button or the BACK key starts the closing transition, and present opens MenuScene
 * once it passes 0.55 s.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Help_Scene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    float TimerStartScene;
    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button buttonBack;
    private boolean _back = false;
    private float speed;
    private boolean  _odin_raz = true, _finger_touch;
    private float x_finger,y_finger,y_finger_current,y_finger_next;
    /**
     * Starts at the lower limit, -560; update keeps it within -560 to 20.
     */
    private float y_text = -560;
    public Help_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        batch = new SpriteBatch();
        // Replaced below by the multiplexer, which offers each event first to this scene and then
        // to the back button.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        arrButtons = new ArrayList<Button>();
        // The button acts on release only; its down and move callbacks are empty.
        buttonBack = new Button(res.textureBack,res.textureBackDown,res.sButton_0,null,5,520,0,0,0,0,new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthUp() {
                _timerPerehod = true;
                // Only the button clears _posleLOGO; the BACK key path leaves it unchanged.
                mData._posleLOGO = false;
                _back = true;
            }
        });
        arrButtons.add(buttonBack);
        // This scene's touch handlers return false, so a tap on the button reaches the button and
        // also sets the drag flag.
        inputMultiplexer.addProcessor(buttonBack);
        Gdx.input.setInputProcessor(inputMultiplexer);
        mg.actionResolver.setPositionAdvt(1);
    }
    @Override
    public void update(float deltaTime)
    {
      if (_finger_touch) {
        // screen coordinates mapped to the 1024x600 virtual viewport
        x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst / MyGdxGame.svW;
        // Screen y grows downward while the viewport's y grows upward, so the value is flipped by
        // subtracting from WinHconst.
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst / MyGdxGame.svH;
        // The first frame of a drag only records a baseline, so the offset does not jump by the
        // distance since the previous drag ended.
        if (_odin_raz) {
          _odin_raz = false;
          y_finger_current = y_finger;
        }

        y_finger_next = y_finger;
        // speed is this frame's pointer movement in viewport units, not a rate per second.
        speed = y_finger_next - y_finger_current;
        if (y_finger_next > y_finger_current) {
          // For example, a 10-unit upward move in a 1/60 s frame adds 10 × (1/60) × 30 = 5 units.
          // A downward move subtracts the same way, and no movement changes nothing.
          y_text += Math.abs(speed * deltaTime * 30);
        }

        if (y_finger_next < y_finger_current) {
          y_text -= Math.abs(speed * deltaTime * 30);
        }
        // Clamped after moving, so even a fast drag cannot push the offset past either end.
        if (y_text < -560) {
          y_text = -560;
        }
        if (y_text > 20) {
          y_text = 20;
        }
        // The next frame measures from here, so each movement is counted once.
        y_finger_current = y_finger_next;
      }
		  if(_timerStartScene)TimerStartScene += deltaTime;
		  if(_timerPerehod)TimerPerehod += deltaTime;
    }

    @Override
    public void present(float deltaTime)
    {
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0, 0);
        // The back button is the only entry in the list.
        for (int i = 0; i < arrButtons.size(); i++) {
          arrButtons.get(i).present(batch, deltaTime);
        }
        if(_timerPerehod)Perehod();
		if(_timerStartScene)PerehodStart();
        batch.end();
        // Switches after batch.end and returns at once. The 0.55 s limit falls inside the final
        // closing frame, which lasts to 0.6 s.
        if(_timerPerehod&&TimerPerehod>0.55&&_back){ mg.setScene(new MenuScene(mg));return;}
    }
    // opening transition: frames 5..1 over the first 0.8 s
    private void PerehodStart(){
        // Frame 5 shows for 0.55 s, then frames 4 to 1 for 0.0625 s each. Strict comparisons draw
        // nothing on an exact boundary.
        if(_timerStartScene&&TimerStartScene>0&&TimerStartScene<0.55)batch.draw(res.texturePerehod_5,0,0);
        if(_timerStartScene&&TimerStartScene>0.55&&TimerStartScene<0.6125)batch.draw(res.texturePerehod_4,0,0);
        if(_timerStartScene&&TimerStartScene>0.6125&&TimerStartScene<0.675){ batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
        if(_timerStartScene&&TimerStartScene>0.675&&TimerStartScene<0.7375)batch.draw(res.texturePerehod_2,0,0);
        if(_timerStartScene&&TimerStartScene>0.7375&&TimerStartScene<0.8)batch.draw(res.texturePerehod_1,0,0);
        if(_timerStartScene&&TimerStartScene>0.8)_timerStartScene=false;
    }
    // closing transition: frames 1..5 before switching scenes
    private void Perehod(){

        if(_timerPerehod&&TimerPerehod>0&&TimerPerehod<0.0625)batch.draw(res.texturePerehod_1,0,0);
        if(_timerPerehod&&TimerPerehod>0.0625&&TimerPerehod<0.125)batch.draw(res.texturePerehod_2,0,0);
        if(_timerPerehod&&TimerPerehod>0.125&&TimerPerehod<0.1875){ batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
        if(_timerPerehod&&TimerPerehod>0.1875&&TimerPerehod<0.25)batch.draw(res.texturePerehod_4,0,0);
        if(_timerPerehod&&TimerPerehod>0.25&&TimerPerehod<0.6)batch.draw(res.texturePerehod_5,0,0);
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
    public Scene setScene(int scene){
        return null;
    }
    @Override
    public void setItem(int item){

    }

    @Override
    public void send(String data) {

    }
    @Override
    public void read(String data) {
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
      // Only sets the flag, because update reads the position from Gdx.input each frame.
      _finger_touch = true;
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
      // Re-arming _odin_raz makes the next drag take a fresh baseline.
      _odin_raz = true;
      _finger_touch = false;
        return false;
    }
  @Override
  public boolean keyDown(int keycode) {
    if (keycode == Input.Keys.BACK) {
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

}
