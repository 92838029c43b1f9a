/*
 * Settings screen where the player picks the computer's difficulty (stored as AI 1, 2 or 3) and
 * switches sound and vibration on or off. Touches are converted from screen pixels to virtual
 * coordinates and tested against lists of rectangles. A press, or a finger held down, selects the
 * difficulty through Veryfy_location and shows pressed images with a click sound. A release in
 * touchUp toggles sound or vibration, or starts leaving the screen. Each present first calls
 * update, which clears the momentary pressed flags and checks the held finger again. It then draws
 * the controls and the opening or closing overlay. Once the closing overlay has run 0.55 s after a
 * back request, the scene is replaced by the start menu.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Settings_Scene extends Scene implements InputProcessor {
	private MyGdxGame mg;
	private Resources res;
	/**
	 * Persistent settings; every change is written back through setSound, setVibro or setAI.
	 */
	private Data mData;
	SpriteBatch batch;
	
	/**
	 * True from touchDown until touchUp; while it is set, update reads the pointer again each
	 * frame.
	 */
	private boolean finger_thouch = false;
	private float x_finger, y_finger;//координаты прикосновения
	
	/**
	 * Each option on screen is approximated by a chain of hit rectangles, filled in by
	 * add_to_Lists.
	 */
	private ArrayList<Rectangle> EasyList;
	private ArrayList<Rectangle> NormalList;
	private ArrayList<Rectangle> HardList;
	private ArrayList<Rectangle> DifficultyLevelList;
	private ArrayList<Rectangle> SoundList;
	private boolean _soundON;
	/**
	 * _Easy_down, _Normal_down and _Hard_down mark the selected difficulty and persist; the other
	 * three flags mark a press and are cleared at the start of every update.
	 */
	boolean _Easy_down = true, _Normal_down = false, _Hard_down = false, _DL_down = false, _sound_down = false, _vibro_down = false;

	/**
	 * Placed at the same spot where present draws textureBack, and sized to that texture.
	 */
	Rectangle backRect;
	private Rectangle VibroRect;
	private boolean _vibroON;
	
	//---anim---
	boolean _timerStartScene = true, _timerPerehod = false;
	/**
	 * Seconds since the scene opened; it drives PerehodStart and stops growing once it passes 0.8.
	 */
	float TimerStartScene;
	/**
	 * Starts counting only after a back request sets _timerPerehod.
	 */
	float TimerPerehod = 0;
	boolean _back = false;
	/**
	 * Each _playSound flag is 0 while its control is drawn unpressed and becomes 1 after its click
	 * plays, so a held touch clicks only once: _playSound is for the difficulty label, 1 for
	 * sound, 2 for vibration and 3 for back.
	 */
	int _playSound = 0;
	int _playSound1 = 0;
	int _playSound2 = 0;
	int _ai;
	private boolean _backBtn_down = false;
	private int _playSound3 = 0;
	
	InputMultiplexer inputMultiplexer;
	//--anim--
	
	public Settings_Scene(MyGdxGame scene)
	{
		super(scene);
		mg=scene;
		mData=mg.getData();
		res=mg.getResources();
		
		batch=new SpriteBatch();
		
		// The lists must exist before any touch arrives, because Veryfy_location iterates them.
		add_to_Lists();
		
		// A value other than 0 or 1 leaves _soundON at its default of false.
		if(Data._sound==1) _soundON = true;
		if(Data._sound==0) _soundON = false;
		
		VibroRect = new Rectangle(725, 310, 180, 200);
		
		if(mData._vibro==1) _vibroON = true;
		if(mData._vibro==0) _vibroON = false;
		
		// An AI value outside 1 to 3 keeps the field defaults, so Easy is shown selected.
		_ai = mData.AI;
		if(_ai==1) {_Easy_down = true; _Normal_down = false; _Hard_down = false;}
		if(_ai==2) {_Easy_down = false; _Normal_down = true; _Hard_down = false;}
		if(_ai==3) {_Easy_down = false; _Normal_down = false; _Hard_down = true;}
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		backRect = new Rectangle(5, 520, res.textureBack.getWidth(), res.textureBack.getHeight());
		// The second setInputProcessor call replaces the first; the multiplexer forwards events to
		// this scene only.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching the back key routes BACK to keyDown, where it starts the closing animation.
		Gdx.input.setCatchBackKey(true);

		mg.actionResolver.initAdvt();
		mg.actionResolver.setVisibleAdvt(true);
		mg.actionResolver.setPositionAdvt(1);
	}
	
	@Override
	public void update(float deltaTime) {
		// These flags are set again by Veryfy_location only while a finger is on a control, so the
		// pressed look lasts only as long as the touch.
		_DL_down = false;
		_sound_down = false;
		_vibro_down = false;
		_backBtn_down = false;
		
		if (finger_thouch) {//если касание было
			
			//-- опред. координат прикосновения --
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH);
			//-- опред. координат прикосновения --
			
			Veryfy_location();
		}
		
		// Timers advance inside update, which present calls first, so the overlays use this
		// frame's elapsed time.
		if(_timerStartScene) TimerStartScene += deltaTime;
		if(_timerPerehod) TimerPerehod += deltaTime;
	}

	@Override
	public void present(float deltaTime) {
		
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);
		
		batch.begin();
		
		batch.draw(res.textureBumaga, 0, 0);
		
		batch.draw(res.textureAnchor, 548, 20);
		
		// Drawing the unpressed image also resets _playSound3 to 0, so the next press clicks
		// again.
		if(!_backBtn_down) {batch.draw(res.textureBack, 5, 520); _playSound3 = 0;}
		if(_backBtn_down) batch.draw(res.textureBackDown, 5, 520);
		
		//---draw vibro_ON---
		if(_vibroON&&!_vibro_down) {batch.draw(res.textureVibro_on, 650, 240); _playSound2 = 0;}
		// The four cases pick on or off combined with pressed or not; only the unpressed cases
		// reset the click flag.
		if(!_vibroON&&!_vibro_down) {batch.draw(res.textureVibro_off, 650, 240); _playSound2 = 0;}
		if(_vibroON&&_vibro_down) batch.draw(res.textureVibro_on_down, 650, 240);
		if(!_vibroON&&_vibro_down) batch.draw(res.textureVibro_off_down, 650, 240);
		//---draw vibro_ON---
		
		//---draw sound_ON---
		if(_soundON&&!_sound_down) {batch.draw(res.textureSound_on, 455, 190); _playSound1 = 0;}
		if(!_soundON&&!_sound_down) {batch.draw(res.textureSound_off, 455, 190); _playSound1 = 0;}
		if(_soundON&&_sound_down) batch.draw(res.textureSound_on_down, 455, 190);
		if(!_soundON&&_sound_down) batch.draw(res.textureSound_off_down, 455, 190);
		//---draw sound_ON---

		if(_DL_down) {batch.draw(res.textureDifficultyLevel_down, 30, 30);}
		// The difficulty label only changes its look while touched; it stores nothing.
		if(!_DL_down) {batch.draw(res.textureDifficultyLevel, 30, 30); _playSound=0;}
		// Only one of the three difficulty flags is true at a time, so exactly one option is drawn
		// pressed.
		if(_Easy_down) {batch.draw(res.textureEasy_down, 143, 293);}
		if(!_Easy_down) {batch.draw(res.textureEasy_up, 143, 293);}
		if(_Normal_down) batch.draw(res.textureNormal_down, 145, 195);
		if(!_Normal_down) batch.draw(res.textureNormal_up, 145, 195);
		if(_Hard_down) batch.draw(res.textureHard_down, 227, 105);
		if(!_Hard_down) batch.draw(res.textureHard_up, 227, 105);
		

		//--perehod--
		if(_timerPerehod) Perehod();
		// The overlays are drawn last, inside the same batch, so they cover the controls.
		if(_timerStartScene) PerehodStart();
		//--perehod--
		
		batch.end();
		// The scene switch happens after batch.end and only once the closing overlay has run for
		// more than 0.55 s.
		if(_timerPerehod&&TimerPerehod>0.55&&_back) mg.setScene(new StartMenuScene(mg));
	}
	
	private void add_to_Lists(){
		EasyList = new ArrayList<Rectangle>();
		NormalList = new ArrayList<Rectangle>();
		HardList = new ArrayList<Rectangle>();
		DifficultyLevelList = new ArrayList<Rectangle>();
		SoundList = new ArrayList<Rectangle>();
		
		float _x = 150;
		float _y = 310;
		// Each row of 72x69 rectangles steps 35 right and 12 up: Easy runs from (150,310) to
		// (325,370), Normal's nine end at (430,293), and Hard's seven end at (430,179).
		for (int i = 0; i<6; i++) {
			EasyList.add(new Rectangle(_x, _y, 72, 69));
			_x = _x+35;
			_y = _y+12;
		}
		_x = 150;
		_y = 197;
		for (int i = 0; i<9; i++) {
			NormalList.add(new Rectangle(_x, _y, 72, 69));
			_x = _x+35;
			_y = _y+12;
		}
		_x = 220;
		_y = 107;
		for (int i = 0; i<7; i++) {
			HardList.add(new Rectangle(_x, _y, 72, 69));
			_x = _x+35;
			_y = _y+12;
		}
		// Fifteen 100x100 squares cover the difficulty label; touching them only highlights it and
		// plays a click.
		DifficultyLevelList.add(new Rectangle(111, 160, 100, 100));
		DifficultyLevelList.add(new Rectangle(111, 259, 100, 100));
		DifficultyLevelList.add(new Rectangle(111, 320, 100, 100));
		DifficultyLevelList.add(new Rectangle(210, 60, 100, 100));
		DifficultyLevelList.add(new Rectangle(210, 159, 100, 100));
		DifficultyLevelList.add(new Rectangle(210, 258, 100, 100));
		DifficultyLevelList.add(new Rectangle(210, 357, 100, 100));
		DifficultyLevelList.add(new Rectangle(309, 100, 100, 100));
		DifficultyLevelList.add(new Rectangle(309, 199, 100, 100));
		DifficultyLevelList.add(new Rectangle(309, 298, 100, 100));
		DifficultyLevelList.add(new Rectangle(309, 397, 100, 100));
		DifficultyLevelList.add(new Rectangle(408, 140, 100, 100));
		DifficultyLevelList.add(new Rectangle(408, 239, 100, 100));
		DifficultyLevelList.add(new Rectangle(408, 338, 100, 100));
		DifficultyLevelList.add(new Rectangle(330, 415, 100, 100));
		// The five sound squares overlap one another.
		SoundList.add(new Rectangle(560, 220, 100, 100));
		SoundList.add(new Rectangle(520, 310, 100, 100));
		SoundList.add(new Rectangle(619, 310, 100, 100));
		SoundList.add(new Rectangle(585, 380, 100, 100));
		SoundList.add(new Rectangle(530, 380, 100, 100));
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		//-- опред. координат прикосновения --
		x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH);
		//-- опред. координат прикосновения --
		
		finger_thouch = true;
		
		// Checking immediately shows the press and changes the difficulty without waiting for the
		// next update.
		Veryfy_location();
		
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		//-- опред. координат прикосновения --
		x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH);
		//-- опред. координат прикосновения --
		
		if(backRect.contains(x_finger, y_finger)) {_timerPerehod=true;mData._posleLOGO=false;_back=true;}
		
		for (int i = 0; i<SoundList.size(); i++) {
			// _notSwitched keeps the second check from switching straight back what the first one just switched on
			boolean _notSwitched = true;
			if (SoundList.get(i).contains(x_finger, y_finger)&&!_soundON) {_soundON=true; _notSwitched = false;Data._sound=1;mData.setSound(Data._sound);}
			if (SoundList.get(i).contains(x_finger, y_finger)&&_soundON&&_notSwitched) {_soundON=false;Data._sound=0;mData.setSound(Data._sound);}
			// the sound areas overlap, so one touch toggles only once
			if (SoundList.get(i).contains(x_finger, y_finger)) break;
		}
		
		// The single vibration area uses the same two-step toggle as sound, and setVibro stores
		// the new 0 or 1.
		boolean _notSwitched = true;
		if(VibroRect.contains(x_finger, y_finger)&&!_vibroON) {_vibroON=true; _notSwitched = false;mData._vibro=1;mData.setVibro(mData._vibro);}
		if(VibroRect.contains(x_finger, y_finger)&&_vibroON&&_notSwitched) {_vibroON=false;mData._vibro=0;mData.setVibro(mData._vibro);}
		
		// Clearing the flag stops update from checking the pointer; the pressed flags clear on the
		// next update.
		finger_thouch = false;
		
		return false;
	}


	//--проверка локации--
	private void Veryfy_location(){
		// Called on press and on every update while held, so sliding a finger across the options
		// changes the difficulty and calls setAI each frame. If a point lies in several lists, the
		// later loop wins: Hard over Normal over Easy.
		for (int i = 0; i<EasyList.size(); i++) {
			if (EasyList.get(i).contains(x_finger, y_finger)) {_Easy_down=true;_Normal_down=false;_Hard_down=false; mData.AI = 1;mData.setAI(mData.AI);}
		}
		for (int i = 0; i<NormalList.size(); i++) {
			if (NormalList.get(i).contains(x_finger, y_finger)) {_Easy_down=false;_Normal_down=true;_Hard_down=false; mData.AI = 2;mData.setAI(mData.AI);}
		}
		for (int i = 0; i<HardList.size(); i++) {
			if (HardList.get(i).contains(x_finger, y_finger)) {_Easy_down=false;_Normal_down=false;_Hard_down=true; mData.AI = 3;mData.setAI(mData.AI);}
		}
		for (int i = 0; i<DifficultyLevelList.size(); i++) {
			if (DifficultyLevelList.get(i).contains(x_finger, y_finger)) {_DL_down=true;

				// The click plays only while sound is on, and only once until present redraws the
				// control unpressed.
				if (_playSound==0&& Data._sound==1) {
					res.sButton_0.play(1);
					_playSound=1;
				}

			}
		}
		for (int i = 0; i<SoundList.size(); i++) {
			if (SoundList.get(i).contains(x_finger, y_finger)) {_sound_down=true;

				if (_playSound1==0&& Data._sound==1) {
					res.sButton_0.play(1);
					_playSound1=1;
				}

			}
		}
		
		// VibroRect is the only rectangle for vibration, so no loop is needed.
		if(VibroRect.contains(x_finger, y_finger)) {_vibro_down=true;

			if (_playSound2==0&& Data._sound==1) {
				res.sButton_0.play(1);
				_playSound2=1;
			}

		}
		
		if(backRect.contains(x_finger, y_finger)) {_backBtn_down=true;

		if (_playSound3==0&& Data._sound==1) {
			res.sButton_0.play(1);
			_playSound3=1;
		}

		}
	}
	//--проверка локации--
	
	//--anim--
	private void PerehodStart() {
		// The full-screen _5 covers the first 0.55 s, then _4, _3 with _3_1, _2 and _1 show for
		// 0.0625 s each. For example, at 0.7 s _2 is drawn. Because the bounds are strict, exactly
		// 0.55 s draws nothing.
		if (_timerStartScene&&TimerStartScene>0&&TimerStartScene<0.55)
			batch.draw(res.texturePerehod_5, 0, 0);
		if (_timerStartScene&&TimerStartScene>0.55&&TimerStartScene<0.6125)
			batch.draw(res.texturePerehod_4, 0, 0);
		if (_timerStartScene&&TimerStartScene>0.6125&&TimerStartScene<0.675){
			batch.draw(res.texturePerehod_3, 0, 0);
			// _3_1 is drawn at x 656 next to _3.
			batch.draw(res.texturePerehod_3_1, 656, 0);}
		if (_timerStartScene&&TimerStartScene>0.675&&TimerStartScene<0.7375)
			batch.draw(res.texturePerehod_2, 0, 0);
		if (_timerStartScene&&TimerStartScene>0.7375&&TimerStartScene<0.8)
			batch.draw(res.texturePerehod_1, 0, 0);
		// Clearing the flag also stops update from advancing TimerStartScene.
		if (_timerStartScene&&TimerStartScene>0.8) {_timerStartScene = false;}
	}
	
	private void Perehod() {
		// Plays the opening sequence in reverse, from _1 up to _5, which starts at 0.25 s. The
		// switch at 0.55 s in present means _5 is the last frame shown.
		if (_timerPerehod&&TimerPerehod>0&&TimerPerehod<0.0625)
			batch.draw(res.texturePerehod_1, 0, 0);
		if (_timerPerehod&&TimerPerehod>0.0625&&TimerPerehod<0.125)
			batch.draw(res.texturePerehod_2, 0, 0);
		if (_timerPerehod&&TimerPerehod>0.125&&TimerPerehod<0.1875) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);}
		if (_timerPerehod&&TimerPerehod>0.1875&&TimerPerehod<0.25)
			batch.draw(res.texturePerehod_4, 0, 0);
		if (_timerPerehod&&TimerPerehod>0.25&&TimerPerehod<0.6)
			batch.draw(res.texturePerehod_5, 0, 0);
	}
	//--anim--
	
	
	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Only the batch is freed here; the textures come from Resources and are not disposed in
		// this scene.
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK works like releasing on the back button: it starts the closing overlay and then the
		// return to the start menu.
		if (keycode == Input.Keys.BACK) {
			_timerPerehod=true;
			mData._posleLOGO=false;
			_back=true;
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
		// Drags are not handled here, but update keeps re-reading the pointer while finger_thouch
		// is true, so held presses still register.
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
	public void setItem(int i) {
		
	}

	@Override
	public void send(String data) {
		
	}

	@Override
	public void read(String data) {
		
	}

	@Override
	public Scene setScene(int scene) {
		// Returns null because this scene does not choose scenes by number.
		return null;
	}

}
