/*
 * Runs a two-player battleship match on one screen: two 10×10 grids of 43-pixel cells sit 516
 * pixels apart, and each player fires either by tapping cells of the other grid or by launching a
 * plane whose torpedo fires into every unshot cell it crosses. Turn state lives in
 * _shot_p1/_shot_p2 (which grid may be shot) together with mData._player_shoots (which banner
 * shows). Shot results flow through per-cell boolean arrays, ship lists and mark lists that
 * present() draws. present() calls update() first each frame, so win checks, plane and torpedo
 * resets and the aiming sight are settled before drawing; positions advance during drawing.
 * touchUp() turns taps into shots or plane launches, mines echo a shot onto the shooter's own
 * grid, air defense lines shoot planes down, and a pause popup freezes updating and movement.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Game_P1vsP2_Scene extends Scene implements InputProcessor {

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	SpriteBatch batch;

	/**
	 * _shot_p2 allows shots into grid 2, which is player 1's turn, and _shot_p1 allows shots into
	 * grid 1; the constructor derives both from mData._player_shoots, where value 1 gives
	 * _shot_p2.
	 */
	private boolean _shot_p2, _shot_p1;

	/**
	 * A plain hit vibrates for ms, while a sinking vibrates for ms + 150, that is 400.
	 */
	private int ms = 250;// Vibration Duration
	
	private boolean isPopupPause = false;
	private boolean playSoundPlane = false;
	private boolean playSoundPlaneCrash = false;

	TextureRegion textRegion;
	ArrayList<TextureRegion> regions_mimo1 = new ArrayList<>();
	ArrayList<TextureRegion> regions_mimo2 = new ArrayList<>();
	ArrayList<Float> xTextures2 = new ArrayList<>();
	ArrayList<Float> yTextures2 = new ArrayList<>();
	ArrayList<Float> xTextures1 = new ArrayList<>();
	ArrayList<Float> yTextures1 = new ArrayList<>();
	ArrayList<TextureRegion> regions_ranen2 = new ArrayList<>();
	ArrayList<Float> xTexturesRanen2 = new ArrayList<>();
	ArrayList<Float> yTexturesRanen2 = new ArrayList<>();

	ArrayList<TextureRegion> regions_ranen1 = new ArrayList<>();
	ArrayList<Float> xTexturesRanen1 = new ArrayList<>();
	ArrayList<Float> yTexturesRanen1 = new ArrayList<>();

	/**
	 * _timerStartScene runs the opening curtain from construction on; _timerPerehod runs the
	 * closing one, started by a win or by leaving through the popup.
	 */
	boolean _timerStartScene = true;
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	float TimerStartScene;
	boolean _back = false;
	private boolean _startAnimMimo2 = false;
	private boolean _startAnimMimo1 = false;
	private float x_texture1, y_texture1;
	private float x_texture2, y_texture2;
	private float x_animBoom1, y_animBoom1;
	private float x_animBoom2, y_animBoom2;

	private float x_ranen1, y_ranen1;
	private float x_ranen2, y_ranen2;

	/**
	 * Lets the end-of-match stats and bonus be recorded only on the first frame a win is seen.
	 */
	private boolean _addCoins = true;
	private float timerPobeda;
	private boolean _timerPobeda;

	private boolean _startAnimMineExpl2 = false;
	private boolean _finger_touches = false;

	private boolean _tapBtnPlane1 = true;
	private boolean _tapBtnPlane2 = true;

	private boolean _createTorpedo1 = true;
	/**
	 * Torpedo 1 starts at x 495 and moves right; it is put back to 495 when it hits a ship or
	 * leaves the screen, so the next launch starts from the same spot.
	 */
	private float xTorpedo1 = 495;
	private Float yTorpedo1;
	private Rectangle torpedo1, torpedo2;
	private boolean _torpedoGo1;
	private Float yTorpedo2;
	/**
	 * Torpedo 2 starts at x 550 and moves left.
	 */
	private float xTorpedo2 = 550;
	private boolean _createTorpedo2 = true;
	private boolean _torpedoGo2;

	private boolean _startAnimMineExpl = false;
	private float x_animMine, y_animMine;

	/**
	 * Plane 1 waits off-screen at x -135 and flies right; update() puts it back at -135 after each
	 * flight.
	 */
	private float xFlight1 = -135, yFlight1;
	private boolean _planeGo1 = false, _plane_crash1;
	private boolean addSmoke2 = true;

	/**
	 * Plane 2 waits off-screen at x 1050 and flies left.
	 */
	private float xFlight2 = 1050, yFlight2;
	private boolean _planeGo2 = false, _plane_crash2;

	private boolean addSmoke = true;
	private boolean _smokeGo = false;
	private boolean _smokeGo2 = false;
	private float x_Smoke, y_Smoke;
	private float x_Smoke2, y_Smoke2;

	private boolean _startAnimBtnPlane1 = false, _startAnimBtnPlane2 = false;

	private Rectangle Playing_Fields1;// battlefields
	private Rectangle cell_p1;// cell field 1 player
	private Rectangle cell_p2;// cell field 2 player
	private ArrayList<Rectangle> cellsPlayer1;// List of Cells
	private ArrayList<Rectangle> cellsPlayer2;// List of Cells
	/**
	 * One flag per ship of grid 2, in the order of mData.regions_ship_player2; a ship's picture is
	 * drawn only once its flag is set, on sinking or at the end of the match.
	 */
	private boolean[] boolShip2 = new boolean[10];
	private float x_cell_p2;
	private float y_cell_p2;
	private float x_cell_p1;
	private float y_cell_p1;
	/**
	 * One flag per cell of grid 2, indexed like cellsPlayer2 (column × 10 + row); true means the
	 * cell can still be shot, and every shot, sink border or mine echo clears it, so the same cell
	 * never counts twice.
	 */
	private boolean[] bool2 = new boolean[100];
	private boolean _ubit2 = false;
	/**
	 * Counts the ships of grid 2 sunk by player 1; reaching 10 ends the match in update().
	 */
	private int j_pobeda_Player1 = 0;
	private Rectangle Playing_Fields2;// battlefields

	private boolean[] boolShip1 = new boolean[10];
	private boolean[] bool1 = new boolean[100];
	private boolean _ubit1 = false;
	private int j_pobeda_Player2 = 0;

	private float x_finger, y_finger;
	private boolean _StartAnimBoom2;
	private boolean _StartAnimBoom1;
	/**
	 * Set to 1 by drawPricel() when the finger lies over a cell of the grid being shot; update()
	 * clears it every frame before that check.
	 */
	private int pricel_draw;
	private float x_pricel, y_pricel;

	/**
	 * Ship and border rectangles for each grid in screen coordinates; grid 2's are copies moved
	 * 516 to the right.
	 */
	private ArrayList<Rectangle> shipListPlayer1, shipListPlayer2;
	private ArrayList<Rectangle> aroundListPlayer1, aroundListPlayer2;
	
	private AnimatedFrame mAnimMimo2, mAnimBoom2;
	private AnimatedFrame mAnimMimo1, mAnimBoom1;
	private AnimatedFrame mAnimBtnPlane1, mAnimBtnPlane2;
	private AnimatedFrame mAnimAirDef1, mAnimAirDef2;
	private AnimatedFrame mAnimMineExplosion;
	
	Number mNumberPlanes_P1;
	Number mNumberPlanes_P2;
	Number mNumberAirDef_P1;
	Number mNumberAirDef_P2;
	
	private boolean _startAnimAirDef1 = false, _startAnimAirDef2 = false;
	private Rectangle BtnPlane1, BtnPlane2;// planes buttons
	private ArrayList<Rectangle> AirDefensePlayer_List1, AirDefensePlayer_List2;// air defense lines

	/**
	 * Tells whether the latest shot landed on a mine; the miss branch checks it to skip the miss
	 * sound, so only the explosion sound plays.
	 */
	private boolean popal_v_minu = false;
	private Color color;
	private float oldAlpha;
	/**
	 * An air defense line that downs a plane is remembered here and removed after the loop over
	 * the list, since removing it inside the for-each would break the iteration.
	 */
	private boolean _deleteAirDefPlayer1, _deleteAirDefPlayer2;
	private Rectangle AirDefenseDeletePlayer1;
	private Rectangle AirDefenseDeletePlayer2;
	SmokeManager mSmoke, mSmoke2;
	InputMultiplexer inputMultiplexer;
	private PopupPause mPopupPause;


	public Game_P1vsP2_Scene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
	
		batch = new SpriteBatch();

		// Value 1 opens with player 1 firing at grid 2 and value 2 with player 2 firing at grid 1;
		// any other value leaves both gates false.
		if (mData._player_shoots == 1) {
			_shot_p2 = true;
			_shot_p1 = false;
		}
		if (mData._player_shoots == 2) {
			_shot_p2 = false;
			_shot_p1 = true;
		}
		
		// The grids must exist before ships, defense lines and mines are placed; setMinesP2 moves
		// Data's own mine rectangles, so Data must hold them in grid-1 coordinates when the scene
		// is built.
		Creation_of_playing_fields();
		// Добавление массива rectangle из Data и их перемещение 
		Arrangement_of_ships_Player1();
		Arrangement_of_ships_Player2();
		Filling_AirDefensePlayer1_List();
		Filling_AirDefensePlayer2_List();
		setMinesP2();
		// кнопки для запуска самолетов техники 
		BtnPlane2 = new Rectangle(0, 480, 160, 129);
		BtnPlane1 = new Rectangle(700, 480, 160, 129);
		// кадротвая анимация взрыва промаха
		mAnimMimo2 = new AnimatedFrame(res.textureAtlasMimo, res.textureAtlasMimo.getWidth(),
				res.textureAtlasMimo.getHeight(), 0, 0, 2, 4, 7);
		mAnimMimo2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
		// кадротвая анимация взрыва подбитого корабля
		mAnimBoom2 = new AnimatedFrame(res.textureAtlasBoom, res.textureAtlasBoom.getWidth(),
				res.textureAtlasBoom.getHeight(), 0, 0, 4, 4, 7);
		mAnimBoom2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
		// кадротвая анимация взрыва промаха
		mAnimMimo1 = new AnimatedFrame(res.textureAtlasMimo, res.textureAtlasMimo.getWidth(),
				res.textureAtlasMimo.getHeight(), 0, 0, 2, 4, 7);
		mAnimMimo1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
		// кадротвая анимация взрыва подбитого корабля
		mAnimBoom1 = new AnimatedFrame(res.textureAtlasBoom, res.textureAtlasBoom.getWidth(),
				res.textureAtlasBoom.getHeight(), 0, 0, 4, 4, 7);
		mAnimBoom1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
		// часть анимации кнопок с движущимся самолетом
		mAnimBtnPlane1 = new AnimatedFrame(res.textureAtlasPlaneBtn, res.textureAtlasPlaneBtn.getWidth(),
				res.textureAtlasPlaneBtn.getHeight(), 0, 0, 1, 3, 3);
		mAnimBtnPlane1.setAnimation(5, AnimatedFrame.AnimationMode.PINGPONG, -1, null);
		// часть анимации кнопок с движущимся самолетом
		mAnimBtnPlane2 = new AnimatedFrame(res.textureAtlasPlaneBtn, res.textureAtlasPlaneBtn.getWidth(),
				res.textureAtlasPlaneBtn.getHeight(), 0, 0, 1, 3, 3);
		mAnimBtnPlane2.setAnimation(5, AnimatedFrame.AnimationMode.PINGPONG, -1, null);
		// анимация пво при сбитом самолете
		mAnimAirDef1 = new AnimatedFrame(res.textureAtlasAirDef, res.textureAtlasAirDef.getWidth(),
				res.textureAtlasAirDef.getHeight(), 0, 0, 2, 4, 8);
		mAnimAirDef1.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, null);
		// анимация пво при сбитом самолете
		mAnimAirDef2 = new AnimatedFrame(res.textureAtlasAirDef, res.textureAtlasAirDef.getWidth(),
				res.textureAtlasAirDef.getHeight(), 0, 0, 2, 4, 8);
		mAnimAirDef2.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, null);
		// анимация взрыва мины
		mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl, res.textureAtlasMineExpl.getWidth(),
				res.textureAtlasMineExpl.getHeight(), 0, 0, 3, 3, 7);
		// прорисовка цифр отображающих оставшуюсб технику 
		mNumberPlanes_P1 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(),
				res.textureAtlasCifr.getHeight(), 3, 4, 12);
		mNumberPlanes_P2 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(),
				res.textureAtlasCifr.getHeight(), 3, 4, 12);
		mNumberAirDef_P1 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(),
				res.textureAtlasCifr.getHeight(), 3, 4, 12);
		mNumberAirDef_P2 = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(),
				res.textureAtlasCifr.getHeight(), 3, 4, 12);
		
		mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);
		mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);

		// The scene is first registered directly and then replaced by the multiplexer, which also
		// holds this scene, so touchUp() and keyDown() keep receiving input; the popup is given
		// the same multiplexer.
		Gdx.input.setInputProcessor(this);
		
    	inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		mPopupPause = new PopupPause(res, inputMultiplexer,new IPopup() {
			@Override
			public void onYes() {
				if(isPopupPause){
					mPopupPause.closePopup();				
					isPopupPause = false;
				}
				// Yes leaves the match: _back makes present() switch to the menu once the closing
				// curtain has run for 0.55 s.
				_back = true;
				_timerPerehod = true;
			}
			
			@Override
			public void onNo() {
				if(isPopupPause)setPauseOff();
			}
		});
		Gdx.input.setInputProcessor(inputMultiplexer);

		mg.actionResolver.setVisibleAdvt(false);
	}

	@Override
	public void update(float delta) {
		
		// While paused nothing in here runs, so the timers, win checks, plane resets and sight all
		// freeze.
		if(!isPopupPause){
			int i;
			// The counters show the flight paths left (one per plane) and the air defense lines
			// left for each player.
			mNumberPlanes_P1.setNumber(mData.yFlightPathList_P1.size(), 110, 500, 0.4f, Number.AnchorMode.RIGHT);
			mNumberAirDef_P1.setNumber(AirDefensePlayer_List1.size(), 285, 500, 0.4f, Number.AnchorMode.RIGHT);
			mNumberPlanes_P2.setNumber(mData.yFlightPathList_P2.size(), 815, 500, 0.4f, Number.AnchorMode.RIGHT);	
			mNumberAirDef_P2.setNumber(AirDefensePlayer_List2.size(), 990, 500, 0.4f, Number.AnchorMode.RIGHT);

			// Once 10 ships of grid 2 are sunk, grid 1's flags are forced true, so every ship on
			// both grids is visible (grid 2's were each revealed as they sank); both grids stop
			// taking shots and the 20-point bonus is recorded once.
			if (j_pobeda_Player1 == 10) {
				for (i = 0; i < boolShip1.length; i++) {
					boolShip1[i] = true;
				}
				_shot_p1 = false;
				_shot_p2 = false;
				if (_addCoins) {
					_addCoins = false;
					_timerPobeda = true;
					_shot_p1 = false;
					_shot_p2 = false;
					mData.battlesP1vsP2++;
					mData.winnerP1++;
					mData.score_P1 = mData.score_P1 + 20;
				}
			}
			if (j_pobeda_Player2 == 10) {
				for (i = 0; i < boolShip2.length; i++) {
					boolShip2[i] = true;
				}
				_shot_p1 = false;
				_shot_p2 = false;
				if (_addCoins) {
					_addCoins = false;
					_timerPobeda = true;
					mData.battlesP1vsP2++;
					mData.winnerP2++;
					mData.score_P2 = mData.score_P2 + 20;
				}
			}
			// timerPobeda counts from the win; after 5 s the winner flags are stored and the
			// closing curtain starts, and 0.55 s later present() moves on to the final scene.
			if (_timerPobeda) {
				timerPobeda += delta;
			}
			if (_timerPobeda && timerPobeda > 5 && j_pobeda_Player1 == 10) {
				_timerPerehod = true;
				mData._winP1 = true;
				mData._winP2 = false;
			}
			if (_timerPobeda && timerPobeda > 5 && j_pobeda_Player2 == 10) {
				_timerPerehod = true;
				mData._winP1 = false;
				mData._winP2 = true;
			}
			// Plane 2 flew past the left edge unharmed: it is parked at 1050, its flight path is
			// used up and player 2's button works again; the turn is handed over by the torpedo
			// check below instead.
			if (xFlight2 < -129 && _planeGo2 && !_plane_crash2) {
				_planeGo2 = false;
				xFlight2 = 1050;
				mData.yFlightPathList_P2.remove(0);
				_tapBtnPlane1 = true;
				_createTorpedo2 = true;
			}
			// A downed plane 2 keeps falling until x -700; then its path is dropped and the turn
			// passes to player 1.
			if (xFlight2 < -700 && _planeGo2 && _plane_crash2) {
				_planeGo2 = false;
				xFlight2 = 1050;
				_plane_crash2 = false;
				mData.yFlightPathList_P2.remove(0);
				_shot_p2 = true;
				_shot_p1 = false;
				mData._player_shoots = 1;
				_tapBtnPlane1 = true;
				_createTorpedo2 = true;
			}
			// Plane 2 releases its torpedo once it passes x 500, at the height of its flight path;
			// _createTorpedo2 keeps this to one torpedo per flight.
			if (xFlight2 < 500 && _createTorpedo2 && !_plane_crash2) {
				_createTorpedo2 = false;
				yTorpedo2 = mData.yFlightPathList_P2.get(0);
				torpedo2 = new Rectangle(550, yTorpedo2, 55, 43);
				_torpedoGo2 = true;
			}
			// Every frame the torpedo fires at the grid-1 cell under its corner plus 10, and
			// already shot cells are skipped through bool1. For example, a corner at x 415 tests x
			// 425, which lies in column 8 (x 387 to 430).
			if (_torpedoGo2) {
				Shot_P1(torpedo2.getX() + 10, torpedo2.getY() + 10);
			}
			// A torpedo that leaves the left edge without hitting a ship passes the turn to player
			// 1 and is reset to 550.
			if (xTorpedo2 < -55 && _torpedoGo2 && !_plane_crash2) {
				_torpedoGo2 = false;
				xTorpedo2 = 550;
				_shot_p2 = true;
				_shot_p1 = false;
				mData._player_shoots = 1;
			}

			// thrown plane 1
			if (xFlight1 > MyGdxGame.WinWconst && _planeGo1 && !_plane_crash1) {
				_planeGo1 = false;
				xFlight1 = -135;
				mData.yFlightPathList_P1.remove(0);
				_tapBtnPlane2 = true;
				_createTorpedo1 = true;
			}
			// A downed plane 1 keeps moving until x 1724, and only then does the turn pass to
			// player 2.
			if (xFlight1 > 1724 && _planeGo1 && _plane_crash1) {
				_planeGo1 = false;
				xFlight1 = -135;
				_plane_crash1 = false;
				mData.yFlightPathList_P1.remove(0);
				_shot_p1 = true;
				_shot_p2 = false;
				mData._player_shoots = 2;
				_createTorpedo1 = true;
				_tapBtnPlane2 = true;
			}
			// Torpedo 1 is released once plane 1 passes x 485, just before the torpedo's 495
			// start.
			if (xFlight1 > 485 && _createTorpedo1 && !_plane_crash1) {
				_createTorpedo1 = false;
				yTorpedo1 = mData.yFlightPathList_P1.get(0);
				torpedo1 = new Rectangle(495, yTorpedo1, 55, 43);
				_torpedoGo1 = true;
			}
			if (_torpedoGo1) {
				Shot_P2(torpedo1.getX() + 10, torpedo1.getY() + 10);
			}
			// Torpedo 1 leaving the right edge without a hit passes the turn to player 2.
			if (xTorpedo1 > MyGdxGame.WinWconst && _torpedoGo1 && !_plane_crash1) {
				_torpedoGo1 = false;
				xTorpedo1 = 495;
				_shot_p1 = true;
				_shot_p2 = false;
				mData._player_shoots = 2;
			}

			if (_timerStartScene) {
				TimerStartScene += delta;
			}
			if (_timerPerehod) {
				TimerPerehod += delta;
			}

			// Cleared every frame so the sight disappears when the finger lifts or leaves the grid
			// being shot.
			pricel_draw = 0;
			// sight position cell under the finger
			if (_finger_touches) {
				// Maps the touch from screen pixels to the fixed game size: subtract the viewport
				// offset, scale by game size over viewport size, and flip y because screen y grows
				// downward. For example, with offset 0 and a viewport twice the game width, screen
				// x 400 maps to 200.
				x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
				y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
				if (Playing_Fields1.contains(x_finger, y_finger)) {
					if (_shot_p1) {
						drawPricel(cellsPlayer1);
					}
				}
				if (Playing_Fields2.contains(x_finger, y_finger)) {
					if (_shot_p2) {
						drawPricel(cellsPlayer2);
					}
				}
				// While the finger is held, a plane button plays its animation only as long as the
				// finger stays over it.
				if (BtnPlane2.contains(x_finger, y_finger)) {
					_startAnimBtnPlane2 = true;
				} else {
					_startAnimBtnPlane2 = false;
				}
				if (BtnPlane1.contains(x_finger, y_finger)) {
					_startAnimBtnPlane1 = true;
				} else {
					_startAnimBtnPlane1 = false;
				}
			}
		}
	}

	@Override
	public void present(float delta) {
		update(delta);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		// While paused, everything except the popup is drawn at 0.75 alpha; the old alpha is
		// restored before the popup is drawn, so the popup is not dimmed.
		if(isPopupPause) {
			
			color = batch.getColor();
			oldAlpha = color.a; 
			color.a = 0.75f;
			batch.setColor ( color );
			
		}
			
		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(res.textureGameSceneFon, 0, 0);
		
		batch.draw(res.textureP1, 80, 185);
		batch.draw(res.textureP2, 596, 185);

		mNumberPlanes_P1.present(batch, delta);
		batch.draw(res.textureKrestik, 95, 500);
		mNumberAirDef_P1.present(batch, delta);
		batch.draw(res.textureKrestik, 270, 500);
		mNumberPlanes_P2.present(batch, delta);
		batch.draw(res.textureKrestik, 800, 500);
		mNumberAirDef_P2.present(batch, delta);
		batch.draw(res.textureKrestik, 975, 500);
			
		// Each plane button shows its still texture, or its animation frame while pressed.
		if (!_startAnimBtnPlane2)
			batch.draw(res.texturePlaneBattle, 15, 480);
		if (!_startAnimBtnPlane1)
			batch.draw(res.texturePlaneBattle, 720, 480);
		if (_startAnimBtnPlane2)
			batch.draw(mAnimBtnPlane2.getKeyFrame(delta), 15, 480);
		if (_startAnimBtnPlane1)
			batch.draw(mAnimBtnPlane1.getKeyFrame(delta), 720, 480);

		// An air defense icon switches to its animation after its line downs a plane, until the
		// animation's end callback clears the flag.
		if (!_startAnimAirDef1)
			batch.draw(res.textureAirDefense, 155, 480);
		if (!_startAnimAirDef2)
			batch.draw(res.textureAirDefense, 860, 480);

		if (_startAnimAirDef2)
			batch.draw(mAnimAirDef2.getKeyFrame(delta), 860, 480);
		if (_startAnimAirDef1)
			batch.draw(mAnimAirDef1.getKeyFrame(delta), 155, 480);

		if (mData._player_shoots == 1)
			batch.draw(res.textureP1_shoots, 318, 487);
		if (mData._player_shoots == 2)
			batch.draw(res.textureP2_shoots, 318, 487);

		// draw checks
		for (int j = 0; j < xTextures1.size() && j < yTextures1.size(); j++) {
			batch.draw(res.textureMimo, xTextures1.get(j), yTextures1.get(j));
		}
		if (_startAnimMimo1) {
			batch.draw(mAnimMimo1.getKeyFrame(delta), x_texture1, y_texture1);
		}
		// draw my ships 1
		int j2 = 0;
		// Grid-1 ship pictures use Data's positions as they are, while grid 2's pictures get the
		// same 516 shift as its ship rectangles.
		for (TextureRegion ts : mData.regions_ship_player1) {
			if (boolShip1[j2]) {
				batch.draw(ts, mData.xTexturesShipPlayer1.get(j2), mData.yTexturesShipPlayer1.get(j2));
			}
			j2++;
		}

		// draw crosses
		for (int j = 0; j < xTexturesRanen1.size() && j < yTexturesRanen1.size(); j++) {
			batch.draw(res.textureRanen, xTexturesRanen1.get(j), yTexturesRanen1.get(j));
		}
		if (_StartAnimBoom1) {
			batch.draw(mAnimBoom1.getKeyFrame(delta), x_animBoom1, y_animBoom1);
		}

		// draw checks
		int i;
		for (i = 0; i < xTextures2.size() && i < yTextures2.size(); i++) {
			batch.draw(res.textureMimo, xTextures2.get(i), yTextures2.get(i));
		}
		if (_startAnimMimo2) {
			batch.draw(mAnimMimo2.getKeyFrame(delta), x_texture2, y_texture2);
		}

		// draw my ships2
		int i2 = 0;
		for (TextureRegion ts : mData.regions_ship_player2) {
			if (boolShip2[i2]) {
				batch.draw(ts, 516 + mData.xTexturesShipPlayer2.get(i2), mData.yTexturesShipPlayer2.get(i2));
			}
			i2++;
		}

		// draw crosses
		for (i = 0; i < xTexturesRanen2.size() && i < yTexturesRanen2.size(); i++) {
			batch.draw(res.textureRanen, xTexturesRanen2.get(i), yTexturesRanen2.get(i));
		}

		if (_StartAnimBoom2) {
			batch.draw(mAnimBoom2.getKeyFrame(delta), x_animBoom2, y_animBoom2);
		}

		if (pricel_draw == 1) {
			batch.draw(res.texturePricel, x_pricel, y_pricel);
		}

		// Movement happens only when not paused, so planes, torpedoes and smoke hold still under
		// the popup.
		if (!isPopupPause) {

			// draw torpedo P2-P1
			if (_torpedoGo2) {
				// Both torpedoes move 150 px/s at any frame rate.
				xTorpedo2 = xTorpedo2 - (150 * delta);
				torpedo2.set(xTorpedo2, yTorpedo2, 55, 43);
				batch.draw(res.textureTorpedoPC, xTorpedo2, yTorpedo2);
			}
			// Plane 2 flies left at 250 px/s along its first flight path, drawn 43 below it, and
			// its test point 64 above the drawn corner is checked against player 1's lines. For
			// example, path 200 draws at 157 and tests 221, which lies inside a line at y 180 once
			// x drops under 520.
			if (_planeGo2) {
				if (!_plane_crash2) {
					xFlight2 = xFlight2 - (250 * delta);
					yFlight2 = mData.yFlightPathList_P2.get(0) - 43;
					batch.draw(res.texturePlane, xFlight2, yFlight2);
					for (Rectangle _airDef : AirDefensePlayer_List1) {
						if (_airDef.contains(xFlight2, yFlight2 + 64)) {
							_plane_crash2 = true;
							if (Data._sound == 1) {
								res.sPlaneGo.stop();
								res.sAirDefense.play(1);
								res.sPlaneGo.stop();
								res.sPlaneCrash.play();
							}
							// A hit stops torpedo 2 at once and queues that defense line for
							// removal, so each line downs one plane.
							_torpedoGo2 = false;
							_deleteAirDefPlayer1 = true;
							AirDefenseDeletePlayer1 = _airDef;
							_startAnimAirDef1 = true;
							mAnimAirDef1.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
								@Override
								public void OnEndAnimation() {
									_startAnimAirDef1 = false;
								}
							});
						}
					}
					if (_deleteAirDefPlayer1) {
						_deleteAirDefPlayer1 = false;
						AirDefensePlayer_List1.remove(AirDefenseDeletePlayer1);
					}
				}
				// A downed plane 2 keeps moving left and climbs 30 px/s; one smoke trail starts at
				// its position and then moves on its own at the same speeds.
				if (_plane_crash2) {
					xFlight2 = xFlight2 - (250 * delta);
					yFlight2 = yFlight2 + (30 * delta);
					batch.draw(res.texturePlane, xFlight2, yFlight2);
					if (addSmoke2) {
						addSmoke2 = false;
						mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);
						x_Smoke2 = xFlight2;
						y_Smoke2 = yFlight2 + 63;
						_smokeGo2 = true;
					}
				}
			}

			if (_smokeGo2) {
				x_Smoke2 = x_Smoke2 - (250 * delta);
				y_Smoke2 = y_Smoke2 + (30 * delta);
				mSmoke2.present(batch, delta, x_Smoke2 + 120, y_Smoke2 - 10);
			}
			// The trail runs until it is far off-screen at x -3000; after that, the next crash can
			// start a new trail.
			if (x_Smoke2 < -3000) {
				_smokeGo2 = false;
				addSmoke2 = true;
			}

			// draw torpedo P1-P2
			if (_torpedoGo1) {
				xTorpedo1 = xTorpedo1 + (150 * delta);
				torpedo1.set(xTorpedo1, yTorpedo1, 55, 43);
				batch.draw(res.textureTorpedo, xTorpedo1, yTorpedo1);
			}
			// Plane 1 mirrors plane 2: it flies right over grid 2, is checked against player 2's
			// lines (x 455 to 975), and sinks 30 px/s after being hit.
			if (_planeGo1) {
				if (!_plane_crash1) {
					xFlight1 = xFlight1 + (250 * delta);
					yFlight1 = mData.yFlightPathList_P1.get(0) - 43;
					batch.draw(res.texturePlaneBattle, xFlight1, yFlight1);
					for (Rectangle _airDef : AirDefensePlayer_List2) {
						if (_airDef.contains(xFlight1, yFlight1 + 64)) {
							_plane_crash1 = true;
							if (Data._sound == 1) {
								res.sPlaneGo.stop();
								res.sAirDefense.play(1);
								res.sPlaneGo.stop();
								res.sPlaneCrash.play();
							}
							_torpedoGo1 = false;
							_deleteAirDefPlayer2 = true;
							AirDefenseDeletePlayer2 = _airDef;
							_startAnimAirDef2 = true;
							mAnimAirDef2.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
								@Override
								public void OnEndAnimation() {
									_startAnimAirDef2 = false;
								}
							});
						}
					}
				
					if (_deleteAirDefPlayer2) {
						_deleteAirDefPlayer2 = false;
						AirDefensePlayer_List2.remove(AirDefenseDeletePlayer2);
					}
				}
				if (_plane_crash1) {
					xFlight1 = xFlight1 + (250 * delta);
					yFlight1 = yFlight1 - (30 * delta);
					batch.draw(res.texturePlaneBattle, xFlight1, yFlight1);
					if (addSmoke) {
						addSmoke = false;
						mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);
						x_Smoke = xFlight1;
						y_Smoke = yFlight1 + 63;
						_smokeGo = true;
					}
				}
			}

			if (_smokeGo) {
				x_Smoke = x_Smoke + (250 * delta);
				y_Smoke = y_Smoke - (30 * delta);
				mSmoke.present(batch, delta, x_Smoke, y_Smoke - 5);
			}
			if (x_Smoke > 3000) {
				_smokeGo = false;
				addSmoke = true;
			}

		}
		// A mine blast is drawn twice, on the mined cell and at the same spot 516 pixels away, on
		// the grid that takes the echoed shot.
		if (_startAnimMineExpl) {
			TextureRegion tpm = mAnimMineExplosion.getKeyFrame(delta);
			batch.draw(tpm, x_animMine, y_animMine);
			batch.draw(tpm, x_animMine - 516, y_animMine);
		}
		if (_startAnimMineExpl2) {
			TextureRegion tpm = mAnimMineExplosion.getKeyFrame(delta);
			batch.draw(tpm, x_animMine, y_animMine);
			batch.draw(tpm, x_animMine + 516, y_animMine);
		}

		// The curtain frames are drawn after the board and before the popup, so they cover
		// everything except the popup.
		if (_timerPerehod) {
			Perehod();
		}
		if (_timerStartScene) {
			PerehodStart();
		}
		
		if(isPopupPause) {
			
			color.a = oldAlpha;
			batch.setColor ( color );
			
		}
		
		mPopupPause.present(batch, delta);
		
		batch.end();

		// After 0.55 s of closing curtain the scene switches: to the menu when leaving through the
		// popup, otherwise to the final results scene.
		if (_timerPerehod && TimerPerehod > 0.55) {
			if (_back)
				mg.setScene(new MenuScene(mg));
			if (mData._winP1 || !mData._winP1) {
				if (!_back)
					mg.setScene(new P1vsP2FinalScene(mg));
			}
		}

	}

	
	/**
	 * Pressing only starts the sight tracking in update(); shots fire on release.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		if(!isPopupPause) {
			_finger_touches = true;
		}

		return false;
	}

	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		if(!isPopupPause) {
			// The position is read from Gdx.input rather than from the parameters, and converted
			// the same way as in update().
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			_finger_touches = false;
			_startAnimBtnPlane1 = false;
			_startAnimBtnPlane2 = false;

			if (BtnPlane2.contains(x_finger, y_finger) && Data._sound == 1) {
				res.sClickPlane.play(1);
			}
			if (BtnPlane1.contains(x_finger, y_finger) && Data._sound == 1) {
				res.sClickPlane.play(1);
			}
			// A launch needs a tap on the button, a flight path left, this player's turn and no
			// plane of theirs already out; the turn gate is closed, so no cells can be shot while
			// the plane flies.
			if (BtnPlane2.contains(x_finger, y_finger) && mData.yFlightPathList_P1.size() > 0 && _shot_p2
					&& _tapBtnPlane2) {
				_tapBtnPlane2 = false;
				_planeGo1 = true;
				_shot_p2 = false;
				if (Data._sound == 1) {
					res.sPlaneGo.play();
				}
			}
			if (BtnPlane1.contains(x_finger, y_finger) && mData.yFlightPathList_P2.size() > 0 && _shot_p1
					&& _tapBtnPlane1) {
				_planeGo2 = true;
				_shot_p1 = false;
				_tapBtnPlane1 = false;
				if (Data._sound == 1) {
					res.sPlaneGo.play();
				}
			}
			// shots at the cells of each field; the cell's corner + 10 lies in that cell only, so
			// a tap on a grid line is one shot
			for (Rectangle _cell : cellsPlayer1) {
				if (_cell.contains(x_finger, y_finger)) {
					if (_shot_p1)
						Shot_P1(_cell.getX() + 10, _cell.getY() + 10);
				}
			}
			for (Rectangle _cell : cellsPlayer2) {
				if (_cell.contains(x_finger, y_finger)) {
					if (_shot_p2)
						Shot_P2(_cell.getX() + 10, _cell.getY() + 10);
				}
			}
			return false;
		}
		
		return false;
	}

	/**
	 * Resolves a shot by player 1 at grid 2 at point (x, y): finds the unshot cell holding the
	 * point, checks it for a mine, then records a hit (possibly a sinking) or a miss. During a
	 * torpedo run a miss is marked at once and keeps the turn; a tapped miss plays the splash and
	 * passes the turn when its animation ends. A hit always keeps the turn, reopened after the
	 * blast animation.
	 */
	private void Shot_P2(float x, float y) {
		// j walks cellsPlayer2 in step with bool2; j5 starts at -1 so that after its pre-increment
		// it is the index of the ship being tested; j2 and j3 count the hit ship's unshot cells;
		// j4 indexes cells in the border pass.
		int j = 0, j2 = 0, j3 = 0, j4 = 0, j5 = -1;

		boolean b = true;
		for (Rectangle c : cellsPlayer2) {
		
			// check that the cell has not been shot yet
			if (c.contains(x, y) & bool2[j]) {
				_shot_p2 = false;
				CheckEntering_the_Mine_P2(c.getX() + 10, c.getY() + 10);
			

				// check the ships
				for (Rectangle s : shipListPlayer2) {
					j5++;
					// Ships are matched by the cell's corner plus 10, a point that lies inside
					// exactly one 43-pixel cell.
					if (s.contains(c.getX() + 10, c.getY() + 10)) {
						_shot_p2 = false;
						mData._player_shoots = 1;
						if (_torpedoGo1) {
							_torpedoGo1 = false;
							xTorpedo1 = 495;
						}
						// check for being kill
						for (Rectangle cel : cellsPlayer2) {

							if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool2[j2])
								++j3;
							j2++;
						}
						// j3 counts the ship's cells still unshot, including the current one,
						// because that cell is cleared only afterwards; j3 equal to 1 means this
						// shot takes the last cell. For example, a 3-cell ship already hit twice
						// leaves only this cell, so j3 is 1 and the ship sinks.
						if (j3 == 1) {
							_ubit2 = true;
							if (Data._sound == 1)
								res.sUbit.play(1);
							if (mData._vibro == 1)
								Gdx.input.vibrate(ms + 150);
							boolShip2[j5] = true;
							j_pobeda_Player1++;
							// mark the cells around the sunk ship as missed
							for (Rectangle ar : aroundListPlayer2) {
								// Only border rectangles that fully contain the ship are used; all
								// their cells are closed, and cells outside the ship also get a
								// miss mark.
								if (ar.contains(s)) {
									for (Rectangle ce : cellsPlayer2) {
										if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {
											bool2[j4] = false;
											if (!s.contains(ce.getX() + 10, ce.getY() + 10)) {
												textRegion = new TextureRegion(res.textureMimo);
												regions_mimo2.add(textRegion);
												x_texture2 = ce.getX();
												xTextures2.add(x_texture2);
												y_texture2 = ce.getY();
												yTextures2.add(y_texture2);
											}
										}
										j4++;
									}
								}
							}
						}

						// On a hit the cell is closed and the blast is drawn 43 px left of and
						// below the cell; only when the animation ends is the cross stored and
						// grid 2 reopened for player 1.
						_StartAnimBoom2 = true;
						bool2[j] = false;
						b = false;
						x_ranen2 = c.getX();
						y_ranen2 = c.getY();
						x_animBoom2 = x_ranen2 - 43;
						y_animBoom2 = y_ranen2 - 43;
						mAnimBoom2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
							@Override
							public void OnEndAnimation() {
								_StartAnimBoom2 = false;
								_shot_p2 = true;
								textRegion = new TextureRegion(res.textureRanen);
								regions_ranen2.add(textRegion);
								xTexturesRanen2.add(x_ranen2);
								yTexturesRanen2.add(y_ranen2);
							}
						});
						// A plain hit plays the wound sound and the short vibration, since a
						// sinking has already played its own; _ubit2 is then reset for the next
						// shot.
						if (!_ubit2) {
							if (Data._sound == 1)
								res.sRanen.play(1);
							if (mData._vibro == 1)
								Gdx.input.vibrate(ms);
						}
						_ubit2 = false;
					}
				}

				// b stays true only when no ship holds the cell.
				if (b) {

					bool2[j] = false;

					x_texture2 = c.getX();
					y_texture2 = c.getY();
					
					// During a torpedo run the miss mark is added at once and the turn is kept, so
					// the torpedo can go on into further cells.
					if (_torpedoGo1) {
						textRegion = new TextureRegion(res.textureMimo);
						regions_mimo2.add(textRegion);
						xTextures2.add(x_texture2);
						yTextures2.add(y_texture2);
					} else {
						// On a tapped miss the banner switches to player 2 at once, but grid 1
						// opens only when the splash animation ends.
						mData._player_shoots = 2;
						if (Data._sound == 1 && !popal_v_minu) {
							res.sMimo.play(1);
						}
						_startAnimMimo2 = true;
						mAnimMimo2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
							@Override
							public void OnEndAnimation() {
								textRegion = new TextureRegion(res.textureMimo);
								regions_mimo2.add(textRegion);
								xTextures2.add(x_texture2);
								yTextures2.add(y_texture2);
								_shot_p2 = false;
								_shot_p1 = true;
								_startAnimMimo2 = false;
							}
						});
					}
				}
			}
			j++;
		}
	}

	/**
	 * Mirror of Shot_P2 for player 2 firing at grid 1, using bool1, shipListPlayer1, plane 2's
	 * torpedo and j_pobeda_Player2; a tapped miss hands the turn back to player 1.
	 */
	private void Shot_P1(float x, float y) {
		int j = 0, j2 = 0, j3 = 0, j4 = 0, j5 = -1;

		boolean b = true;
		for (Rectangle c : cellsPlayer1) {

			// check that the cell has not been shot yet
			if (c.contains(x, y) & bool1[j]) {
				_shot_p1 = false;
				CheckEntering_the_Mine_P1(c.getX() + 10, c.getY() + 10);

				// check the ships
				for (Rectangle s : shipListPlayer1) {
					j5++;
					if (s.contains(c.getX() + 10, c.getY() + 10)) {
						mData._player_shoots = 2;
						_shot_p1 = false;
						if (_torpedoGo2) {
							_torpedoGo2 = false;
							xTorpedo2 = 550;
						}
						// check for being kill
						for (Rectangle cel : cellsPlayer1) {

							if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool1[j2]) {
								++j3;
							}
							j2++;
						}

						if (j3 == 1) {
							_ubit1 = true;
							if (Data._sound == 1)
								res.sUbit.play(1);
							if (mData._vibro == 1)
								Gdx.input.vibrate(ms + 150);
							boolShip1[j5] = true;
							j_pobeda_Player2++;
							// mark the cells around the sunk ship as missed
							for (Rectangle ar : aroundListPlayer1) {
								if (ar.contains(s)) {
									for (Rectangle ce : cellsPlayer1) {
										if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {
											bool1[j4] = false;
											if (!s.contains(ce.getX() + 10, ce.getY() + 10)) {
												textRegion = new TextureRegion(res.textureMimo);
												regions_mimo1.add(textRegion);
												x_texture1 = ce.getX();
												xTextures1.add(x_texture1);
												y_texture1 = ce.getY();
												yTextures1.add(y_texture1);
											}
										}
										j4++;
									}
								}
							}
						}

						_StartAnimBoom1 = true;
						bool1[j] = false;
						b = false;
						x_ranen1 = c.getX();
						y_ranen1 = c.getY();
						x_animBoom1 = x_ranen1 - 43;
						y_animBoom1 = y_ranen1 - 43;
						mAnimBoom1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
		
							@Override
							public void OnEndAnimation() {
								_StartAnimBoom1 = false;
								_shot_p1 = true;
								
								textRegion = new TextureRegion(res.textureRanen);
								regions_ranen1.add(textRegion);
								xTexturesRanen1.add(x_ranen1);
								yTexturesRanen1.add(y_ranen1);
							}
						});
						if (!_ubit1) {
							if (Data._sound == 1)
								res.sRanen.play(1);
							if (mData._vibro == 1)
								Gdx.input.vibrate(ms);
						}
						_ubit1 = false;
					}
				}
				// draw checks
				if (b) {

					bool1[j] = false;

					x_texture1 = c.getX();
					y_texture1 = c.getY();
					
					if (_torpedoGo2) {
						textRegion = new TextureRegion(res.textureMimo);
						regions_mimo1.add(textRegion);
						xTextures1.add(x_texture1);
						yTextures1.add(y_texture1);
					} else {
						
						mData._player_shoots = 1;
						if (Data._sound == 1 && !popal_v_minu) {
							res.sMimo.play(1);
						}
						_startAnimMimo1 = true;
						mAnimMimo1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
					
							@Override
							public void OnEndAnimation() {
								
								textRegion = new TextureRegion(res.textureMimo);
								regions_mimo1.add(textRegion);
								xTextures1.add(x_texture1);
								yTextures1.add(y_texture1);
								_shot_p2 = true;
								_shot_p1 = false;
								_startAnimMimo1 = false;
							}
						});
					}
				}
			}
			j++;

		}
	}

	/**
	 * Resets every cell to unshot and every ship to hidden, then builds both grids column by
	 * column: the outer loop steps x by 43 and the inner one steps y by 43 from 29, so a cell's
	 * index is column × 10 + row. For example, the grid-2 cell at x 645, y 158 is column 2, row 3,
	 * index 23.
	 */
	public void Creation_of_playing_fields() {

		int i;
		
		for (i = 0; i < bool1.length; i++) {
			bool1[i] = true;
		}
		for (i = 0; i < 10; i++) {
			boolShip1[i] = false;
		}
		
		

		for (i = 0; i < bool2.length; i++) {
			bool2[i] = true;
		}
		for (i = 0; i < 10; i++) {
			boolShip2[i] = false;
		}

		// Grid 2 spans x 559 to 989 and y 29 to 459; its left edge lies 516 to the right of grid
		// 1's, the offset used throughout for grid-2 positions.
		Playing_Fields2 = new Rectangle(559, 29, 430, 430);
		cellsPlayer2 = new ArrayList<Rectangle>();
		x_cell_p2 = 559;
		y_cell_p2 = -14;
		for (i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				y_cell_p2 += 43;
				cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43f, 43f);
				cellsPlayer2.add(cell_p2);

			}
			x_cell_p2 += 43;
			y_cell_p2 = -14;

		}

		cellsPlayer1 = new ArrayList<Rectangle>();
		Playing_Fields1 = new Rectangle(43, 29, 430, 430);

		x_cell_p1 = 43;
		y_cell_p1 = -14;
		for (i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				y_cell_p1 += 43;
				cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43f, 43f);
				cellsPlayer1.add(cell_p1);
			}
			x_cell_p1 += 43;
			y_cell_p1 = -14;

		}

	}

	/**
	 * Copies player 2's ships and border rectangles from Data into new rectangles moved 516 to the
	 * right, leaving Data's rectangles unchanged.
	 */
	private void Arrangement_of_ships_Player2() {
		shipListPlayer2 = new ArrayList<Rectangle>();
		aroundListPlayer2 = new ArrayList<Rectangle>();
		for (Rectangle ship : mData.shipListPlayer2) {
			shipListPlayer2.add(new Rectangle(ship.getX() + 516, ship.getY(), ship.getWidth(), ship.getHeight()));
		}
		for (Rectangle around : mData.aroundListPlayer2) {
			aroundListPlayer2.add(new Rectangle(around.getX() + 516, around.getY(), around.getWidth(), around.getHeight()));
		}
	}

	/**
	 * Player 1's ships and borders are stored as the same rectangle objects Data holds, with no
	 * offset, so Data must hold them in grid-1 coordinates.
	 */
	private void Arrangement_of_ships_Player1() {
		shipListPlayer1 = new ArrayList<Rectangle>();
		aroundListPlayer1 = new ArrayList<Rectangle>();
		for (Rectangle ship : mData.shipListPlayer1) {
			shipListPlayer1.add(ship);
		}
		for (Rectangle around : mData.aroundListPlayer1) {
			aroundListPlayer1.add(around);
		}
	}

	/**
	 * Looks for a grid-1 mine at the point, after player 2 fires there. i_dell keeps the index of
	 * the last matching mine, and 50 means none, which stays distinct only while the list holds at
	 * most 50 mines. A found mine is removed and flagged; without a running torpedo, the blast
	 * plays and the same cell of grid 2 is shot.
	 */
	private void CheckEntering_the_Mine_P1(float _x, float _y) {
		int i = 0, i_dell = 50;
		for (Rectangle _mine : mData.minesListPlayer1) {
			if (_mine.contains(_x, _y)) {
				i_dell = i;
			}
			i++;
		}
		if (i_dell == 50)
			popal_v_minu = false;
		if (i_dell != 50) {
			mData.minesListPlayer1.remove(i_dell);
			popal_v_minu = true;
			if (Data._sound == 1 && !_torpedoGo2)
				res.sMineExplosion.play(1);
			if (!_torpedoGo2) {
				_startAnimMineExpl2 = true;
				x_animMine = _x - 10;
				y_animMine = _y - 10;
				mAnimMineExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						_startAnimMineExpl2 = false;
					}
				});
				// Adding 516 moves the grid-1 point to the matching cell of grid 2, player 2's own
				// grid.
				Check_after_getting_mine_explosion_P1(_x + 516, _y);

			}
		}
	}

	/**
	 * Applies the mine's echo shot to grid 2 with the same cell, ship, sinking and border logic as
	 * Shot_P2. Crosses and miss marks are stored at once, with no animation, sound or turn change,
	 * and ships sunk this way count for player 1 through j_pobeda_Player1.
	 */
	private void Check_after_getting_mine_explosion_P1(float _x, float _y) {
		int j = 0, j2 = 0, j3 = 0, j4 = 0, j5 = -1;
		boolean b = true;
		for (Rectangle c : cellsPlayer2) {
			if (c.contains(_x, _y) & bool2[j]) {
				for (Rectangle s : shipListPlayer2) {
					j5++;
					if (s.contains(c.getX() + 10, c.getY() + 10)) {
						for (Rectangle cel : cellsPlayer2) {

							if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool2[j2])
								++j3;
							j2++;
						}
						if (j3 == 1) {
							boolShip2[j5] = true;
							j_pobeda_Player1++;
							for (Rectangle ar : aroundListPlayer2) {
								if (ar.contains(s)) {
									for (Rectangle ce : cellsPlayer2) {
										if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {
											bool2[j4] = false;
											if (!s.contains(ce.getX() + 10, ce.getY() + 10)) {
												textRegion = new TextureRegion(res.textureMimo);
												regions_mimo2.add(textRegion);
												x_texture2 = ce.getX();
												xTextures2.add(x_texture2);
												y_texture2 = ce.getY();
												yTextures2.add(y_texture2);
											}
										}
										j4++;
									}
								}
							}
						}
					
						bool2[j] = false;
						b = false;
						
						x_ranen2 = c.getX();
						y_ranen2 = c.getY();
						textRegion = new TextureRegion(res.textureRanen);
						regions_ranen2.add(textRegion);
						xTexturesRanen2.add(x_ranen2);
						yTexturesRanen2.add(y_ranen2);

					}
				}
				if (b) {
					bool2[j] = false;
					x_texture2 = c.getX();
					y_texture2 = c.getY();
					
					textRegion = new TextureRegion(res.textureMimo);
					regions_mimo2.add(textRegion);
					xTextures2.add(x_texture2);
					yTextures2.add(y_texture2);
				}
			}

			j++;
		}
	}

	/**
	 * Mirror of the grid-1 mine check for grid 2, whose mine rectangles setMinesP2 has already
	 * moved into grid-2 coordinates; the echo goes to grid 1 at x - 516.
	 */
	private void CheckEntering_the_Mine_P2(float _x, float _y) {
		int i = 0, i_dell = 50;
		for (Rectangle _mine : mData.minesListPlayer2) {
			if (_mine.contains(_x, _y)) {
				i_dell = i;
			}
			i++;
		}

		if (i_dell == 50)
			popal_v_minu = false;
		if (i_dell != 50) {
			mData.minesListPlayer2.remove(i_dell);
			popal_v_minu = true;
			if (Data._sound == 1 && !_torpedoGo1)
				res.sMineExplosion.play(1);
			if (!_torpedoGo1) {

				_startAnimMineExpl = true;
				x_animMine = _x - 10;
				y_animMine = _y - 10;
				mAnimMineExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						_startAnimMineExpl = false;
					}
				});
				Check_after_getting_mine_explosion_P2(_x - 516, _y);
			}
		}
	}

	/**
	 * Mirror of the grid-2 echo: the shot lands on grid 1, and ships sunk this way count for
	 * player 2.
	 */
	private void Check_after_getting_mine_explosion_P2(float _x, float _y) {

		int j = 0, j2 = 0, j3 = 0, j4 = 0, j5 = -1;
		boolean b = true;
		for (Rectangle c : cellsPlayer1) {

			if (c.contains(_x, _y) & bool1[j]) {

				for (Rectangle s : shipListPlayer1) {
					j5++;
					if (s.contains(c.getX() + 10, c.getY() + 10)) {						

						for (Rectangle cel : cellsPlayer1) {							
							if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool1[j2])
								++j3;
							j2++;
						}
						if (j3 == 1) {
							boolShip1[j5] = true;
							j_pobeda_Player2++;
							for (Rectangle ar : aroundListPlayer1) {
								if (ar.contains(s)) {
									for (Rectangle ce : cellsPlayer1) {
										if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {
											bool1[j4] = false;
											if (!s.contains(ce.getX() + 10, ce.getY() + 10)) {
												textRegion = new TextureRegion(res.textureMimo);
												regions_mimo1.add(textRegion);
												x_texture1 = ce.getX();
												xTextures1.add(x_texture1);
												y_texture1 = ce.getY();
												yTextures1.add(y_texture1);
											}
										}
										j4++;
									}
								}
							}
						}
						bool1[j] = false;
						b = false;

						x_ranen1 = c.getX();
						y_ranen1 = c.getY();
						textRegion = new TextureRegion(res.textureRanen);
						regions_ranen1.add(textRegion);
						xTexturesRanen1.add(x_ranen1);
						yTexturesRanen1.add(y_ranen1);

					}
				}
			
				if (b) {

					bool1[j] = false;
					x_texture1 = c.getX();
					y_texture1 = c.getY();
					
					textRegion = new TextureRegion(res.textureMimo);
					regions_mimo1.add(textRegion);
					xTextures1.add(x_texture1);
					yTextures1.add(y_texture1);
				}
			}

			j++;
		}
	}

	/**
	 * Places the sight 55 px left of and below the cell under the finger; if no cell contains the
	 * finger, the flag stays 0.
	 */
	private void drawPricel(ArrayList<Rectangle> cells) {
		int pricel = 0;
		for (Rectangle cell : cells) {
			if (cell.contains(x_finger, y_finger)) {
				pricel++;
				x_pricel = cell.getX() - 55;
				y_pricel = cell.getY() - 55;
			}
		}
		if (pricel > 0)
			pricel_draw = 1;
		if (pricel == 0)
			pricel_draw = 0;
	}

	/**
	 * Each of player 1's defense lines is a band 86 high spanning x 0 to 520 at a height taken
	 * from Data, covering grid 1, where plane 2 flies.
	 */
	private void Filling_AirDefensePlayer1_List() {
		// Add to the sets the height of the lines with Air Defense
		AirDefensePlayer_List1 = new ArrayList<Rectangle>();
		for (Float _y : mData.yLineOfDefenseList_P1) {
			AirDefensePlayer_List1.add(new Rectangle(0, _y, 520, 86));
		}
	}

	/**
	 * Player 2's bands span x 455 to 975 over grid 2, where plane 1 flies.
	 */
	private void Filling_AirDefensePlayer2_List() {
		// Add to the sets the height of the lines with Air Defense
		AirDefensePlayer_List2 = new ArrayList<Rectangle>();
		for (Float _y : mData.yLineOfDefenseList_P2) {
			AirDefensePlayer_List2.add(new Rectangle(455, _y, 520, 86));
		}
	}

	/**
	 * Moves each of Data's grid-2 mine rectangles 516 to the right in place, forcing their size to
	 * 43 × 43, then puts them into a new list assigned back to Data; because the objects
	 * themselves move, Data keeps them in grid-2 coordinates afterwards.
	 */
	private void setMinesP2() {
		ArrayList<Rectangle> tempList = new ArrayList<>();
		for (Rectangle _mine : mData.minesListPlayer2) {
			_mine.set(_mine.getX() + 516, _mine.getY(), 43, 43);
			tempList.add(_mine);
		}
		mData.minesListPlayer2 = new ArrayList<>();
		for (Rectangle _mine : tempList) {
			mData.minesListPlayer2.add(_mine);
		}
	}

	/**
	 * Opening curtain: frame 5 shows until 0.55 s, then frames 4 down to 1 follow in 0.0625 s
	 * steps, and the timer stops after 0.8 s. Frame 3 is drawn in two pieces, the second at x 656.
	 */
	private void PerehodStart() {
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

	/**
	 * Closing curtain: frames 1 up to 5 follow in 0.0625 s steps, and frame 5 is held from 0.25 s
	 * to 0.6 s, so it still covers the screen when present() switches scene at 0.55 s.
	 */
	private void Perehod() {
		if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625) {
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125) {
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25) {
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6) {
			batch.draw(res.texturePerehod_5, 0, 0);
		}
	}

	/**
	 * The platform pause opens the pause popup, so the match stays paused until the popup or the
	 * back key closes it.
	 */
	@Override
	public void pause() {
		 setPauseOn();
	}

	@Override
	public void resume() {
	}

	/**
	 * Shows the advert again, which the constructor hid, and frees this scene's batch.
	 */
	@Override
	public void dispose() {
		mg.actionResolver.setVisibleAdvt(true);
		batch.dispose();
	}
	
	
	/**
	 * The back key toggles the pause popup.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK){
			if(isPopupPause)setPauseOff();
			else setPauseOn();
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
	public void read(String data) {}

	@Override
	public void setItem(int item) {}
	
	@Override
	public void send(String data) {}

	/**
	 * Opens the popup and pauses the plane sounds, remembering which ones were playing so that
	 * setPauseOff resumes exactly those.
	 */
	public void setPauseOn(){
		isPopupPause = true;
		mPopupPause.openPopup();
		if(res.sPlaneGo.isPlaying()){
			res.sPlaneGo.pause();
			playSoundPlane = true;
		}
		if(res.sPlaneCrash.isPlaying()){
			res.sPlaneCrash.pause();
			playSoundPlaneCrash = true;
		}
	}

	/**
	 * Closes the popup and resumes only the sounds that setPauseOn paused, clearing their flags.
	 */
	public void setPauseOff(){
		mPopupPause.closePopup();
		isPopupPause = false;
		if(playSoundPlane){
			res.sPlaneGo.play();
			playSoundPlane = false;
		}
		if(playSoundPlaneCrash){
			res.sPlaneCrash.play();
			playSoundPlaneCrash = false;
		}
	}

}
