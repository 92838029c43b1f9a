/*
 * Builds five digit displays from the digit atlas and, during a bluetooth battle, registers itself
 * with actionResolver so the other phone's lines reach read(). Each frame, present() calls
 * update(), which places the numbers and advances whichever transition timer is running, then
 * draws the counts and the outcome. A touch, the BACK key or message 5 only sets flags and starts
 * the closing timer; the scene switch happens in present() once that timer passes 0.55 s, so input
 * never changes the scene directly.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Result screen for player 1 after a bluetooth battle. It shows the battle and win counts, the
 * score and the outcome, and leaves the screen on a touch, the BACK key or a remote message 5.
 */
public class FinalScene_P1 extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    float TimerStartScene;
    Number mNumberBattles;
    Number mNumberYou;
    Number mNumberOpponent;
    Number mNumberPlus;
    Number mNumberScore;
    InputMultiplexer inputMultiplexer;
    boolean _back = false;
  public FinalScene_P1(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);

      mNumberBattles = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
      mNumberYou = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
      mNumberOpponent = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
      mNumberPlus = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
      mNumberScore = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
     inputMultiplexer = new InputMultiplexer();
      inputMultiplexer.addProcessor(this);
        // currency sign position follows the number of digits in the score
        if (mData.score_P1 >= 0) {
            x = 160;
        }
        // Later tests overwrite earlier ones: a score of 95 passes the first two and ends at 175,
        // 1000 or more gives 210, and a negative score leaves x at its default 0.
        if (mData.score_P1 > 9) {
            x = 175;
        }
        if (mData.score_P1 > 99) {
            x = 190;
        }
        if (mData.score_P1 >= 1000) {
            x = 210;
        }
        // Cleared on entry, so it is true only if the other phone sends 3 while this screen is
        // shown.
        mData._next = false;
      Gdx.input.setInputProcessor(inputMultiplexer);
      // Without this registration, read() never runs and message 5 cannot end the screen.
      if(mData._bluetoothBattle) mg.actionResolver.setScene(this);
      mg.actionResolver.setPositionAdvt(2);
    }
    @Override
    public void update(float deltaTime)
    {
        // The positions are set again each frame, so a count changed in Data shows on the next
        // frame.
        mNumberBattles.setNumber(mData.battlesBluetooth,190,423,0.45f, Number.AnchorMode.LEFT);
        mNumberYou.setNumber(mData.winBluetooth_P1,100,366,0.45f, Number.AnchorMode.LEFT);
        mNumberOpponent.setNumber(mData.winBluetooth_P2,190,307,0.45f, Number.AnchorMode.LEFT);
        // The reward shown is fixed at 30, whatever the score.
        mNumberPlus.setNumber(30,26,550,0.45f, Number.AnchorMode.LEFT);
        mNumberScore.setNumber(mData.score_P1,135,497,0.45f, Number.AnchorMode.LEFT);
        // The timers only grow. The opening timer stops when PerehodStart clears its flag, and the
        // closing timer starts once a flag is raised by input or by read.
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
        batch.draw(res.textureFinalP1vsP2, 0, 0);
      // Outcome art and the score appear only when exactly one of the two win flags is set; with
      // both or neither, only the counts are drawn.
      if (mData._winP2 && !mData._winP1) {
        batch.draw(res.textureOpponentWins, 350, 410);
        batch.draw(res.textureTotal, 1, 500);
        mNumberScore.present(batch,deltaTime);
        batch.draw(res.textureBaks_low, x, 495);
      }
        if(!mData._winP2 && mData._winP1) {
          batch.draw(res.textureYouWin, 500, 390);
          batch.draw(res.texturePlus, 10, 550);
          mNumberPlus.present(batch,deltaTime);
          mNumberScore.present(batch,deltaTime);
          batch.draw(res.textureBaks_low, 65, 550);
          batch.draw(res.textureTotal, 1, 500);
          batch.draw(res.textureBaks_low, x, 495);
        }
        batch.draw(res.textureBattles, 10, 420);
        batch.draw(res.textureYou, 10, 360);
        batch.draw(res.textureOpponent, 10, 300);
        mNumberBattles.present(batch,deltaTime);
        mNumberYou.present(batch, deltaTime);
        mNumberOpponent.present(batch, deltaTime);
        // Drawn after the scene so the transition frames cover it.
        if (_timerPerehod)Perehod();
        if (_timerStartScene)PerehodStart();
        batch.end();
        // The switch comes at 0.55 s, while frame 5 still covers the screen (it is drawn until 0.6
        // s). It is requested on every later frame until the scene changes. If both flags are set,
        // both calls run and the menu is requested last.
        if (_timerPerehod && TimerPerehod > 0.55) {
          if (_back) {
            mg.setScene(new ArrOfSh_P1_Scene(mg));
          }
          if (mData._back_in_menu) {
            mg.setScene(new MenuScene(mg));
          }
        }
    }
    // opening transition: frames 5..1 over the first 0.8 s
    private void PerehodStart(){
        // Frame 5 holds from 0 to 0.55 s, then frames 4 to 1 last 0.0625 s each, which gives 0.55
        // + 4 × 0.0625 = 0.8 s.
        if(_timerStartScene&&TimerStartScene>0&&TimerStartScene<0.55)batch.draw(res.texturePerehod_5,0,0);
        if(_timerStartScene&&TimerStartScene>0.55&&TimerStartScene<0.6125)batch.draw(res.texturePerehod_4,0,0);
        if(_timerStartScene&&TimerStartScene>0.6125&&TimerStartScene<0.675){ batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
        if(_timerStartScene&&TimerStartScene>0.675&&TimerStartScene<0.7375)batch.draw(res.texturePerehod_2,0,0);
        if(_timerStartScene&&TimerStartScene>0.7375&&TimerStartScene<0.8)batch.draw(res.texturePerehod_1,0,0);
        if(_timerStartScene&&TimerStartScene>0.8)_timerStartScene=false;
    }
    // closing transition: frames 1..5 before switching scenes
    private void Perehod(){

        // Frames 1 to 4 each last 0.0625 s, so frame 5 starts at 0.25 s.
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
      mg.actionResolver.sendMsg(data);
    }
    @Override
    public void read(String data) {
      // A line that is not an integer makes parseInt throw a NumberFormatException; values other
      // than 3 and 5 are ignored.
      int value = Integer.parseInt(data);
      if (value == 3) mData._next = true;
      // The other phone's 5 returns this phone to the menu through the same closing transition.
      if (value == 5) {
        mData._back_in_menu = true;
        _timerPerehod = true;
      }
    }
    /**
     * Set once in the constructor from the score's digit count; present() uses it as the currency
     * sign's x when the score is drawn.
     */
    private float x;
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
      // Any release anywhere on the screen starts the return to ArrOfSh_P1_Scene.
      _back = true;
      _timerPerehod = true;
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
