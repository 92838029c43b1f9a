/*
 * Waiting screen that sends "3" through actionResolver on construction and reacts to replies
 * passed to read. A reply of 3 sets mData._next, which update turns into a started transition; a
 * reply of 5 marks a return to the menu and starts the transition directly. present draws the
 * waiting text, the looping dots and the intro and exit overlays. After 0.55 s of transition it
 * opens the game scene or the menu, depending on mData._back_in_menu.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WaitScene1 extends Scene implements InputProcessor{


	float TimerStartScene;
	boolean _timerStartScene = true;
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	/**
	 * Message sent on entry. read treats an incoming 3 as the signal to continue.
	 */
	String _str = "3";
		
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private AnimatedFrame mAnimWait;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	
	
	public WaitScene1(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mAnimWait = new AnimatedFrame(res.textureAtlasPoint, res.textureAtlasPoint.getWidth(), res.textureAtlasPoint.getHeight(), 0, 0, 1, 3, 3); 
		mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		send(_str);
		
		Gdx.input.setInputProcessor(inputMultiplexer);		
		mg.actionResolver.setScene(this);
		mg.actionResolver.setPositionAdvt(2);
	}

	@Override
	public void update(float deltaTime) {
		if (_timerStartScene)
			TimerStartScene += deltaTime;
		if(_timerPerehod)
			TimerPerehod += deltaTime;
		// _next is only read here. Once it is true, the transition starts on the next update, even
		// if the flag was already set before this scene opened.
		if(mData._next)
			_timerPerehod = true;
		
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		
		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(res.textureWait, 270, 200);
		batch.draw(mAnimWait.getKeyFrame(deltaTime), 650, 195);
		
		/** Переходы **/
		if(_timerPerehod)
			Perehod();
		// The intro overlay is drawn after the exit overlay, so while both run the intro frames
		// lie on top.
		if(_timerStartScene)
			PerehodStart();
		
		batch.end();
		
		// Both checks test _back_in_menu, so exactly one scene is chosen: the game scene, unless a
		// reply of 5 marked a return to the menu.
		if(_timerPerehod && TimerPerehod > 0.55){
			if(!mData._back_in_menu)
				mg.setScene(new GameBl_P1_Scene(mg));
			if(mData._back_in_menu)
				mg.setScene(new MenuScene(mg));
		}
	}

	/** Заставка смена экранов **/
	private void PerehodStart() {
		// Same intro timing as the start menu: frame 5 until 0.55 s, then frames 4 to 1 at 0.0625
		// s each, with the flag cleared after 0.8 s.
		if (_timerStartScene && TimerStartScene > 0
				&& TimerStartScene < 0.55) {
			batch.draw(res.texturePerehod_5, 0, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.55
				&& TimerStartScene < 0.6125) {
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if (_timerStartScene
				&& TimerStartScene > 0.6125
				&& TimerStartScene < 0.675) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerStartScene
				&& TimerStartScene > 0.675
				&& TimerStartScene < 0.7375) {
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if (_timerStartScene
				&& TimerStartScene > 0.7375
				&& TimerStartScene < 0.8) {
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.8){
			_timerStartScene = false;
		}
	}

	/** Переход смена экранов **/
	private void Perehod() {
		// Frames 1 to 4 play over 0.25 s and frame 5 is then held. The scene switch at 0.55 s
		// comes before that hold ends at 0.6 s.
		if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625f) {
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.0625f
				&& TimerPerehod < 0.125f) {
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.125f
				&& TimerPerehod < 0.1875f) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.1875f
				&& TimerPerehod < 0.25f) {
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.25f && TimerPerehod < 0.6) {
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
	public void read(String data) {
		// data must be a decimal integer string; anything else makes Integer.parseInt throw
		// NumberFormatException. Values other than 3 and 5 are ignored.
		int value = Integer.parseInt(data);
		if(value == 3)
			mData._next = true;
		// A reply of 5 sends the player back to the menu and starts the exit transition at once
		// instead of waiting for update.
		if(value == 5){
			mData._back_in_menu = true;
			_timerPerehod = true;
		}
		
	}

	@Override
	public void setItem(int item) {
	
		
	}

	@Override
	public void send(String data) {
		mg.actionResolver.sendMsg(data);	
		
	}

}
