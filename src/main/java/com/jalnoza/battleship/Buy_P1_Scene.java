/*
 * Runs player one's shop screen, where coins from mData.score_P1 buy planes (10), air-defense
 * units (7) and mines (2) by dragging stock items from their start positions right of the field
 * onto a 10x10 grid of 43-pixel cells. touchDown, and update while the finger stays down, hit-test
 * the stock rectangles and set a per-kind drag flag. update then moves the grabbed item under the
 * finger and computes a snapped preview. touchUp either commits the purchase into mData and drops
 * the item from its parallel stock lists, or snaps it back to its start. present draws everything,
 * plays the intro and exit overlays, and swaps scenes once the exit timer passes 0.55 seconds; in
 * bluetooth games placements are also serialized into strings on mData and short codes are
 * exchanged through the action resolver.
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

/**
 * Acts as its own InputProcessor and is registered first in the multiplexer; every touch handler
 * returns false, so the same events still reach the three buttons behind it.
 */
public class Buy_P1_Scene extends Scene implements InputProcessor {
	
	/**
	 * x_addMine/y_addMine hold the free cell chosen by Verify_the_location_Mine_TouchUP, y_pos_AD
	 * holds the row picked for an air-defense drop, and x_cellPlayer/y_cellPlayer are scratch
	 * cursors used while building the grid.
	 */
	private float x_addMine, y_addMine,		y_pos_AD,	x_cellPlayer,		y_cellPlayer;
	/**
	 * Each stock kind keeps parallel lists indexed alike: the Rectangle list, the current x/y
	 * lists, the start x/y lists and the TextureRegion list. Every add or remove must touch all of
	 * them at the same index, or drawing and snap-back read the wrong item or go out of range.
	 */
	private float x_texture_plane, 			y_texture_plane;				private ArrayList<Float> x_texture_plane_list,		y_texture_plane_list;
	private float x_texture_mine,  			y_texture_mine;					private ArrayList<Float> x_texture_mine_list,		y_texture_mine_list;
	private float x_texture_AirDefense, 	y_texture_AirDefense;			private ArrayList<Float> x_texture_AirDefense_list,	y_texture_AirDefense_list;
	/**
	 * Snapped preview positions: the defense line and the flight path are full-row overlays drawn
	 * at x 43, at the y of the row under the dragged item.
	 */
	private float x_texture_line_of_defense,y_texture_line_of_defense,		x_texture_flight_patch,		y_texture_flight_patch;
	
	/**
	 * Set by Verify_the_location_Mine_TouchUP; true only when the drop point lies on a cell with
	 * no ship or placed mine.
	 */
	boolean addMine; 
	
	/**
	 * Plane, MinePlayer and AirDefense hold references to the list element being dragged, so
	 * calling set on them moves that list entry as well.
	 */
	private Rectangle Plane; 		private ArrayList<Rectangle> 	PlanesList; 	private ArrayList<Float> x_texture_plane_list_Start; 		private ArrayList<Float> y_texture_plane_list_Start;
	Rectangle MinePlayer;			private ArrayList<Rectangle> 	MinesPlayerList; private ArrayList<Float> x_texture_mine_list_Start; 		private ArrayList<Float> y_texture_mine_list_Start;
	private Rectangle AirDefense;	private ArrayList<Rectangle> 	AirDefenseList; private ArrayList<Float> x_texture_AirDefense_list_Start;	private ArrayList<Float> y_texture_AirDefense_list_Start;
	private Rectangle cellPlayer;	private ArrayList<Rectangle> 	cellsPlayer;	private Rectangle PlayerField;
	
	Rectangle addMinePlayer;	
	
	
	
	private float x_finger=0, y_finger=0; 					// координаты пальца при нажатии
	private boolean _finger_touches_the_plane=false;    	// проверка на наличие пальца на спрайте (самолёты)
	
	private boolean _addPlane = false;
	private boolean _addPlane2 = false;
	
    private boolean _finger_touches_the_AirDefense=false;   // проверка на наличие пальца на спрайте (ПВО)
    boolean _addAirDefense = false;
    boolean _addAirDefense2 = false;
	
	private boolean _finger_touches_the_mine=false;  		// проверка на наличие пальца на спрайте (мины)
	/**
	 * For each placed air defense, list_of_entrenched_positions holds its row y and the rows 43
	 * above and below it, so a new defense cannot go in the same row or a neighbouring one.
	 */
	public ArrayList<TextureRegion> regions_planes; 		private ArrayList<Float> list_of_entrenched_positions;
	public ArrayList<TextureRegion> regions_flight_patch;	public ArrayList<TextureRegion> regions_AirDefense;
	public ArrayList<TextureRegion> regions_line_of_defense;	public ArrayList<TextureRegion> regions_mines_player;
	private TextureRegion textRegion;
	private Color color; 
	private float oldAlpha=0f;
	
	/**
	 * TimerStartScene drives the intro overlay, and TimerPerehod drives the exit overlay and the
	 * scene change; x/y_projection_mines is the cell the dragged mine would land on.
	 */
	float 	TimerStartScene,	TimerPerehod,	x_projection_mines , y_projection_mines;
	/**
	 * _back and _next choose the target scene once the exit timer finishes.
	 */
	boolean _timerStartScene=true, _timerPerehod=false, _back=false, _next=false;
	/**
	 * i, j and q are the list indices of the grabbed plane, air defense and mine; _i, _j and _q
	 * are loop counters used while finding them.
	 */
	int i=0, j=0, q = 0;
	int _i=0, _j=0, _q=0;
	/**
	 * _finger_touch is true between touchDown and touchUp; _contains turns true once update has
	 * grabbed an item, which stops the per-frame hit test.
	 */
	private boolean _finger_touch=false, _contains=false;
	private boolean isPopup = false;
	
	private MyGdxGame mg; 
	
