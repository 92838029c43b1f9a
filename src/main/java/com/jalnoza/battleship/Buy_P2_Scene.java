/*
 * Runs the screen where the second player spends coins on extras: three planes at 10 each, three
 * air-defense units at 7 each and five mines at 2 each, dragged from a shop area onto a 10 by 10
 * grid of 43-pixel cells. touchDown and update hit-test the shop pieces, update moves the grabbed
 * piece under the finger each frame and computes a placement preview, and touchUp checks the drop,
 * deducts the price and records the purchase in the shared Data object or snaps the piece back
 * home. present draws everything, plays the fade-in and fade-out frames and switches scene once
 * the fade-out passes 0.55 seconds. In Bluetooth battles purchases are also kept as strings and
 * packed by addString when Next is pressed.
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

public class Buy_P2_Scene extends Scene implements InputProcessor {
	
	/**
	 * Lower-left corner of the grid cell under a dragged mine, where the mine preview is drawn.
	 */
	float x_projection_mines, y_projection_mines;
	
	/**
	 * Finger position in the game's virtual coordinates, recomputed in touchDown and in every
	 * update frame.
	 */
	private float x_finger = 0, y_finger = 0;

	private float x_texture_plane, y_texture_plane;

	/**
	 * The grabbed or most recently built plane rectangle; after a grab it is the same object held
	 * in PlanesList, so moving it moves that plane's hit area.
	 */
	private Rectangle Plane;

	/**
	 * Unsold shop planes; this list, the four plane coordinate lists and regions_planes are
	 * parallel and share one index, so a sale must remove that index from all six.
	 */
	private ArrayList<Rectangle> PlanesList;

	private ArrayList<Float> x_texture_plane_list;

	private ArrayList<Float> y_texture_plane_list;

	/**
	 * Home positions a plane snaps back to when a drop is refused or cannot be paid for.
	 */
	private ArrayList<Float> x_texture_plane_list_Start;

	private ArrayList<Float> y_texture_plane_list_Start;

	public ArrayList<TextureRegion> regions_flight_patch;

	public ArrayList<TextureRegion> regions_planes;

	/**
	 * True while a plane is grabbed; i then holds its index into the plane lists.
	 */
	private boolean _finger_touches_the_plane = false;

	/**
	 * Results of the last drop checks: _addPlane means the probe point landed on a grid cell,
	 * _addPlane2 that its row has no flight path yet.
	 */
	private boolean _addPlane = false;

	private boolean _addPlane2 = false;

	/**
	 * 1 when the current drag frame found a grid row for the flight-path preview; update clears it
	 * before each check.
	 */
	int i_plane;

	/**
	 * Position of the flight-path preview; its y is also the row stored when a plane is bought.
	 */
	private float x_texture_flight_patch, y_texture_flight_patch;
	
	private Rectangle AirDefense;

	/**
	 * Same parallel-list layout as the planes, indexed by j while a unit is grabbed.
	 */
	private ArrayList<Rectangle> AirDefenseList;

	private ArrayList<Float> x_texture_AirDefense_list;

	private ArrayList<Float> y_texture_AirDefense_list;

	private ArrayList<Float> x_texture_AirDefense_list_Start;

	private ArrayList<Float> y_texture_AirDefense_list_Start;

	public ArrayList<TextureRegion> regions_AirDefense;

	private boolean _finger_touches_the_AirDefense = false;

	/**
	 * _addAirDefense means the drop point is on the field, _addAirDefense2 that its row is not in
	 * list_of_entrenched_positions.
	 */
	boolean _addAirDefense = false;

	boolean _addAirDefense2 = false;

	/**
	 * 1 while the dragged air-defense unit has a valid row for its preview line.
	 */
	int j_AirDefense;

	private float x_texture_AirDefense, y_texture_AirDefense;
	
	private float x_texture_line_of_defense, y_texture_line_of_defense;

	/**
	 * Row y found by the last air-defense drop check, compared against the blocked rows.
	 */
	float y_pos_AD;
	
	Rectangle MinePlayer;
	
	/**
	 * Unsold shop mines, parallel with the mine coordinate lists and regions_mines_player and
	 * indexed by q while grabbed.
	 */
	private ArrayList<Rectangle> MinesPlayerList;
	
	private ArrayList<Float> x_texture_mine_list;
	
	private ArrayList<Float> y_texture_mine_list;
	
	private ArrayList<Float> x_texture_mine_list_Start;
	
	private ArrayList<Float> y_texture_mine_list_Start;

	public ArrayList<TextureRegion> regions_mines_player;

	private boolean _finger_touches_the_mine = false;
	
	private float x_texture_mine, y_texture_mine;

	/**
	 * Lower-left corner of the cell a dropped mine would occupy.
	 */
	private float x_addMine, y_addMine;

	Rectangle addMinePlayer;

	/**
	 * i_mine is 1 while the dragged mine is over a cell; i_mine2 picks the preview texture, 0 for
	 * a free cell and 1 when a ship or an earlier mine covers it.
	 */
	int i_mine;

	int i_mine2;
	
	/**
	 * Loop counters (_i, _j, _q) and the indexes of the grabbed plane, air-defense unit and mine
	 * (i, j, q).
	 */
	int _i = 0, i = 0;

	int _j = 0, j = 0;

	int _q = 0, q = 0;

	/**
	 * Seconds since the scene opened; drives the fade-in until it passes 0.8.
	 */
	float TimerStartScene;

	boolean _timerStartScene = true;

	/**
	 * Set by Next, Back, the Back key or a received "5"; TimerPerehod then drives the fade-out and
	 * the scene switch.
	 */
	boolean _timerPerehod = false;

	float TimerPerehod = 0;

	/**
	 * Result of the last mine drop check: true when the cell is on the grid and free of ships and
	 * mines.
	 */
	boolean addMine;

	boolean _back = false;

	boolean _next = false;

	private Color color;

	/**
	 * Batch alpha saved while the popup dims the scene, restored before the popup itself is drawn.
	 */
	private float oldAlpha;

	private TextureRegion textRegion;

	private Rectangle	cellPlayer;
	
	private float x_cellPlayer; 
	
	private float	y_cellPlayer;

	/**
	 * The 100 grid cells built by Creation_of_playing_field.
	 */
	private ArrayList<Rectangle> cellsPlayer;

	/**
	 * Bluetooth-only records of purchases as integer strings, packed by addString; Reset replaces
	 * them with empty lists.
	 */
	ArrayList<String> yAirDefStrList = new ArrayList<String>();

	ArrayList<String> yPlaneList = new ArrayList<String>();

	ArrayList<String> xMineList = new ArrayList<String>();

	ArrayList<String>	yMineList = new ArrayList<String>();

	String yAirDefStr;

	String yPlaneStr;

	String	xMineStr;

	String	yMineStr;
	
	/**
	 * Field bounds used only by the air-defense checks, in addition to the cell test.
	 */
	private Rectangle PlayerField;

	/**
	 * _finger_touch is true between touchDown and touchUp; _contains turns true once update has
	 * grabbed a piece, which stops further hit tests for that touch.
	 */
	private boolean _finger_touch = false;

	private boolean _contains = false;
	
	private MyGdxGame mg;
	
	private Data mData;
	
	private Resources res;

	/**
	 * While true the scene is drawn at 0.75 alpha, and the next touch or the Back key closes the
	 * popup.
	 */
	private boolean isPopup = false;

	private Popup mPopup;

	/**
	 * Blocked y values for air defense: each placed line adds its own row and the rows directly
	 * above and below it.
	 */
	private ArrayList<Float> list_of_entrenched_positions;

	public ArrayList<TextureRegion> regions_line_of_defense;

	private Number mNumber;

	SpriteBatch	batch;

	InputMultiplexer inputMultiplexer;

	private ArrayList<Button> arrButtons;

	private Button	buttonReset;

	private Button	buttonNext;

	private Button	buttonBack;

	/**
	 * Score on entering the scene, restored by Reset and Back so purchases made here are undone.
	 */
	int	Coins;

	/**
	 * Builds the shop pieces and grid before input is wired, snapshots the score into Coins and
	 * mData._coins, and puts the scene first in the multiplexer; because every handler here
	 * returns false, each event also reaches the three buttons.
	 */
	public Buy_P2_Scene(MyGdxGame scene) {
		super(scene);
		mg=scene;	
		mData=mg.getData();
		res=mg.getResources();
		setStartPositionPlanes();
		setStartPositionAirDefense();
		setStartPositionMines();
		Coins=mData.score_P2;
		mData._coins = mData.score_P2;
		mPopup=new Popup(res.texturePopupFon,res.texturePopupText);
		list_of_entrenched_positions = new ArrayList<Float>();
		regions_line_of_defense = new ArrayList<TextureRegion>();
		mData.StartInitialize_P2();
		mNumber = new Number(res.texture_AtlasScore,res.texture_AtlasScore.getWidth(),res.texture_AtlasScore.getHeight(),3, 4, 12);
		Creation_of_playing_field();
		
		batch = new SpriteBatch();
		
		// This direct processor is replaced by the multiplexer once the buttons have been added.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer=new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		arrButtons=new ArrayList<Button>();

		// Reset gives back all coins spent here and rebuilds the shop pieces, blocked rows and
		// Bluetooth strings from scratch.
		buttonReset = new Button(res.textureReset,res.textureResetDown,res.sButton_0,null,550,20,0,0,0,0,new IButton() {			
			@Override
			public void onTouthUp() {
				mData.score_P2=Coins;
				setStartPositionPlanes();
				setStartPositionAirDefense();
				setStartPositionMines();
				list_of_entrenched_positions = new ArrayList<Float>();
				regions_line_of_defense = new ArrayList<TextureRegion>();
				mData.StartInitialize_P2();
				yAirDefStrList=new ArrayList<String>();
				yPlaneList=new ArrayList<String>();
				xMineList=new ArrayList<String>();
				yMineList=new ArrayList<String>();
			}			
			@Override
			public void onTouthMoved() {}			
			@Override
			public void onTouthDown() {}
		});
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);
		
		buttonNext = new Button(res.textureNextBtn,res.textureNextBtnDown,res.sButton_0,null,780,20,0,0,0,0,new IButton() {			
			@Override
			public void onTouthUp() {
				// In a Bluetooth battle "3" is sent to the other device and the purchase strings
				// are packed before the fade-out starts.
				if (mData._bluetoothBattle==true) {
					send("3");
					addString();
				}	
				_timerPerehod=true;	
				_next=true;
			}			
			@Override
			public void onTouthMoved() {}			
			@Override
			public void onTouthDown() {}
		});
		arrButtons.add(buttonNext);
		inputMultiplexer.addProcessor(buttonNext);
		
		// Back restores the entry score, dropping purchases made here, then fades out to the fleet
		// arrangement scene.
		buttonBack = new Button(res.textureBack,res.textureBackDown,res.sButton_0,null,5,520,0,0,0,0,new IButton() {			
			@Override
			public void onTouthUp() {
				mData.score_P2=Coins;
				_timerPerehod=true;
				_back=true;
			}			
			@Override
			public void onTouthMoved() {}			
			@Override
			public void onTouthDown() {}
		});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Incoming Bluetooth messages are routed to read only in a Bluetooth battle.
		if (mData._bluetoothBattle==true) {
			mg.actionResolver.setScene(this);	
		}		
		
		mg.actionResolver.setPositionAdvt(1);
	}

	/**
	 * Called once per frame from present: while a touch has not grabbed anything it re-hit-tests
	 * every shop piece, then the grabbed piece follows the finger and its preview is recomputed,
	 * and finally both fade timers advance.
	 */
	@Override
	public void update(float deltaTime) {

		// The score is pushed into the number display every frame so a purchase or refund shows at
		// once.
		mNumber.setNumber(mData.score_P2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

		// The hit test repeats each frame until something is grabbed, so a touch that starts on
		// empty space picks up a piece the finger later slides onto; touchDown never sets
		// _contains, so this also runs on the first frame of every touch.
		if (_finger_touch==true && _contains==false) {
			// помещ курсор в точку касания
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			
			i = 0 ;
			_i = 0;
			for (Rectangle _plane : PlanesList) {
				if (_plane.contains(x_finger, y_finger)) {
					_finger_touches_the_plane = true;
					Plane = _plane;
					i = _i;
					_contains=true;
				}
				_i++;
			}
			
			j = 0 ;
			_j = 0;
			for (Rectangle _airDef : AirDefenseList) {
				if (_airDef.contains(x_finger, y_finger)) {					
					AirDefense = _airDef;
					_finger_touches_the_AirDefense = true;
					j = _j;
					_contains=true;
				}
				_j++;
			}
			
			q = 0 ;
			_q = 0;
			for (Rectangle _mine : MinesPlayerList) {
				if (_mine.contains(x_finger, y_finger)) {					
					MinePlayer = _mine;
					_finger_touches_the_mine = true;
					q = _q;
					_contains=true;
				}
				_q++;
			}
		}
		
		if (_finger_touches_the_plane == true) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			// Subtracting 64 centres the 129-pixel sprite on the finger, so the probe point (x,
			// y+64) used by the checks is the sprite's left edge at finger height.
			x_texture_plane = x_finger - 64 ;
			y_texture_plane = y_finger - 64 ;
			Plane.set(x_texture_plane, y_texture_plane, 129, 129);
			
			x_texture_plane_list.set(i,x_texture_plane);
			y_texture_plane_list.set(i,y_texture_plane);
			
			// Cleared first so the preview disappears as soon as the probe leaves the grid.
			i_plane = 0;
			
			Verify_the_location_Plane(Plane);
		}
		
		if (_finger_touches_the_AirDefense == true) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			x_texture_AirDefense = x_finger - 64 ;
			y_texture_AirDefense = y_finger - 64 ;
			AirDefense.set(x_texture_AirDefense, y_texture_AirDefense, 129, 129);
			
			x_texture_AirDefense_list.set(j,x_texture_AirDefense);
			y_texture_AirDefense_list.set(j,y_texture_AirDefense);
			
			j_AirDefense = 0;
			
			Verify_the_location_AirDefense(AirDefense);
		}
		
		if (_finger_touches_the_mine == true) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			// The 43-pixel mine is centred on the finger, so its probe (x+21, y+21) is the finger
			// itself.
			x_texture_mine = x_finger - 21 ;
			y_texture_mine = y_finger - 21 ;
			MinePlayer.set(x_texture_mine, y_texture_mine, 43, 43);
			
			x_texture_mine_list.set(q,x_texture_mine);
			y_texture_mine_list.set(q,y_texture_mine);
			
			i_mine = 0;
			
			Verify_the_location_Mine(MinePlayer);
		}
		
		if (_timerStartScene==true)
		TimerStartScene+=deltaTime;
		
		if (_timerPerehod==true) {
			TimerPerehod+=deltaTime;			
		}		
		
	}

	/**
	 * Updates state, then draws back to front: backgrounds and labels, buttons, the player's
	 * ships, plane preview and bought flight paths, shop planes, mine preview and mines,
	 * air-defense preview and lines, the score, the fades and the popup; the scene switch runs
	 * after batch.end.
	 */
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);	
		
		batch.begin();
		
		// While the popup is open everything before it is drawn at 0.75 alpha; the old alpha is
		// restored just before the popup.
		if (isPopup==true) {
			color = batch.getColor();
			oldAlpha = color.a;
			color.a = 0.75f;
			batch.setColor(color);	
		}	

		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(res.textureArrOfShipsFon, 0, 0);
		// The player label is drawn only in local two-player mode.
		if (mData._bluetoothBattle==false) {
			batch.draw(res.textureP2, 80, 185);		
		}	
		
		batch.draw(res.textureCost, 890, 405);
		batch.draw(res.texture10, 920, 365);
		batch.draw(res.textureCost, 890, 255);
		batch.draw(res.texture7, 920, 215);
		batch.draw(res.textureCost, 890, 135);
		batch.draw(res.texture2, 920, 95);
		batch.draw(res.textureBaks, 965, 510);	
		
		for (int i=0; i<arrButtons.size(); i++) { 
			arrButtons.get(i).present(batch, deltaTime);				
		}
		
		int i_ship = 0;
		// The ship texture and coordinate lists in mData are indexed together.
		for (TextureRegion ts : mData.regions_ship_player2) {
			batch.draw(ts, mData.xTexturesShipPlayer2.get(i_ship), mData.yTexturesShipPlayer2.get(i_ship));
			i_ship ++;					
		}
		
		// The preview row appears only while a plane is held over the grid.
		if (i_plane == 1 && _finger_touches_the_plane == true)
		batch.draw(res.textureFlightPath, x_texture_flight_patch, y_texture_flight_patch);
		
		int reg = 0;
		for (TextureRegion tm : regions_flight_patch) {						
			// Bought flight paths are drawn from the grid's left edge at x 43, at each stored row.
			batch.draw(tm, 43, mData.yFlightPathList_P2.get(reg));
			reg ++;					
		}
		
		int i_pl = 0;
		for (TextureRegion ts : regions_planes) {		
				batch.draw(ts, x_texture_plane_list.get(i_pl), y_texture_plane_list.get(i_pl));
			i_pl ++;					
		}
		
		// textureCell marks a free cell, textureCellfalse a cell covered by a ship or mine.
		if (i_mine == 1 && _finger_touches_the_mine == true) {
			if (i_mine2 == 0)
			batch.draw(res.textureCell, x_projection_mines, y_projection_mines);
			if (i_mine2 == 1)
			batch.draw(res.textureCellfalse, x_projection_mines, y_projection_mines);
		}
		
		int regMin = 0;
		for (TextureRegion rmp : regions_mines_player) {	
			batch.draw(rmp, x_texture_mine_list.get(regMin), y_texture_mine_list.get(regMin));
			regMin ++;
		}	
		
		int regMine = 0;
		for (TextureRegion tr : mData.regions_mines_player2) {			
				batch.draw(tr, mData.xTexturesMinePlayer2.get(regMine), mData.yTexturesMinePlayer2.get(regMine));
			regMine ++;
		}	
		
		if (j_AirDefense == 1 && _finger_touches_the_AirDefense == true)
				batch.draw(res.textureLineOfDefense, x_texture_line_of_defense, y_texture_line_of_defense);
		
			int regAD = 0;
			for (TextureRegion tm : regions_line_of_defense) {						
					batch.draw(tm, 43, mData.yLineOfDefenseList_P2.get(regAD));
				regAD ++;					
			}
			
			int regAirDefense = 0;
			for (TextureRegion tr : regions_AirDefense) {			
					batch.draw(tr, x_texture_AirDefense_list.get(regAirDefense), y_texture_AirDefense_list.get(regAirDefense));
				regAirDefense ++;
			}
			
			mNumber.present(batch,deltaTime);
		
		if (_timerPerehod==true) {
			Perehod();
		}	
		
		if (_timerStartScene==true) {
			PerehodStart();
		}
		
		if (isPopup==true) {
			color.a = oldAlpha;
			batch.setColor(color);
		}
		
		mPopup.present(batch, deltaTime);
		
		batch.end();
		
		// Once the fade-out passes 0.55 seconds the next scene is chosen: Back returns to fleet
		// arrangement, Next starts the local game, or in Bluetooth mode the game if a "3" has
		// already arrived and the waiting scene otherwise.
		if (_timerPerehod==true && TimerPerehod>0.55) {
			if (_back==true)
			mg.setScene(new ArrOfSh_P2_Scene(mg));
			
			else if (_next==true) {
				if (mData._bluetoothBattle==false)
				mg.setScene(new Game_P1vsP2_Scene(mg));
				if (mData._bluetoothBattle==true) {
					if (mData._next==true)
					mg.setScene(new GameBl_P2_Scene(mg));
					if (mData._next==false)
					mg.setScene(new WaitScene2(mg));	
				}						
			}
			
			// This check runs last, so after a received "5" the menu is the final scene set even
			// if Back or Next was also pressed.
			if (mData._back_in_menu==true)
			mg.setScene(new MenuScene(mg));
		}
	}
	
	/**
	 * Builds 100 cells in column-major order: the outer loop steps x from 43 and the inner loop
	 * steps y from 29, both by 43, so index 23 is column 2, row 3 at (129, 158); y restarts at -14
	 * because it is increased before each cell.
	 */
	public void Creation_of_playing_field() {
		
		cellsPlayer = new ArrayList<Rectangle>();
		
		// Spans x 43 to 473 and y 29 to 416.
		PlayerField = new Rectangle(43, 29, 430, 387);
		
		x_cellPlayer = 43;
		y_cellPlayer = -14;
		for (int i=0; i<10; i++) {
			for (int j=0; j<10; j++) {
				y_cellPlayer=y_cellPlayer+43;
				cellPlayer = new Rectangle (x_cellPlayer, y_cellPlayer, 43, 43);		
				cellsPlayer.add(cellPlayer);	
				
			}		
		
		x_cellPlayer=x_cellPlayer+43;
		y_cellPlayer=-14;
		
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// помещ курсор в точку касания
				x_finger = (Gdx.input.getX() -MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
				y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;				
				
				_finger_touch = true;
				
				i = 0 ;
				_i = 0;
				for (Rectangle _plane : PlanesList) {
					if (_plane.contains(x_finger, y_finger)) {
						_finger_touches_the_plane = true;
						Plane = _plane;
						i = _i;
					}
					_i++;
				}
				
				j = 0 ;
				_j = 0;
				for (Rectangle _airDef : AirDefenseList) {
					if (_airDef.contains(x_finger, y_finger)) {						
						AirDefense = _airDef;
						_finger_touches_the_AirDefense = true;
						j = _j;
					}
					_j++;
				}
				
				q = 0 ;
				_q = 0;
				for (Rectangle _mine : MinesPlayerList) {
					if (_mine.contains(x_finger, y_finger)) {					
						MinePlayer = _mine;
						_finger_touches_the_mine = true;
						q = _q;
					}
					_q++;
				}
				
				if (isPopup==true) {
					mPopup.closePopup();
					isPopup = false;
				}
			
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		_finger_touch = false;
		_contains=false;
		
			if (_finger_touches_the_plane==true) {
				_finger_touches_the_plane=false;
				Verify_the_location_Plane_TouchUP(Plane);
				Check_whether_the_position_is_free(Plane);
				// A plane is bought only when it landed on the grid in a row without a flight
				// path; the price is deducted first and refunded if the score would go negative,
				// so with 7 coins the score drops to -3, the popup opens and it returns to 7.
				if (_addPlane==true && _addPlane2==true) {				
					mData.score_P2 = mData.score_P2 - 10;
					if(mData.score_P2>=0) {
						// The flight path is stored at the probe's row; in a Bluetooth battle the
						// row is also kept as an integer string.
						mData.yFlightPathList_P2.add(y_texture_flight_patch);
						
						if (mData._bluetoothBattle==true) {
							yPlaneStr=String.valueOf((int) y_texture_flight_patch);
							yPlaneList.add(yPlaneStr);	
						}
						
						textRegion = new TextureRegion(res.textureFlightPath);						
						regions_flight_patch.add(textRegion);	
						// remove with an int argument removes by index, which keeps the six
						// parallel lists aligned, including the Float lists.
						regions_planes.remove(i);		
						x_texture_plane_list.remove(i);
						y_texture_plane_list.remove(i);
						x_texture_plane_list_Start.remove(i);
						y_texture_plane_list_Start.remove(i);
						PlanesList.remove(i);}		
					else {
						mPopup.openPopup();
						isPopup = true;						
						mData.score_P2 = mData.score_P2 + 10;
						Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
						PlanesList.set(i, Plane);
						x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));		
						y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
					}
				}
				// A refused drop returns the plane home; this branch never follows a completed
				// sale, because both flags were true there.
				if (_addPlane==false || _addPlane2==false) {
					Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);	
					PlanesList.set(i, Plane);
					x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));		
					y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
				}	
			}
			
			if (_finger_touches_the_AirDefense==true) {
				_finger_touches_the_AirDefense=false;
				Verify_the_location_AirDefense_TouchUP(AirDefense);
				Check_whether_the_position_is_free_AD(AirDefense);
				if (_addAirDefense==true && _addAirDefense2==true) {				
					mData.score_P2 = mData.score_P2 - 7;
					if(mData.score_P2>=0) {	
						mData.yLineOfDefenseList_P2.add(y_texture_line_of_defense);
						
						if (mData._bluetoothBattle==true) {
							yAirDefStr=String.valueOf((int) y_texture_line_of_defense);
							yAirDefStrList.add(yAirDefStr);	
						}
						
						textRegion = new TextureRegion(res.textureLineOfDefense);						
						regions_line_of_defense.add(textRegion);	
						// Marking the row and both neighbours keeps lines at least two rows apart:
						// a line at 115 blocks 72, 115 and 158, so a drop at 158 is refused and
						// one at 201 accepted.
						list_of_entrenched_positions.add(y_texture_line_of_defense);
						list_of_entrenched_positions.add(y_texture_line_of_defense+43);
						list_of_entrenched_positions.add(y_texture_line_of_defense-43);
						regions_AirDefense.remove(j);		
						x_texture_AirDefense_list.remove(j);
						y_texture_AirDefense_list.remove(j);
						x_texture_AirDefense_list_Start.remove(j);
						y_texture_AirDefense_list_Start.remove(j);
						AirDefenseList.remove(j);}
					else {
						mPopup.openPopup();
						isPopup = true;
						mData.score_P2 = mData.score_P2 + 7;
						AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
						AirDefenseList.set(j, AirDefense);
						x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));		
						y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
					}
				}
				if (_addAirDefense==false || _addAirDefense2==false) {
					AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);	
					AirDefenseList.set(j, AirDefense);
					x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));		
					y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
				}	
			}
			
			if (_finger_touches_the_mine==true) {
				_finger_touches_the_mine=false;
				Verify_the_location_Mine_TouchUP(MinePlayer);
				// A mine is bought only if its cell is on the grid and not covered by a ship or
				// earlier mine, at the same deduct-then-refund rule with a price of 2.
				if (addMine==true) {				
					mData.score_P2 = mData.score_P2 - 2;
					if(mData.score_P2>=0) {
						// Bought mines go straight into mData's mine lists, which the next mine
						// check reads, so two mines cannot share a cell.
						addMinePlayer = new Rectangle(x_addMine, y_addMine, 43, 43);	
						mData.minesListPlayer2.add(addMinePlayer);
						mData.xTexturesMinePlayer2.add(x_addMine);
						mData.yTexturesMinePlayer2.add(y_addMine);
						
						if (mData._bluetoothBattle==true) {
							xMineStr=String.valueOf((int) x_addMine);
							yMineStr=String.valueOf((int) y_addMine);
							xMineList.add(xMineStr);
							yMineList.add(yMineStr);	
						}
						
						textRegion = new TextureRegion(res.textureMina);						
						mData.regions_mines_player2.add(textRegion);	
						regions_mines_player.remove(q);		
						x_texture_mine_list.remove(q);
						y_texture_mine_list.remove(q);
						x_texture_mine_list_Start.remove(q);
						y_texture_mine_list_Start.remove(q);
						MinesPlayerList.remove(q);}	
					else {
						mPopup.openPopup();
						isPopup = true;
						mData.score_P2 = mData.score_P2 + 2;
						MinePlayer.set(x_texture_mine_list_Start.get(q), y_texture_mine_list_Start.get(q), 43, 43);
						MinesPlayerList.set(q, MinePlayer);
						x_texture_mine_list.set(q, x_texture_mine_list_Start.get(q));		
						y_texture_mine_list.set(q, y_texture_mine_list_Start.get(q));
					}
				}
				if (addMine==false) {
					MinePlayer.set(x_texture_mine_list_Start.get(q), y_texture_mine_list_Start.get(q), 43, 43);	
					MinesPlayerList.set(q, MinePlayer);
					x_texture_mine_list.set(q, x_texture_mine_list_Start.get(q));		
					y_texture_mine_list.set(q, y_texture_mine_list_Start.get(q));
				}	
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
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (isPopup==true) {
				mPopup.closePopup();
				isPopup = false;
			}	
			else {		
				mData.score_P2=Coins;
				_timerPerehod=true;
				_back=true;
			}		
		}	
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public Scene setScene(int scene) {
		return null;
	}
	@Override
	public void read(String data) {
		
		int i=Integer.parseInt(data);
		
		if (i==3) {
			mData._next=true;
		}
		
		if (i==5) {
			mData._back_in_menu=true;
			_timerPerehod=true;
		}		
	}
	@Override
	public void setItem(int item) {
	}
	@Override
	public void send(String data) {
		mg.actionResolver.sendMsg(data);		
	}
	/**
	 * Takes the row y of the cell containing the probe for the flight-path preview: a finger at
	 * (300, 200) gives a plane at (236, 136) and probe (236, 200), in the cell at y 158. Because
	 * contains includes edges, a probe on a row boundary matches two cells and the later cell
	 * wins.
	 */
	private void Verify_the_location_Plane(Rectangle _plane) {
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(x_texture_plane, y_texture_plane+64)) {
				x_texture_flight_patch = 43 ;
				y_texture_flight_patch = _cell.getY() ;
				i_plane = 1;
			}				
		}
	}
	
	/**
	 * Any cell containing the probe means the drop is on the grid; it reads the plane position
	 * fields, not its parameter.
	 */
	private void Verify_the_location_Plane_TouchUP(Rectangle _plane) {
		int p = 0;
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(x_texture_plane, y_texture_plane+64)) {
				p++;
			}				
		}
		if (p > 0) 
			_addPlane = true;
		if (p == 0) 
			_addPlane = false;
	}
	
	/**
	 * Builds a 430 by 43 strip for each bought flight-path row and refuses the drop if the probe
	 * lies in any of them.
	 */
	private void Check_whether_the_position_is_free(Rectangle _plane) {
		int p = 0;
		for (Float pos : mData.yFlightPathList_P2) {
			Rectangle _pos = new Rectangle(43, pos, 430, 43);
			if (_pos.contains(x_texture_plane, y_texture_plane+64)) {
				p++;
			}				
		}
		if (p > 0) {
			_addPlane2 = false;
		}
		if (p == 0) {
			_addPlane2 = true;
		}
	}
	
	/**
	 * Like the plane check, but the air-defense probe must also fall inside PlayerField before the
	 * preview row is taken.
	 */
	private void Verify_the_location_AirDefense(Rectangle _airDefense) {
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_airDefense.getX(), _airDefense.getY()+64)) {
				if (PlayerField.contains(_airDefense.getX(), _airDefense.getY()+64)) {
					x_texture_line_of_defense = 43 ;
					y_texture_line_of_defense = _cell.getY() ;
					j_AirDefense = 1;
				}				
			}				
		}
	}
	
	/**
	 * Stores the matching row in y_pos_AD for the blocked-row check that follows; with no match
	 * y_pos_AD keeps its old value, but _addAirDefense is false then.
	 */
	private void Verify_the_location_AirDefense_TouchUP(Rectangle _airDefense) {
		int p = 0;
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_airDefense.getX(), _airDefense.getY()+64)) {
				if (PlayerField.contains(_airDefense.getX(), _airDefense.getY()+64)) {
					y_pos_AD = _cell.getY() ;
					p++;
				}				
			}				
		}
		if (p > 0) 
			_addAirDefense = true;
		if (p == 0) 
			_addAirDefense = false;
	}
	
	/**
	 * The Float is unboxed, so this compares values; exact equality holds because both sides come
	 * from cell y values and whole steps of 43.
	 */
	private void Check_whether_the_position_is_free_AD(Rectangle _airDefense) {
		int p = 0;
		for (Float y_pos : list_of_entrenched_positions) {
			if (y_pos == y_pos_AD) {
				p++;
			}					
		}
		
		if (p > 0) {
			_addAirDefense2 = false;
		}
		
		
		if (p == 0) {
			_addAirDefense2 = true;
		}
		
	}
	
	/**
	 * Finds the cell under the mine's centre and sets i_mine2 for the preview; a finger at (100,
	 * 100) selects the cell at (86, 72), tested against ships and mines at the point (96, 82).
	 */
	private void Verify_the_location_Mine(Rectangle _mine) {
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_mine.getX()+21, _mine.getY()+21)) {
					i_mine = 1;
					x_projection_mines = _cell.getX();
					y_projection_mines = _cell.getY();
					i_mine2 = 0;
					for (Rectangle _ship : mData.shipListPlayer2) {
						if (_ship.contains(_cell.getX()+10, _cell.getY()+10)) {
							i_mine2 = 1;
						}		
					}
					for (Rectangle m : mData.minesListPlayer2) {
						if (m.contains(_cell.getX()+10, _cell.getY()+10)) {
							i_mine2 = 1;
						}		
					}					
			}				
		}
	}

	/**
	 * iM starts at 1 so a drop off the grid is refused; a matching cell sets it to 0 and any
	 * covering ship or mine sets it back to 1.
	 */
	private void Verify_the_location_Mine_TouchUP(Rectangle _mine) {
		int iM = 1;
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_mine.getX()+21, _mine.getY()+21)) {
				iM = 0 ;
				x_addMine = _cell.getX();
				y_addMine = _cell.getY();
					for (Rectangle _ship : mData.shipListPlayer2) {
						if (_ship.contains(_cell.getX()+10, _cell.getY()+10)) {
							iM = 1 ;
						}		
					}
					for (Rectangle m : mData.minesListPlayer2) {
						if (m.contains(_cell.getX()+10, _cell.getY()+10)) {
							iM = 1;
						}		
					}
			}
		}
		if (iM == 0)
			addMine = true;
		if (iM == 1) 
			addMine = false;
	}

	
	/**
	 * Recreates the plane lists with three planes at x 516, 645 and 774 on y 340, 129 pixels apart
	 * so they sit side by side, and empties the bought flight-path sprites.
	 */
	private void setStartPositionPlanes() {
		PlanesList = new ArrayList<Rectangle>();
		x_texture_plane_list = new ArrayList<Float>();
		y_texture_plane_list = new ArrayList<Float>();
		x_texture_plane_list_Start = new ArrayList<Float>();
		y_texture_plane_list_Start = new ArrayList<Float>();
		
		regions_planes = new ArrayList<TextureRegion>();
		
		x_texture_plane = 516;
		y_texture_plane = 340;		
		Plane = new Rectangle(x_texture_plane, y_texture_plane, 129, 129);	
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);
		textRegion = new TextureRegion(res.texturePlane);		
		regions_planes.add(textRegion);
		
		x_texture_plane = 645;
		y_texture_plane = 340;		
		Plane = new Rectangle(x_texture_plane, y_texture_plane, 129, 129);	
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);		
		
		textRegion = new TextureRegion(res.texturePlane);		
		regions_planes.add(textRegion);
		
		x_texture_plane = 774;
		y_texture_plane = 340;		
		Plane = new Rectangle(x_texture_plane, y_texture_plane, 129, 129);	
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);		
		
		textRegion = new TextureRegion(res.texturePlane);		
		regions_planes.add(textRegion);
		
		regions_flight_patch = new ArrayList<TextureRegion>();
	}
	
	/**
	 * Same layout as the planes, on y 201, for three air-defense units.
	 */
	private void setStartPositionAirDefense() {
		AirDefenseList = new ArrayList<Rectangle>();
		x_texture_AirDefense_list = new ArrayList<Float>();
		y_texture_AirDefense_list = new ArrayList<Float>();
		x_texture_AirDefense_list_Start = new ArrayList<Float>();
		y_texture_AirDefense_list_Start = new ArrayList<Float>();

		regions_AirDefense = new ArrayList<TextureRegion>();
		
		x_texture_AirDefense = 516;
		y_texture_AirDefense = 201;		
		AirDefense = new Rectangle(x_texture_AirDefense, y_texture_AirDefense, 129, 129);	
		x_texture_AirDefense_list.add(x_texture_AirDefense);
		y_texture_AirDefense_list.add(y_texture_AirDefense);
		x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
		AirDefenseList.add(AirDefense);
		textRegion = new TextureRegion(res.textureAirDefense);		
		regions_AirDefense.add(textRegion);
		
		x_texture_AirDefense = 645;
		y_texture_AirDefense = 201;		
		AirDefense = new Rectangle(x_texture_AirDefense, y_texture_AirDefense, 129, 129);	
		x_texture_AirDefense_list.add(x_texture_AirDefense);
		y_texture_AirDefense_list.add(y_texture_AirDefense);
		x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
		AirDefenseList.add(AirDefense);		
		
		textRegion = new TextureRegion(res.textureAirDefense);		
		regions_AirDefense.add(textRegion);
		
		x_texture_AirDefense = 774;
		y_texture_AirDefense = 201;		
		AirDefense = new Rectangle(x_texture_AirDefense, y_texture_AirDefense, 129, 129);	
		x_texture_AirDefense_list.add(x_texture_AirDefense);
		y_texture_AirDefense_list.add(y_texture_AirDefense);
		x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
		AirDefenseList.add(AirDefense);		
		
		textRegion = new TextureRegion(res.textureAirDefense);		
		regions_AirDefense.add(textRegion);
	}
	
	/**
	 * Five shop mines 86 pixels apart on y 115.
	 */
	private void setStartPositionMines() {
		MinesPlayerList = new ArrayList<Rectangle>();
		x_texture_mine_list = new ArrayList<Float>();
		y_texture_mine_list = new ArrayList<Float>();
		x_texture_mine_list_Start = new ArrayList<Float>();
		y_texture_mine_list_Start = new ArrayList<Float>();

		regions_mines_player = new ArrayList<TextureRegion>();
		
		addMinetoList(516);
		addMinetoList(602);
		addMinetoList(688);
		addMinetoList(774);
		addMinetoList(860);
	}
	
	/**
	 * Appends one mine at the given x to every parallel mine list.
	 */
	private void addMinetoList(float _x) {
		x_texture_mine = _x;
		y_texture_mine = 115;		
		MinePlayer = new Rectangle(x_texture_mine, y_texture_mine, 43, 43);	
		MinesPlayerList.add(MinePlayer);		
		x_texture_mine_list.add(x_texture_mine);
		y_texture_mine_list.add(y_texture_mine);
		x_texture_mine_list_Start.add(x_texture_mine);
		y_texture_mine_list_Start.add(y_texture_mine);
		
		textRegion = new TextureRegion(res.textureMina);		
		regions_mines_player.add(textRegion);
	}
	
	/**
	 * Packs Bluetooth purchases into mData strings of space-separated integers, each after its own
	 * fixed prefix; mines list all x values then all y values, so cells (86, 72) and (129, 115)
	 * give "6000 86 129 72 115". An empty list leaves its string unchanged, and the branches cover
	 * up to 3 lines, 3 flight paths and 5 mines, the shop's counts.
	 */
	private void addString(){
		if (yAirDefStrList.size()==1)
		mData.massAirDef2="5000"+" "+yAirDefStrList.get(0);
		if (yAirDefStrList.size()==2)
		mData.massAirDef2="5000"+" "+yAirDefStrList.get(0)+" "+yAirDefStrList.get(1);
		if (yAirDefStrList.size()==3)
		mData.massAirDef2="5000"+" "+yAirDefStrList.get(0)+" "+yAirDefStrList.get(1)+" "+yAirDefStrList.get(2);
		if (yPlaneList.size()==1)
		mData.massPlane2="4000"+" "+yPlaneList.get(0);
		if (yPlaneList.size()==2)
		mData.massPlane2="4000"+" "+yPlaneList.get(0)+" "+yPlaneList.get(1);
		if (yPlaneList.size()==3)
		mData.massPlane2="4000"+" "+yPlaneList.get(0)+" "+yPlaneList.get(1)+" "+yPlaneList.get(2);
		if (xMineList.size()==1) {
			String xMass = "6000"+" "+xMineList.get(0);
			String yMass = yMineList.get(0);
			mData.massMines2=xMass+" "+yMass;
		}
		if (xMineList.size()==2) {
			String xMass = "6000"+" "+xMineList.get(0)+" "+xMineList.get(1);
			String yMass = yMineList.get(0)+" "+yMineList.get(1);
			mData.massMines2=xMass+" "+yMass;
		}
		if (xMineList.size()==3) {
			String xMass = "6000"+" "+xMineList.get(0)+" "+xMineList.get(1)+" "+xMineList.get(2);
			String yMass = yMineList.get(0)+" "+yMineList.get(1)+" "+yMineList.get(2);
			mData.massMines2=xMass+" "+yMass;
		}
		if (xMineList.size()==4) {
			String xMass = "6000"+" "+xMineList.get(0)+" "+xMineList.get(1)+" "+xMineList.get(2)+" "+xMineList.get(3);
			String yMass = yMineList.get(0)+" "+yMineList.get(1)+" "+yMineList.get(2)+" "+yMineList.get(3);
			mData.massMines2=xMass+" "+yMass;
		}
		if (xMineList.size()==5) {
			String xMass = "6000"+" "+xMineList.get(0)+" "+xMineList.get(1)+" "+xMineList.get(2)+" "+xMineList.get(3)+" "+xMineList.get(4);
			String yMass = yMineList.get(0)+" "+yMineList.get(1)+" "+yMineList.get(2)+" "+yMineList.get(3)+" "+yMineList.get(4);
			mData.massMines2=xMass+" "+yMass;
		}		
		
	}
	
	/**
	 * Fade-in: texturePerehod_5 for the first 0.55 seconds, then frames 4 down to 1 for 0.0625
	 * seconds each, after which the flag is cleared and nothing more is drawn.
	 */
	private void PerehodStart() {
		if (_timerStartScene==true && TimerStartScene>0 && TimerStartScene<0.55) {
			batch.draw(res.texturePerehod_5,0,0);	
			}	
			if (_timerStartScene==true && TimerStartScene>0.55 && TimerStartScene<0.6125) {
				batch.draw(res.texturePerehod_4,0,0);
				}
			if (_timerStartScene==true && TimerStartScene>0.6125 && TimerStartScene<0.675) {
				batch.draw(res.texturePerehod_3,0,0);
				batch.draw(res.texturePerehod_3_1,656,0);
				}
			if (_timerStartScene==true && TimerStartScene>0.675 && TimerStartScene<0.7375) {
				batch.draw(res.texturePerehod_2,0,0);
				}
			if (_timerStartScene==true && TimerStartScene>0.7375 && TimerStartScene<0.8) {
				batch.draw(res.texturePerehod_1,0,0);
				}
			if (_timerStartScene==true && TimerStartScene>0.8) {
				_timerStartScene=false;
				}
	}
	
	/**
	 * Fade-out: frames 1 to 4 for 0.0625 seconds each, then frame 5 up to 0.6 seconds; present
	 * switches scene once TimerPerehod passes 0.55, during that last frame.
	 */
	private void Perehod() {
		if (_timerPerehod==true && TimerPerehod>0 && TimerPerehod<0.0625) {
			batch.draw(res.texturePerehod_1,0,0);	
			}	
			if (_timerPerehod==true && TimerPerehod>0.0625 && TimerPerehod<0.125) {
				batch.draw(res.texturePerehod_2,0,0);
				}
			if (_timerPerehod==true && TimerPerehod>0.125 && TimerPerehod<0.1875) {
				batch.draw(res.texturePerehod_3,0,0);
				batch.draw(res.texturePerehod_3_1,656,0);
				}
			if (_timerPerehod==true && TimerPerehod>0.1875 && TimerPerehod<0.25) {
				batch.draw(res.texturePerehod_4,0,0);
				}	
			if (_timerPerehod==true && TimerPerehod>0.25 && TimerPerehod<0.6) {
				batch.draw(res.texturePerehod_5,0,0);
				}	
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

}
