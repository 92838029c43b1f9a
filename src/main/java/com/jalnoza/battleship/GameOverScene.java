/*
 * Shows the results after a game against the computer: the battle count, player wins and computer
 * wins, and, outside classic mode, two reward amounts. The constructor derives the computer's
 * amount from the AI level and installs a multiplexer that holds this scene. Each frame, present
 * calls update to place the digit displays and advance the timers, draws the screen and overlays
 * the transition frames. Once the closing transition passes 0.55 s it opens
 * Arrangement_of_ships_Scene. Any tap release or the BACK key starts that transition, and read and
 * send do nothing.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameOverScene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    float TimerStartScene;
    private int score;
    Number mNumberBattles;
    Number mNumberI_win;
    Number mNumberWinPC;
    Number mNumberPlus;
    Number mNumberPlusMy;
    InputMultiplexer inputMultiplexer;
    boolean _back = false;
  public GameOverScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        batch = new SpriteBatch();
      Gdx.input.setInputProcessor(this);
      // AI levels 1, 2 and 3 give 20, 30 and 40. Any other level leaves score at its default of 0,
      // which is then shown after the plus sign.
      if(mData.AI==1) score = 20;
      if(mData.AI==2) score = 30;
      if(mData.AI==3) score = 40;
        mNumberBattles = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberI_win  = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberWinPC = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberPlus = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
        mNumberPlusMy = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 10);
     inputMultiplexer = new InputMultiplexer();
      inputMultiplexer.addProcessor(this);
    // Replaces the processor set above; the multiplexer forwards events to this scene, its only
    // processor.
    Gdx.input.setInputProcessor(inputMultiplexer);
      mg.actionResolver.setPositionAdvt(2);
    }
    @Override
    public void update(float deltaTime)
    {
        mNumberBattles.setNumber(mData.battles,190,323,0.45f, Number.AnchorMode.LEFT);
        mNumberI_win.setNumber(mData.i_win,65,267,0.45f, Number.AnchorMode.LEFT);
        mNumberWinPC.setNumber(mData.winPC,65,209,0.45f, Number.AnchorMode.LEFT);
        // score is fixed at construction, so later changes to the AI level do not affect it. The
        // player's amount is always 10.
        mNumberPlus.setNumber(score,85,510,0.45f, Number.AnchorMode.LEFT);
        mNumberPlusMy.setNumber(10,85,425,0.45f, Number.AnchorMode.LEFT);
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
        batch.draw(res.textureGameOver,0,0);
      // The reward rows appear only outside classic mode; the statistic rows below are drawn in
      // both modes.
      if (!mData.classic) {
        batch.draw(res.textureWinPC, 5, 500);
        batch.draw(res.texturePlus, 65, 510);
        batch.draw(res.textureBaks_low, 120, 510);
        batch.draw(res.texturePlus, 65, 425);
        batch.draw(res.textureI_win, 15, 415);
        batch.draw(res.textureBaks_low, 120, 425);
        mNumberPlusMy.present(batch,deltaTime);
        mNumberPlus.present(batch,deltaTime);
      }
        batch.draw(res.textureBattles, 10, 320);
        batch.draw(res.textureI_win, 15, 260);
        batch.draw(res.textureWinPC, 5, 200);
        mNumberBattles.present(batch,deltaTime);
        mNumberI_win.present(batch, deltaTime);
        mNumberWinPC.present(batch, deltaTime);
		// The overlays come last in the batch so they cover everything drawn before them.
		if(_timerPerehod)Perehod();
		if(_timerStartScene)PerehodStart();
        batch.end();
        // Checked after batch.end, and the method returns at once after handing over. The 0.55 s
        // limit falls inside the last closing frame, which lasts to 0.6 s.
        if(_timerPerehod&&TimerPerehod>0.55&&_back){ mg.setScene(new Arrangement_of_ships_Scene(mg));return;}
    }
    // opening transition: frames 5..1 over the first 0.8 s
    private void PerehodStart(){
        // The comparisons are strict, so an exact boundary value such as 0.55 draws no overlay for
        // that frame.
        if(_timerStartScene&&TimerStartScene>0&&TimerStartScene<0.55)batch.draw(res.texturePerehod_5,0,0);
        if(_timerStartScene&&TimerStartScene>0.55&&TimerStartScene<0.6125)batch.draw(res.texturePerehod_4,0,0);
        if(_timerStartScene&&TimerStartScene>0.6125&&TimerStartScene<0.675){ batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
        if(_timerStartScene&&TimerStartScene>0.675&&TimerStartScene<0.7375)batch.draw(res.texturePerehod_2,0,0);
        if(_timerStartScene&&TimerStartScene>0.7375&&TimerStartScene<0.8)batch.draw(res.texturePerehod_1,0,0);
        // After 0.8 s the flag clears, which ends both the drawing and the timer updates.
        if(_timerStartScene&&TimerStartScene>0.8)_timerStartScene=false;
    }
    // closing transition: frames 1..5 before switching scenes
    private void Perehod(){

        if(_timerPerehod&&TimerPerehod>0&&TimerPerehod<0.0625)batch.draw(res.texturePerehod_1,0,0);
        if(_timerPerehod&&TimerPerehod>0.0625&&TimerPerehod<0.125)batch.draw(res.texturePerehod_2,0,0);
        if(_timerPerehod&&TimerPerehod>0.125&&TimerPerehod<0.1875){ batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
        if(_timerPerehod&&TimerPerehod>0.1875&&TimerPerehod<0.25)batch.draw(res.texturePerehod_4,0,0);
        // Frames 1 to 4 last 0.0625 s each, and frame 5 holds until 0.6 s.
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
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
      // No position is checked, so a release anywhere leaves the scene. Returning false leaves the
      // event to other processors.
      _back = true;
      _timerPerehod = true;
        return false;
    }
  @Override
  public boolean keyDown(int keycode) {
    // Has the same effect as a tap.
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