	private Data mData;
	private Resources res;
	
	/**
	 * Snapshot of player one's coins on entry. Reset, the back button and the BACK key restore
	 * mData.score_P1 to it, undoing purchases made on this screen.
	 */
	int Coins;
	private Popup mPopup;
	
	SpriteBatch batch;
	
	InputMultiplexer inputMultiplexer;
	
	private ArrayList <Button> arrButtons; 
	
	private Button buttonBack;
	private Button buttonNext;
	private Button buttonReset;


	private Number mNumber;
	

	public Buy_P1_Scene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		mData = mg.getData();
		res = mg.getResources();
	
		setStartPositionPlanes();
		setStartPositionAirDefense();
		setStartPositionMines();
		
		Coins = mData.score_P1;
		mData._coins = mData.score_P1;
		mPopup = new Popup(res.texturePopupFon,res.texturePopupText);
		list_of_entrenched_positions = new ArrayList<Float>();
		regions_line_of_defense = new ArrayList<TextureRegion>();
		mData.StartInitialize_P1();
	 	mNumber = new Number(res.texture_AtlasScore, res.texture_AtlasScore.getWidth(), res.texture_AtlasScore.getHeight(),3,4,12);
        // Must run before any drag, because every placement check walks cellsPlayer.
        Creation_of_playing_field();
		
