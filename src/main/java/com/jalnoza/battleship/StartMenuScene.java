/*
 * Start menu scene that draws the background, a rocket the player launches by tapping its strip of
 * the screen, and Play, Exit and Settings buttons, then plays a cover transition before switching
 * scenes. present drives each frame: it advances the timers through update, moves the rocket and
 * the falling sprite, draws the buttons and overlays, and changes scene only after batch.end.
 * Input goes through a multiplexer in which the scene comes first and returns false, so the
 * buttons still get every event. Button callbacks and touchUp only set flags that present reads.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Locale;

public class StartMenuScene extends Scene implements InputProcessor {
	/** Заставка **/
	boolean _timerStartScene = true;
	/**
	 * Seconds since the scene opened, which PerehodStart uses to pick the intro overlay frame.
	 */
	float TimerStartScene = 0;

	private float x_finger, y_finger;
	/** Ракета **/
	private float x_raketa = 590, y_raketa = 208;
	private boolean _raketaGO = false;
	private float speed = 0;
	private boolean fall_I = false, stop_I = false;
	boolean _one = true;
	/** Переход в Play и Settings **/
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	float x_I = 697, y_I = 830;
	boolean _play = false;
	boolean	_settings = false;
	/**
	 * Allows only the first tap inside RaketaStart to launch the rocket.
	 */
	private boolean _odin_raz = true;
	
	/** Ссылки **/
	Locale locale;
	private MyGdxGame mg;
	private Data mData;
	private Resources res;
	SpriteBatch batch;
	private AnimatedFrame mAnimRaketa, mAnim_I;
	private Rectangle RaketaStart;
	InputMultiplexer inputMultiplexer;
	private ArrayList<Button> arrButtons;
	private Button buttonPlay, buttonExit, buttonSettings;

	public StartMenuScene(MyGdxGame scene) {
		super(scene);
		this.mg = scene;
		mData = mg.getData();
		res = mg.getResources();
		
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		mAnimRaketa = new AnimatedFrame(res.textureAtlasRaketa,
				res.textureAtlasRaketa.getWidth(),
				res.textureAtlasRaketa.getHeight(), 0, 0, 5, 5, 25);
		mAnim_I = new AnimatedFrame(res.textureAtlas_I,
				res.textureAtlas_I.getWidth(), res.textureAtlas_I.getHeight(), 0, 0, 3, 3, 6);
		// Launch tap area in world units: the full screen width, from y 330 up to 459.
		RaketaStart = new Rectangle(0, 330, MyGdxGame.WinWconst, 129);
		
		// Buttons
		inputMultiplexer = new InputMultiplexer();
		// The scene is added before the buttons, and its touch handlers return false, so the
		// multiplexer passes each event on to them.
		inputMultiplexer.addProcessor(this); 
					
		arrButtons = new ArrayList<Button>();
		
		// Play and Settings only raise flags. present waits until the transition timer passes 0.55
		// s before it changes scene.
		buttonPlay = new Button(res.texturePlayButton, res.texturePlayButtonDown, res.sButton_0, null, 300, 55, 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouthUp() {
						_timerPerehod = true;
						_play = true;
					}
			@Override
			public void onTouthMoved() { }
			@Override
			public void onTouthDown() { }
		});
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);
		
		buttonExit = new Button(res.textureExit, res.textureExitDown, res.sButton_0, null, 919, 500, 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouthUp() {
						Gdx.app.exit();					
					}
			@Override
			public void onTouthMoved() { }
			@Override
			public void onTouthDown() { }
		});
		arrButtons.add(buttonExit);
		inputMultiplexer.addProcessor(buttonExit);
		
		buttonSettings = new Button(res.textureSettings, res.textureSettings_Down, res.sButton_0, null, 5, 500, 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouthUp() {
						_timerPerehod = true;
						_settings = true;
					}
			@Override
			public void onTouthMoved() { }
			@Override
			public void onTouthDown() { }
		});
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(buttonSettings);
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		mg.actionResolver.setScene(this);	
		mg.actionResolver.setVisibleAdvt(false);
	}

	@Override
	public void update(float deltaTime) {
		if (_timerPerehod)
			TimerPerehod += deltaTime;
		if (_timerStartScene)
			TimerStartScene += deltaTime;
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);

		/** Всё срисовать **/
		batch.begin();
		batch.draw(res.textureBumaga, 0, 0);
		
		batch.draw(res.textureStartMenuFon, 0, 0);
		if (!_raketaGO)
			batch.draw(res.textureRaketa, 590, 208);
		if (_raketaGO && !fall_I) {
			// Speed rises by 2 per frame, not per second, so the climb depends on frame rate: at
			// 60 fps speed is 120 after one second. The rocket drifts right at half its vertical
			// speed.
			speed += 2.0f;
			x_raketa = (float) (x_raketa + 0.5 * speed * deltaTime);
			y_raketa = y_raketa + speed * deltaTime;
			batch.draw(mAnimRaketa.getKeyFrame(deltaTime), x_raketa, y_raketa);
			// Once the rocket passes the top edge, the launch sound gives way to the hit sound,
			// the device vibrates if enabled, and speed resets for the falling sprite.
			if (y_raketa > MyGdxGame.WinHconst) {
				if (Data._sound == 1){
					res.sRocket.stop();
					res.sRanen.play(1f);
				}
				if(mData._vibro==1)Gdx.input.vibrate(250); 
				fall_I = true;
				speed = 0;		
				mAnim_I.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, new IAnimationEndListener() { 
					@Override
					public void OnEndAnimation() { }
				});				
			}
		}
		
		
		if(fall_I && !stop_I){
			speed += 2.0f;
			// The fall uses twice the speed value, which again grows by 2 per frame.
			y_I = y_I - 2 * speed * deltaTime;
			
			this.batch.draw(mAnim_I.getKeyFrame(deltaTime), x_I, y_I); 
			
			// At or below 345 the animated sprite is replaced by the static texture pinned at y
			// 345, which also hides any overshoot.
			if (y_I <= 345) stop_I = true;
		}

		if (stop_I){
			batch.draw(res.textureI, x_I, 345);
		}
		
	
		/** Кнопкиии **/
		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, deltaTime);
		}
		
		/** Переход в Play и Settings**/
		if(_timerPerehod)
			Perehod();		
		
		/** Заставка **/
		if(!mData._posleLOGO && _timerStartScene)
			PerehodStart();
		
		// Scene switching comes after end, so the batch is closed before the scene is replaced.
		batch.end();
			/** Переход **/		
			if(_timerPerehod && TimerPerehod > 0.55){
				if(_play)
					mg.setScene(new MenuScene(mg));
				else if(_settings)
					mg.setScene(new Settings_Scene(mg));
			}
		
	}

	/** Заставка смена экранов **/
	private void PerehodStart() {
		// Intro overlay: frame 5 covers the screen until 0.55 s, then frames 4, 3, 2 and 1 each
		// show for 0.0625 s. After 0.8 s the flag is cleared and nothing more is drawn. It runs
		// only while mData._posleLOGO is false.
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
		// The exit overlay runs in the opposite order: frames 1 to 4 at 0.0625 s each, then frame
		// 5 from 0.25 s. The scene switch at 0.55 s comes before that hold would end at 0.6 s.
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
	public void pause() { }

	@Override
	public void resume() { }

	@Override
	public void dispose() {
		// Stops the launch sound, which may still be playing if the rocket was in flight.
		res.sRocket.stop();
		batch.dispose();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Reads the pointer from Gdx.input rather than from the parameters. It subtracts svX and
		// svY, scales by WinWconst/svW and WinHconst/svH, and flips y because screen y grows
		// downward.
		x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW);
		y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH);
		
		if (RaketaStart.contains(x_finger, y_finger) && _odin_raz) { _odin_raz = false;
			if (Data._sound == 1 && !stop_I)
				res.sRocket.play(1f);
			_raketaGO = true;
			mAnimRaketa.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {	
				@Override
				public void OnEndAnimation() {  }
			});
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK) {
			Gdx.app.exit();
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
	public void read(String data) {
		
	}

	@Override
	public void setItem(int item) {
		// Item code 111 releases the loaded sounds. Other codes are ignored.
		if(item == 111){
			res.disposeSound();
		}
		
	}

	@Override
	public void send(String data) {
	
	}

}