		batch = new SpriteBatch();
		// Replaced by the multiplexer set further down.
		Gdx.input.setInputProcessor(this);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
        arrButtons = new ArrayList<Button>();
        // Reset restores the entry coin count and rebuilds every stock list, the defense-row
        // blocklist and the bluetooth strings, so earlier purchases are dropped from this screen's
        // state.
        buttonReset = new Button(res.textureReset,		res.textureResetDown, 	res.sButton_0, null, 550, 20, 0, 0, 0, 0, new IButton() { public void onTouthUp() {
					mData.score_P1 = Coins;
					
			        setStartPositionPlanes();
					setStartPositionAirDefense();
					setStartPositionMines();
					list_of_entrenched_positions = new ArrayList<Float>();
					regions_line_of_defense = new ArrayList<TextureRegion>();
					mData.StartInitialize_P1();
					yAirDefStrList = new ArrayList<String>();
					yPlaneList = new  ArrayList<String>();
					
					xMineList = new  ArrayList<String>();
					yMineList = new  ArrayList<String>();
					} public void onTouthMoved() { } public void onTouthDown() { } });
                arrButtons.add(buttonReset);
                inputMultiplexer.addProcessor(buttonReset);
        // In bluetooth games, code 3 is sent to the opponent and the placement strings are written
        // into mData before the exit transition starts; the target scene is picked in present.
        buttonNext  = new Button(res.textureNextBtn, 	res.textureNextBtnDown, res.sButton_0, null, 780, 20, 0, 0, 0, 0, new IButton() { public void onTouthUp() {
        			if(mData._bluetoothBattle)
					{
        				send("3");
        				addString();
					}
					_timerPerehod = true;
					_next = true;
					} public void onTouthMoved() { } public void onTouthDown() { } });
                arrButtons.add(buttonNext);
                inputMultiplexer.addProcessor(buttonNext);
        // Back refunds by restoring the entry coins before leaving.
        buttonBack  = new Button(res.textureBack, 		res.textureBackDown, 	res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() { public void onTouthUp() {
        			mData.score_P1 = Coins;
					_timerPerehod = true;
					_back = true;
        			} public void onTouthMoved() { } public void onTouthDown() { } });
                arrButtons.add(buttonBack);
                inputMultiplexer.addProcessor(buttonBack);

		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// In bluetooth mode the resolver is pointed at this scene, so incoming messages arrive
		// through read.
		if(mData._bluetoothBattle) mg.actionResolver.setScene(this);
		mg.actionResolver.setPositionAdvt(1);
	}	

	
	
	@Override
	public void update(float deltaTime) {


		// Redraws the coin count each frame, right-anchored at (900, 500), so deductions and
		// refunds show at once.
		mNumber.setNumber(mData.score_P1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);


		// While the finger is down and nothing is grabbed yet, the hit test repeats each frame, so
		// sliding onto a stock item picks it up; _contains then stops the search until touchUp.
		if(_finger_touch && !_contains) {
			// Maps the raw screen position into scene coordinates: x subtracts svX and scales by
			// WinWconst/svW, and y is also flipped because screen y grows downward while scene y
			// grows upward.
			x_finger  = MyGdxGame.WinWconst * (Gdx.input.getX() - MyGdxGame.svX) / MyGdxGame.svW;
			y_finger  = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - MyGdxGame.svY) / MyGdxGame.svH;
		
				i=0;_i=0;
				// When rectangles overlap, the last match in list order wins, and one touch can
				// grab items of several kinds at once.
				for (Rectangle _plane:PlanesList) {
					if(_plane.contains(x_finger,y_finger)) {
						_finger_touches_the_plane = true;
						Plane = _plane;
						i = _i; _contains = true;
					}
					_i++;	
				}
				
				j=0;_j=0;
				for (Rectangle _airDef:AirDefenseList) {
					if(_airDef.contains(x_finger,y_finger)) {
						AirDefense = _airDef;
						_finger_touches_the_AirDefense = true;
						j = _j; _contains = true;
					}
					_j++;
				}
				
				q=0;_q=0;
				for (Rectangle _mine:MinesPlayerList) {
					if(_mine.contains(x_finger,y_finger)) {
						MinePlayer = _mine;
						_finger_touches_the_mine = true;
						q = _q; _contains = true;
					}
					_q++;
				}
			}
		
		
		// Keeps the 129x129 plane centred on the finger (offset 64) and writes the new spot into
		// both the rectangle and the draw lists at index i.
		if (_finger_touches_the_plane){
			x_finger  = MyGdxGame.WinWconst * (Gdx.input.getX() - MyGdxGame.svX) / MyGdxGame.svW   ;
			y_finger  =  MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - MyGdxGame.svY) / MyGdxGame.svH;
				   					
				   	   	x_texture_plane   			= x_finger -64;  
				   	   	y_texture_plane 			= y_finger -64;
				   	   	Plane.set(x_texture_plane,  y_texture_plane, 129, 129); 
			   	   		
			   	   		x_texture_plane_list.set(i, x_texture_plane);	
			   	   		y_texture_plane_list.set(i, y_texture_plane);
			   	   	
			   	   // Cleared each frame, so the flight-path preview shows only while the current
			   	   // position lies over a cell.
			   	   i_plane=0;
			   	   Verify_the_location_Plane(Plane);
			   	   	
		}
				
		// Same centring for the air defense; j_AirDefense is cleared first, so the defense-line
		// preview appears only while the item is over the field.
		if (_finger_touches_the_AirDefense){
		x_finger  = MyGdxGame.WinWconst * (Gdx.input.getX() - MyGdxGame.svX) / MyGdxGame.svW   ;
		y_finger  =  MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - MyGdxGame.svY) / MyGdxGame.svH;
			   					
			   		x_texture_AirDefense   			= x_finger -64;  
			   		y_texture_AirDefense 			= y_finger - 64;
			   		AirDefense.set(x_texture_AirDefense,  y_texture_AirDefense, 129, 129); 
		   	   		
		   	   		x_texture_AirDefense_list.set(j, x_texture_AirDefense);	
		   	   		y_texture_AirDefense_list.set(j, y_texture_AirDefense);
		   	   	
		   	   	j_AirDefense=0;
		 		Verify_the_location_AirDefense( AirDefense);
		 		   	   	}
		
		// The 43x43 mine is centred with offset 21, so the centre probe in
		// Verify_the_location_Mine is the finger point itself.
		if (_finger_touches_the_mine)
		{
			x_finger  = MyGdxGame.WinWconst * (Gdx.input.getX() - MyGdxGame.svX) / MyGdxGame.svW   ;
			y_finger  =  MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - MyGdxGame.svY) / MyGdxGame.svH;
				   					
			   	   	x_texture_mine   			= x_finger - 21;  
			   	   	y_texture_mine 				= y_finger - 21 ;
			   	   	MinePlayer.set(x_texture_mine,  y_texture_mine, 43, 43); 
			   	   		
			   	   		x_texture_mine_list.set(q, x_texture_mine);	
			   	   		y_texture_mine_list.set(q, y_texture_mine);
			   	   	
			   	   i_mine=0;
			   	Verify_the_location_Mine(MinePlayer);
		}
				
		
		
		// Each timer runs only while its flag is set; the exit timer keeps counting until the
		// scene is replaced.
		if(_timerStartScene) TimerStartScene+=deltaTime;
		if(_timerPerehod) TimerPerehod+=deltaTime;	
		
		

	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
				
				batch.setProjectionMatrix(mg.getCamera().combined);
		        batch.begin();
		        
				// With the popup open, the scene is drawn at 0.75 alpha; the previous alpha is
				// restored just before the popup itself is drawn, so the popup stays fully opaque.
				if(isPopup) {
					color = batch.getColor();
					oldAlpha = color.a;
					color.a = 0.75f;
					batch.setColor(color);
				}	
		        
		        batch.draw(res.textureBumaga, 0, 0);
				batch.draw(res.textureArrOfShipsFon,  0, 0);
				if(!mData._bluetoothBattle) batch.draw(res.textureP1,  80,185);
				
				// Price labels 10, 7 and 2 sit beside the plane, air-defense and mine stock rows
				// at y 340, 201 and 115.
				batch.draw(res.textureCost,  890,405);
				batch.draw(res.texture10,  920,365);
				batch.draw(res.textureCost,  890,255);
				batch.draw(res.texture7,  920,215);
				batch.draw(res.textureCost,  890,135);
				batch.draw(res.texture2,  920,95);
				batch.draw(res.textureBaks,  965,510);
				
				for(int i=0;i<arrButtons.size();i++)
                	arrButtons.get(i).present(batch, deltaTime);
				
				int i_ship = 0;
				for (TextureRegion ts:mData.regions_ship_player1) {
					batch.draw(ts, mData.xTexturesShipPlayer1.get(i_ship), mData.yTexturesShipPlayer1.get(i_ship));
					i_ship++;
				}
				

					// The flight-path preview is drawn only while a plane is held and its probe is
					// on a cell; placed flight paths and the remaining stock planes are drawn
					// after it, on top.
					if((i_plane==1)&& _finger_touches_the_plane)
					 batch.draw(res.textureFlightPath,x_texture_flight_patch, y_texture_flight_patch);
						
					
					int reg=0;
					for (TextureRegion tm:regions_flight_patch) {
						batch.draw(tm, 43, mData.yFlightPathList_P1.get(reg));
						reg++;
					}
					

					int i_pl=0;
						for (TextureRegion ts:regions_planes) {
							batch.draw(ts, x_texture_plane_list.get(i_pl),y_texture_plane_list.get(i_pl)); i_pl++;
					}
						
						// i_mine2 picks the preview: textureCell when the target cell is free,
						// textureCellfalse when a ship or placed mine covers it.
						if((i_mine==1)&&(_finger_touches_the_mine))
						{
							if(	i_mine2==0) { batch.draw(res.textureCell,x_projection_mines, y_projection_mines);}
							if( i_mine2==1) { batch.draw(res.textureCellfalse,x_projection_mines, y_projection_mines);}
						}
						
					int regMin=0;
						for (TextureRegion rmp:regions_mines_player) {
							batch.draw(rmp,x_texture_mine_list.get(regMin),y_texture_mine_list.get(regMin)); regMin++;
						}
			
					// Mines already bought are read from mData, not from this scene's stock lists.
					int regMine=0;
						for (TextureRegion tr:mData.regions_mines_player1) {
							batch.draw(tr,mData.xTexturesMinePlayer1.get(regMine),mData.yTexturesMinePlayer1.get(regMine)); regMine++;
					}
					
					if((j_AirDefense==1) && _finger_touches_the_AirDefense)
						 batch.draw(res.textureLineOfDefense, x_texture_line_of_defense, y_texture_line_of_defense);
						
					int regAD=0;
					for (TextureRegion tm:regions_line_of_defense) {
						batch.draw(tm, 43, mData.yLineOfDefenseList_P1.get(regAD));
						regAD++;
					}
					
					int regAirDefense=0;
						for (TextureRegion tr:regions_AirDefense) {
							batch.draw(tr,x_texture_AirDefense_list.get(regAirDefense),y_texture_AirDefense_list.get(regAirDefense)); regAirDefense++;
						}
						
						
						mNumber.present(batch, deltaTime);
					
					
					// Overlays are drawn last within the batch so they cover the scene, and the
					// popup is drawn after them.
					if(_timerPerehod) Perehod();
					if(_timerStartScene) PerehodStart();
					
					
					if(isPopup) {
						color.a  = oldAlpha;
						batch.setColor(color);
					}
					mPopup.present(batch,deltaTime);
				
				batch.end();
				
				// After 0.55 s of the exit overlay the next scene is chosen. Back opens
				// ArrOfSh_P1_Scene. Next opens ArrOfSh_P2_Scene offline; in bluetooth mode it
				// opens GameBl_P1_Scene when read has set mData._next, and WaitScene1 otherwise.
				if(_timerPerehod && TimerPerehod > 0.55 )
				{
					if(_back)
				    mg.setScene(new ArrOfSh_P1_Scene(mg));
					else if(_next)
					{
					 if(!mData._bluetoothBattle)	
					 mg.setScene(new ArrOfSh_P2_Scene(mg));
					
					if(mData._bluetoothBattle)
					{
					 if(mData._next) 
					 mg.setScene(new GameBl_P1_Scene(mg));
					 if(!mData._next) 
					 mg.setScene(new WaitScene1(mg));
					}
					}
					// Set by read on code 5. Because read also starts the exit timer without
					// setting _back or _next, this is the only branch that then fires.
					if(mData._back_in_menu)
					 mg.setScene(new MenuScene(mg));
				}		
			}

	
	/**
	 * Builds the 100 cells column by column. x runs from 43 to 430 in steps of 43, and y restarts
	 * at -14 and gains 43 before each cell, so rows run from 29 to 416. A cell's index is
	 * column*10 + row; for example, index 23 is the cell at x 129, y 158.
	 */
	public void Creation_of_playing_field() {
	 	cellsPlayer = new ArrayList <Rectangle>();
		// PlayerField is 430 wide and 387 high from (43, 29); an air-defense drop must fall inside
		// it as well as inside a cell.
		PlayerField = new Rectangle(43, 29,  430,387);
		x_cellPlayer = 43;
		y_cellPlayer = -14;
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				y_cellPlayer=y_cellPlayer+43;
				cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
				cellsPlayer.add(cellPlayer);
			}	
			x_cellPlayer=x_cellPlayer+43;
			y_cellPlayer = -14;
		}
		
	}
	
	/**
	 * Records the touch and grabs any stock item under it. _contains is left false, so update
	 * repeats the hit test on the next frame. A touch also closes an open popup.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
				// Reads Gdx.input rather than the x and y parameters, with the same mapping as
				// update.
				x_finger  = MyGdxGame.WinWconst * (Gdx.input.getX() - MyGdxGame.svX) / MyGdxGame.svW   ;
				y_finger  =  MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - MyGdxGame.svY) / MyGdxGame.svH;
				_finger_touch = true;
				
				
				
				i=0;_i=0;
				for (Rectangle _plane:PlanesList) {
					if(_plane.contains(x_finger,y_finger)) {
						_finger_touches_the_plane = true;
						Plane = _plane;
						i = _i;
					}
					_i++;	
				}
				
				j=0;_j=0;
				for (Rectangle _airDef:AirDefenseList) {
					if(_airDef.contains(x_finger,y_finger)) {
						AirDefense = _airDef;
						_finger_touches_the_AirDefense = true;
						j = _j;
					}
					_j++;
				}
				
				q=0;_q=0;
				for (Rectangle _mine:MinesPlayerList) {
					if(_mine.contains(x_finger,y_finger)) {
						MinePlayer = _mine;
						_finger_touches_the_mine = true;
						q = _q;
					}
					_q++;
				}
			
				
				if(isPopup) { 
					mPopup.closePopup();
					isPopup  = false;
				}
				// Returning false lets the multiplexer pass the touch on to the buttons.
				return false;
	}

	
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
			// Clearing _contains lets the next touch start a new hit test.
			_finger_touch = false;
			_contains = false;
		
			
			// The plane is bought only when its probe lands on a cell and that row has no flight
			// path yet; otherwise it snaps back.
			if (_finger_touches_the_plane){
					
				_finger_touches_the_plane = false;
				Verify_the_location_Plane_TouchUP(Plane);		
				Check_whether_the_position_is_free(Plane);
					
					
					if(_addPlane && _addPlane2){
						// The price is taken first and refunded if the balance goes negative. For
						// example, with 8 coins, 8 - 10 = -2, so the popup opens and the score
						// returns to 8.
						mData.score_P1 = mData.score_P1 - 10;
						
		   				
		   				if(mData.score_P1>=0){
		   					mData.yFlightPathList_P1.add(y_texture_flight_patch);
		   					
		   					if(	mData._bluetoothBattle)	{
		   						yPlaneStr = String.valueOf((int) y_texture_flight_patch);
		   						yPlaneList.add(yPlaneStr);
		   					}
		   					
		   					
		   					textRegion = new TextureRegion(res.textureFlightPath);
		   					regions_flight_patch.add(textRegion);	
		   					// All parallel lists drop index i together, and later planes shift
		   					// down by one.
		   					regions_planes.remove(i);
		    				x_texture_plane_list.remove(i);
		    				y_texture_plane_list.remove(i);
		    				x_texture_plane_list_Start.remove(i);
		    				y_texture_plane_list_Start.remove(i);
		    				PlanesList.remove(i);
		    				
		    			}else{
		    				mPopup.openPopup();
							isPopup = true;
		    				mData.score_P1 = mData.score_P1 + 10;
		    				Plane.set(x_texture_plane_list_Start.get(i),  y_texture_plane_list_Start.get(i), 129, 129); 
				   			PlanesList.set(i, Plane);
					 	   x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));	
					 	   y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
		    			}
		   				
		   					
		                }
						// Runs when either check failed. After a purchase both flags are still
						// true, so a bought plane, already removed at i, is not touched here.
						if((!(_addPlane))|| (!(_addPlane2))){
				   			Plane.set(x_texture_plane_list_Start.get(i),  y_texture_plane_list_Start.get(i), 129, 129); 
				   			PlanesList.set(i, Plane);
				 	   x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));	
				 	  y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));	
				   			}	
								   			
			}
				
			
			// An air defense needs a row inside PlayerField that list_of_entrenched_positions does
			// not already block.
			if (_finger_touches_the_AirDefense) {
				_finger_touches_the_AirDefense = false;
				Verify_the_location_AirDefense_TouchUP(AirDefense);
				Check_whether_the_position_is_free_AD(AirDefense);
				
					if(_addAirDefense && _addAirDefense2){
						mData.score_P1 = mData.score_P1 - 7;
						
		   				
		   				if(mData.score_P1>=0){
		   					mData.yLineOfDefenseList_P1.add(y_texture_line_of_defense);
		   					
		   					if(mData._bluetoothBattle)	{
		   						yAirDefStr = String.valueOf((int) y_texture_line_of_defense);
		   						yAirDefStrList.add(yAirDefStr);
		   					}
		   					
		   					textRegion = new TextureRegion(res.textureLineOfDefense);
		   					regions_line_of_defense.add(textRegion);	
		   					// Blocks the chosen row and both of its neighbours; for example, a
		   					// defense at 158 blocks 158, 201 and 115.
		   					list_of_entrenched_positions.add(y_texture_line_of_defense);
		   					list_of_entrenched_positions.add(y_texture_line_of_defense+43);
		   					list_of_entrenched_positions.add(y_texture_line_of_defense-43);
		   					regions_AirDefense.remove(j);
		    				x_texture_AirDefense_list.remove(j);
		    				y_texture_AirDefense_list.remove(j);
		    				x_texture_AirDefense_list_Start.remove(j);
		    				y_texture_AirDefense_list_Start.remove(j);
		    				AirDefenseList.remove(j);
		    				
		    			}else{
		    				mPopup.openPopup();
							isPopup = true;
		    					mData.score_P1 = mData.score_P1 + 7;
		    					AirDefense.set(x_texture_AirDefense_list_Start.get(j),  y_texture_AirDefense_list_Start.get(j), 129, 129); 
				   				AirDefenseList.set(j, AirDefense);
						 	   		x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));	
						 	   		y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
		    				}
		   					
		                }
						if((!(_addAirDefense))|| (!(_addAirDefense2))){
							AirDefense.set(x_texture_AirDefense_list_Start.get(j),  y_texture_AirDefense_list_Start.get(j), 129, 129); 
				   				AirDefenseList.set(j, AirDefense);
				 	   x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));	
				 	   y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
				   			}
								   			
			}
			
			// A mine only needs a free cell; unlike planes and defenses, it has no row check.
			if (_finger_touches_the_mine)
			{
				_finger_touches_the_mine = false;
				Verify_the_location_Mine_TouchUP(MinePlayer);
				
				if(addMine){
					mData.score_P1 = mData.score_P1 - 2;
		   				if(mData.score_P1>=0){
		   				// The committed mine takes the snapped cell position, not the point where
		   				// the finger let go.
		   				addMinePlayer  = new Rectangle(x_addMine, y_addMine, 43, 43);
		   				mData.minesListPlayer1.add(addMinePlayer);
		   				mData.xTexturesMinePlayer1.add(x_addMine);   
		   				mData.yTexturesMinePlayer1.add(y_addMine); 
		   				
		   				if(	mData._bluetoothBattle)	{
		   					xMineStr = String.valueOf((int) x_addMine);
		   					yMineStr = String.valueOf((int) y_addMine);
		   					xMineList.add(xMineStr);
		   					yMineList.add(yMineStr);
		   				}
		   				
		   			    textRegion = new TextureRegion(res.textureMina);	
		   				mData.regions_mines_player1.add(textRegion);
		   				regions_mines_player.remove(q);
    				x_texture_mine_list.remove(q);
    				y_texture_mine_list.remove(q);
    				x_texture_mine_list_Start.remove(q);
    				y_texture_mine_list_Start.remove(q);
    				MinesPlayerList.remove(q);
		   				
		   				}else{	
		   					mPopup.openPopup();
		   					isPopup = true;
		   					mData.score_P1 = mData.score_P1 + 2;
			   				MinePlayer.set(x_texture_mine_list_Start.get(q),  y_texture_mine_list_Start.get(q), 43, 43); 
	   						MinesPlayerList.set(q, MinePlayer);
						 	   x_texture_mine_list.set(q, x_texture_mine_list_Start.get(q));	
						 	   y_texture_mine_list.set(q, y_texture_mine_list_Start.get(q));	
				   		
		   				}
		   			}
				
				if(!(addMine)){
		   			   MinePlayer.set(x_texture_mine_list_Start.get(q),  y_texture_mine_list_Start.get(q), 43, 43); 
	   						MinesPlayerList.set(q, MinePlayer);
				 	   x_texture_mine_list.set(q, x_texture_mine_list_Start.get(q));	
				 	   y_texture_mine_list.set(q, y_texture_mine_list_Start.get(q));	
		   			}
			}
			
			
			return false;
		}
	
	

	/**
	 * Each of i_plane, i_mine and j_AirDefense is 1 while the current drag position is over a
	 * cell, which gates the previews; i_mine2 is 1 when that cell is taken.
	 */
	int i_plane, i_mine, i_mine2,j_AirDefense;
	
	/**
	 * Probes the plane's left edge at half height, (x, y+64). Rectangle.contains includes edges,
	 * so a probe on a shared border matches two cells and the later one in the list sets the row.
	 * For example, a finger at (300, 200) puts the plane at (236, 136); the probe (236, 200) lies
	 * in the cell at x 215, y 158, so the flight path goes to y 158.
	 */
	private void Verify_the_location_Plane(Rectangle _plane) {
		
		for (Rectangle _cell:cellsPlayer) {
			if(_cell.contains(x_texture_plane, (y_texture_plane + 64))) {
				x_texture_flight_patch = 43;
				y_texture_flight_patch = _cell.getY();
				i_plane=1;
			}	
		}
	}

	/**
	 * Uses the same probe as during the drag but only reports whether any cell matched.
	 * x_texture_plane still holds the last frame's position, since touchUp does not move the
	 * plane.
	 */
	private void Verify_the_location_Plane_TouchUP(Rectangle _plane) {
		
		int p=0;
		for (Rectangle _cell:cellsPlayer) {
			if(_cell.contains(x_texture_plane, (y_texture_plane + 64))) {
				p++;
			}
		}
		if(p>0) { _addPlane = true; } if(p==0) { _addPlane = false; }
	}
	
	/**
	 * Each placed flight path spans the field width at its row y; if the probe falls inside any of
	 * them, the row is taken.
	 */
	private void Check_whether_the_position_is_free(Rectangle _plane) {
		int p=0;
			for (Float pos:mData.yFlightPathList_P1) {
				Rectangle _pos = new Rectangle(43, pos,  430,43);
				if(_pos.contains(x_texture_plane, (y_texture_plane + 64))) {
					p++;
				}
			}
		if(p>0) { _addPlane2 = false; } if(p==0) { _addPlane2 = true; }
	}
	
	/**
	 * Reads the position from the rectangle rather than the texture fields, and also requires the
	 * probe to lie inside PlayerField.
	 */
	private void Verify_the_location_AirDefense(Rectangle _airDefense) {
		
		for (Rectangle _cell:cellsPlayer) {
			if(_cell.contains(_airDefense.getX(), (_airDefense.getY() + 64))&&PlayerField.contains(_airDefense.getX(), (_airDefense.getY() + 64))) {
				x_texture_line_of_defense = 43;
				y_texture_line_of_defense = _cell.getY();
				j_AirDefense=1;
			}	
		}
	}
	
	/**
	 * Leaves y_pos_AD at its previous value when no cell matches; _addAirDefense is then false, so
	 * that stale row is never committed.
	 */
	private void Verify_the_location_AirDefense_TouchUP(Rectangle _airDefense) {
		
		int p=0;
		for (Rectangle _cell:cellsPlayer) {
			if(_cell.contains(_airDefense.getX(), (_airDefense.getY() + 64))&&PlayerField.contains(_airDefense.getX(), (_airDefense.getY() + 64))) {
				y_pos_AD = _cell.getY();
				p++;
			}
		}
		if(p>0) { _addAirDefense = true; } if(p==0) { _addAirDefense = false; }
	}
	
	/**
	 * Compares exact float values. This works because every row value comes from integer steps of
	 * 43, which a float holds exactly.
	 */
	private void Check_whether_the_position_is_free_AD(Rectangle _airDefense) {
		int p=0;
			for (Float y_pos:list_of_entrenched_positions) {
				if(y_pos==y_pos_AD)
					p++;
			}
		if(p>0) { _addAirDefense2 = false; } if(p==0) { _addAirDefense2 = true; }
	}
	
	/**
	 * Probes the mine centre. Occupancy is tested with a point 10 pixels inside the target cell
	 * against the ship and mine rectangles, so a rectangle that merely touches the cell edge does
	 * not count.
	 */
	private void Verify_the_location_Mine(Rectangle _mine) {
			for (Rectangle _cell:cellsPlayer) {
				
				if(_cell.contains((_mine.getX() + 21), (_mine.getY() + 21))) {
				
					i_mine=1;
					x_projection_mines = _cell.getX();
					y_projection_mines = _cell.getY();
					i_mine2=0;
					
					for (Rectangle _ship:mData.shipListPlayer1) {
						if(_ship.contains((_cell.getX() + 10), (_cell.getY() + 10))) 
						{
							i_mine2=1;
						}
					}
					
					for (Rectangle m:mData.minesListPlayer1) {
						if(m.contains((_cell.getX() + 10), (_cell.getY() + 10))) 
						{
							i_mine2=1;
						}
					}
					
				}	
			}
		}
	
	/**
	 * iM starts at 1 (blocked), becomes 0 when a cell is found, and returns to 1 if that cell is
	 * occupied; a drop off the grid therefore leaves addMine false.
	 */
	private void Verify_the_location_Mine_TouchUP(Rectangle _mine) {
		int iM=1;
			for (Rectangle _cell:cellsPlayer) {
				if(_cell.contains((_mine.getX() + 21), (_mine.getY() + 21))) {
					iM = 0;
					x_addMine = _cell.getX();
					y_addMine = _cell.getY();
					
					for (Rectangle _ship:mData.shipListPlayer1) {
						if(_ship.contains((_cell.getX() + 10), (_cell.getY() + 10))) 
						{
							iM = 1;
						}
					}
					
					for (Rectangle m:mData.minesListPlayer1) {
						if(m.contains((_cell.getX() + 10), (_cell.getY() + 10))) 
						{
							iM = 1;
						}
					}
				}	
			}	
			if(iM == 0) 
			{
				addMine = true; 
			} 
			if(iM == 1) 
			{
				addMine = false;
			}
			
		}
	
	
	
	/**
	 * Places three planes side by side at x 516, 645 and 774 (129 apart) and y 340; the start
	 * lists record where a rejected drop snaps back to. Also empties regions_flight_patch.
	 */
	private void setStartPositionPlanes() {
		PlanesList = new ArrayList<Rectangle>();
		x_texture_plane_list = new ArrayList<Float>();
		y_texture_plane_list = new ArrayList<Float>();
		x_texture_plane_list_Start = new ArrayList<Float>();
		y_texture_plane_list_Start = new ArrayList<Float>();
		regions_planes = new ArrayList<TextureRegion>();
		
		x_texture_plane = 516;  	y_texture_plane=340;
		Plane = new Rectangle( x_texture_plane,  y_texture_plane,129,129);
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);
		textRegion = new TextureRegion(res.texturePlane);	
		regions_planes.add(textRegion);
		 
		x_texture_plane = 645;  	y_texture_plane=340; 
		Plane = new Rectangle( x_texture_plane,  y_texture_plane,129,129);
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);
		textRegion = new TextureRegion(res.texturePlane);	
		regions_planes.add(textRegion);

		x_texture_plane = 774;  	y_texture_plane=340;
        Plane = new Rectangle( x_texture_plane,  y_texture_plane,129,129);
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
	 * Places three air defenses at the same x steps, at y 201.
	 */
	private void setStartPositionAirDefense() {
		AirDefenseList = new ArrayList<Rectangle>();
		x_texture_AirDefense_list = new ArrayList<Float>();
		y_texture_AirDefense_list = new ArrayList<Float>();
		x_texture_AirDefense_list_Start = new ArrayList<Float>();
		y_texture_AirDefense_list_Start = new ArrayList<Float>();
		regions_AirDefense = new ArrayList<TextureRegion>();
		
		x_texture_AirDefense = 516;  	y_texture_AirDefense = 201;
        AirDefense = new Rectangle( x_texture_AirDefense,  y_texture_AirDefense,129,129);
        x_texture_AirDefense_list.add(x_texture_AirDefense);
        y_texture_AirDefense_list.add(y_texture_AirDefense);
        x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
        AirDefenseList.add(AirDefense);
		textRegion = new TextureRegion(res.textureAirDefense);	
		regions_AirDefense.add(textRegion);

		x_texture_AirDefense = 645;  	y_texture_AirDefense = 201;
        AirDefense = new Rectangle( x_texture_AirDefense,  	y_texture_AirDefense,129,129);
        x_texture_AirDefense_list.add(x_texture_AirDefense);
        y_texture_AirDefense_list.add(y_texture_AirDefense);
        x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
        AirDefenseList.add(AirDefense);
		textRegion = new TextureRegion(res.textureAirDefense);	
		regions_AirDefense.add(textRegion);
		
		x_texture_AirDefense = 774;  	y_texture_AirDefense = 201;
        AirDefense = new Rectangle( x_texture_AirDefense,  y_texture_AirDefense,129,129);
	    x_texture_AirDefense_list.add(x_texture_AirDefense);
	    y_texture_AirDefense_list.add(y_texture_AirDefense);
	    x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
	    AirDefenseList.add(AirDefense);
		textRegion = new TextureRegion(res.textureAirDefense);	
		regions_AirDefense.add(textRegion);
		
	}
	
	/**
	 * Places five mines at y 115, 86 apart from x 516 to 860.
	 */
	private void setStartPositionMines() {
			MinesPlayerList   	= new ArrayList<Rectangle>();
			x_texture_mine_list = new ArrayList<Float>();
			y_texture_mine_list = new ArrayList<Float>();
			x_texture_mine_list_Start = new ArrayList<Float>();
			y_texture_mine_list_Start = new ArrayList<Float>();
			regions_mines_player	= new ArrayList<TextureRegion>();
			
			addMinetoList(516);
			addMinetoList(602);
			addMinetoList(688);
			addMinetoList(774);
			addMinetoList(860);
	}
	
	private void addMinetoList(float _x) {
		x_texture_mine   =  _x;  		
		 y_texture_mine  =  115;
		 MinePlayer 	  	= new Rectangle( x_texture_mine,  y_texture_mine,43,43);
		 MinesPlayerList.add(MinePlayer);
			x_texture_mine_list.add(x_texture_mine);
				y_texture_mine_list.add(y_texture_mine);
				x_texture_mine_list_Start.add(x_texture_mine);
				y_texture_mine_list_Start.add(y_texture_mine);
				textRegion = new TextureRegion(res.textureMina);	
				regions_mines_player.add(textRegion);
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Disposes only the batch this scene created; textures come from res and are not touched.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}
	
	/**
	 * Although written after the constructor, these initializers run before the constructor body,
	 * so the reset callback and touchUp find the lists already created.
	 */
	ArrayList<String> yAirDefStrList = new ArrayList<String>();
	String yAirDefStr;
	
	ArrayList<String> yPlaneList = new ArrayList<String>();
	String yPlaneStr;
	
	ArrayList<String> xMineList = new ArrayList<String>();
	ArrayList<String> yMineList = new ArrayList<String>();
	String xMineStr;
	String yMineStr;

	// Builds the placement messages for the bluetooth opponent
	private void addString() {
		
		
		// Each message is a fixed prefix followed by space-separated integer coordinates, and an
		// empty list leaves its mData field unchanged. Mine messages list all x values first, then
		// all y values; for example, mines at (215, 158) and (258, 29) give 6000 215 258 158 29.
		if(yAirDefStrList.size()==1) {mData.massAirDef1 = "5000 " + yAirDefStrList.get(0);}
		if(yAirDefStrList.size()==2) {mData.massAirDef1 = "5000 " + yAirDefStrList.get(0)+" "+ yAirDefStrList.get(1);}
        if(yAirDefStrList.size()==3) {mData.massAirDef1 = "5000 " + yAirDefStrList.get(0)+" "+ yAirDefStrList.get(1)+" "+ yAirDefStrList.get(2);}
        
		if(yPlaneList.size()==1) {mData.massPlane1 = "4000 " + yPlaneList.get(0);}
		if(yPlaneList.size()==2) {mData.massPlane1 = "4000 " + yPlaneList.get(0)+" "+ yPlaneList.get(1);}
		if(yPlaneList.size()==3) {mData.massPlane1 = "4000 " + yPlaneList.get(0)+" "+ yPlaneList.get(1)+" "+ yPlaneList.get(2);}
		
		if(xMineList.size()==1) {mData.massMines1 = "6000 " + xMineList.get(0)+" "+ yMineList.get(0);}
		if(xMineList.size()==2) {mData.massMines1 = "6000 " + xMineList.get(0)+" "+ xMineList.get(1)+" "+ yMineList.get(0)+" "+ yMineList.get(1);}
		if(xMineList.size()==3) {mData.massMines1 = "6000 " + xMineList.get(0)+" "+ xMineList.get(1)+" "+ xMineList.get(2)+" "+ yMineList.get(0)+" "+ yMineList.get(1)+" "+ yMineList.get(2);}
		if(xMineList.size()==4) {mData.massMines1 = "6000 " + xMineList.get(0)+" "+ xMineList.get(1)+" "+ xMineList.get(2)+" "+ xMineList.get(3)+" "+ yMineList.get(0)+" "+ yMineList.get(1)+" "+ yMineList.get(2)+" "+ yMineList.get(3);}
		if(xMineList.size()==5) {mData.massMines1 = "6000 " + xMineList.get(0)+" "+ xMineList.get(1)+" "+ xMineList.get(2)+" "+ xMineList.get(3)+" "+ xMineList.get(4)+" "+ yMineList.get(0)+" "+ yMineList.get(1)+" "+ yMineList.get(2)+" "+ yMineList.get(3)+" "+ yMineList.get(4);}
	}

	/**
	 * The intro overlay shows frame 5 for the first 0.55 s, then frames 4 to 1 for 0.0625 s each,
	 * after which the flag turns off for good. A time exactly on a boundary matches no branch, so
	 * that frame draws no overlay.
	 */
	private void PerehodStart() {
		if(_timerStartScene && TimerStartScene > 0 &&  TimerStartScene < 0.55) batch.draw(res.texturePerehod_5, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.55 &&  TimerStartScene < 0.6125) batch.draw(res.texturePerehod_4, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.6125 &&  TimerStartScene < 0.675){batch.draw(res.texturePerehod_3, 0, 0); batch.draw(res.texturePerehod_3_1, 656, 0);}
		if(_timerStartScene && TimerStartScene > 0.675 &&  TimerStartScene < 0.7375) batch.draw(res.texturePerehod_2, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.7375 &&  TimerStartScene < 0.8) batch.draw(res.texturePerehod_1, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.8)  _timerStartScene = false;
	}
	
	/**
	 * The exit overlay runs frames 1 to 4 for 0.0625 s each, then holds frame 5; present swaps the
	 * scene after 0.55 s, while frame 5 is still showing.
	 */
	private void Perehod() {
		if(_timerPerehod && TimerPerehod > 0 &&  TimerPerehod < 0.0625) batch.draw(res.texturePerehod_1, 0, 0);
		if(_timerPerehod && TimerPerehod > 0.0625 &&  TimerPerehod < 0.125) batch.draw(res.texturePerehod_2, 0, 0);
		if(_timerPerehod && TimerPerehod > 0.125 &&  TimerPerehod < 0.1875){batch.draw(res.texturePerehod_3, 0, 0); batch.draw(res.texturePerehod_3_1, 656, 0);}
		if(_timerPerehod && TimerPerehod > 0.1875 &&  TimerPerehod < 0.25) batch.draw(res.texturePerehod_4, 0, 0);
		if(_timerPerehod && TimerPerehod > 0.25 &&  TimerPerehod < 0.6)  batch.draw(res.texturePerehod_5, 0, 0);
	}


	@Override
	public boolean touchDragged(int x, int y, int pointer) {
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
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	/**
	 * BACK closes an open popup first; otherwise it acts like the back button and restores the
	 * entry coins.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) { 	 
			if(isPopup) { 
				mPopup.closePopup();
				isPopup = false;
			} else {
				mData.score_P1 = Coins;			
				_timerPerehod = true;
				_back = true;
			}
			
	     }
		return false;
	}

	
	@Override
	public Scene setScene(int scene) {
		return null;
	}

	/**
	 * Code 3 sets mData._next, which present uses to choose GameBl_P1_Scene over WaitScene1; code
	 * 5 starts the exit toward MenuScene. Integer.parseInt throws NumberFormatException for
	 * non-numeric data.
	 */
	@Override
	public void read(String data) {
		int i = Integer.parseInt(data);	
		if(i==3) mData._next = true;
		if(i==5) { mData._back_in_menu = true; _timerPerehod = true; }
	}
	
	@Override
	public void setItem(int item) {
		
	}

	@Override
	public void send(String data) {
		mg.actionResolver.sendMsg(data);
	}

}
