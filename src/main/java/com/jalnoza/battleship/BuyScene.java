/*
 * Runs the shop screen where the player drags planes, air-defense units and mines from a tray onto
 * a 10 by 10 grid of 43-pixel cells, paying 10, 7 or 2 coins from mData.score for each. touchDown
 * picks the item under the finger, update moves it with the finger each frame and computes a
 * snapped grid preview, and touchUp validates the drop, charges the price and either records the
 * purchase or snaps the item back. Each kind of tray item is kept as a set of index-aligned lists.
 * Back restores the balance held on entry and Play keeps the purchases; both start a timed
 * transition.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Registered as the first processor of inputMultiplexer, ahead of the three buttons; every input
 * handler here returns false, so touch and key events always carry on to the buttons as well.
 */
public class BuyScene extends Scene implements InputProcessor{
	private MyGdxGame mg;
	private Data mData;
	private Resources res;

	/**
	 * True while the not-enough-coins popup is open; present dims the scene behind it, and any
	 * touch or the back key closes it.
	 */
	private boolean isPopup=false;
	/**
	 * Holds the batch's own tint while the popup is open, with oldAlpha keeping the alpha to
	 * restore before the popup is drawn.
	 */
	private Color color;
	private float oldAlpha;

	/**
	 * Balance read from mData.score when the scene is built. Reset, the Back button and the back
	 * key write it back, undoing every purchase made here, while Play leaves the spent balance in
	 * place.
	 */
	int Coins;
	//Действия для Касаний -----------------------------------------------------------------------------------------------------------
	private float x_finger=0,y_finger=0;
	/**
	 * Set while a plane is being dragged. _addPlane means the drop point lies in a grid cell,
	 * _addPlane2 that its row holds no flight path yet; both must be true for the plane to be
	 * bought.
	 */
	private boolean _finger_touches_the_plane=false,
					_addPlane=false,_addPlane2=false;
	private boolean _finger_touches_the_AirDefense=false;
	/**
	 * Same pair of checks for air defense: the drop is inside a cell and PlayerField, and its row
	 * is not on or next to an already defended row.
	 */
	boolean _addAirDefense=false,_addAirDefense2=false;
	private boolean _finger_touches_the_mine=false;
	/**
	 * i, j and q hold the tray index of the plane, air-defense unit or mine being dragged; _i, _j
	 * and _q are the running counters of the hit-test loops. When two items touch at an edge the
	 * later index wins, because each match overwrites the earlier one.
	 */
	int _i=0,i=0,_j=0,j=0,_q=0,q=0;
	//Действия для Создаваемых самолетов, Диструкторов, Мин
	private Rectangle Plane,AirDefense;
	Rectangle MinePlayer;
	private TextureRegion textRegion;
	/**
	 * Tray items not yet bought. For each kind the rectangle list, the texture-region list and the
	 * current and start coordinate lists stay index-aligned, so a purchase must remove the same
	 * index from all of them.
	 */
	private ArrayList<Rectangle> PlanesList,AirDefenseList,MinesPlayerList;
	public ArrayList<TextureRegion> regions_planes,regions_flight_patch,regions_mines_player,regions_AirDefense;
	private float x_texture_plane,y_texture_plane,x_texture_mine,y_texture_mine,x_texture_AirDefense,y_texture_AirDefense;
	/**
	 * Current positions follow the finger while dragging; the _Start lists hold the tray slots
	 * that a rejected or unpaid drop snaps back to.
	 */
	private ArrayList<Float> x_texture_plane_list,x_texture_plane_list_Start,
							 y_texture_plane_list,y_texture_plane_list_Start,
							 x_texture_mine_list,x_texture_mine_list_Start,
							 y_texture_mine_list,y_texture_mine_list_Start,
							 x_texture_AirDefense_list,x_texture_AirDefense_list_Start,
							 y_texture_AirDefense_list,y_texture_AirDefense_list_Start;
	/**
	 * Spans x 43 to 473 and y 29 to 416, nine cells tall, while the cells themselves reach y 459;
	 * only the air-defense checks test against it.
	 */
	private Rectangle PlayerField;
	//Действия для Линия Проекции-----------------------------------------------------------------------------------------------------------
	float x_projection_mines,y_projection_mines;
	/**
	 * The 100 grid cells built by Creation_of_playing_field, ordered column by column and bottom
	 * to top within each column.
	 */
	private ArrayList<Rectangle> cellsPlayer;
	private Rectangle cellPlayer;
	private float x_cellPlayer,y_cellPlayer;
	/**
	 * i_mine, i_plane and j_AirDefense become 1 when the dragged item is over a cell and are reset
	 * to 0 by update before each check, so the preview disappears once the item leaves the grid;
	 * i_mine2 is 1 when the cell under a mine already holds a ship or mine.
	 */
	int i_mine=0,i_plane=0,i_mine2=0,j_AirDefense=0;
	//Действия для Само нажатие -----------------------------------------------------------------------------------------------------------
	private float x_texture_flight_patch,y_texture_flight_patch,
				  x_texture_line_of_defense,y_texture_line_of_defense,
				  x_addMine,y_addMine;
	/**
	 * Rows blocked for further air defense: each placed unit adds its own row y and the rows 43
	 * above and below it.
	 */
	private ArrayList<Float> list_of_entrenched_positions;
	public  ArrayList<TextureRegion> regions_line_of_defense;
	//Дествия для AirDefense -----------------------------------------------------------------------------------------------------------
	float y_pos_AD;
	//Действия для Мин -----------------------------------------------------------------------------------------------------------
	boolean addMine=false;
	//Дествия для Номера -----------------------------------------------------------------------------------------------------------
	private Number mNumber;
	//Действия для Canvas -----------------------------------------------------------------------------------------------------------
	SpriteBatch batch;
	//Дествия для кнопок -----------------------------------------------------------------------------------------------------------
	InputMultiplexer inputMultiplexer;
	private Popup mPopup;
	private ArrayList<Button> arrButtons;
	private Button buttonReset,buttonPlay,buttonBack;
	//Действия для Экрана загрузки -----------------------------------------------------------------------------------------------------------
	float TimerStartScene;
	/**
	 * The opening transition runs until TimerStartScene passes 0.8 seconds, when PerehodStart
	 * clears this flag.
	 */
	boolean _timerStartScene=true;
	//Действия для Перехода -----------------------------------------------------------------------------------------------------------
	boolean _timerPerehod=false;
	/**
	 * Counts up once Play, Back or the back key fires; after it exceeds 0.55 present switches to
	 * the scene chosen by _back or _play, with _back checked first.
	 */
	float TimerPerehod=0;
	boolean _back=false,
			_play=false;

	/**
	 * _finger_touch is true between touchDown and touchUp; _contains becomes true once update has
	 * found an item under the finger and stops further per-frame hit tests until release.
	 */
	private boolean _finger_touch=false,_contains=false;

	Rectangle addMinePlayer;


	/**
	 * Order matters: the tray lists must exist before any hit test runs, Coins is read before any
	 * purchase, and the grid is built before dragging can use it. The early
	 * setInputProcessor(this) is replaced a few lines later by the multiplexer that also feeds the
	 * buttons.
	 */
	public BuyScene(MyGdxGame scene) {
		super(scene);
		mg=scene;
		mData=mg.getData();
		res=mg.getResources();
		//-------------------------------------------------------------------------
		setStartPositionPlanes();
		setStartPositionAirDefense();
		setStartPositionMines();
		//-------------------------------------------------------------------------
		Coins=mData.score;
		//-------------------------------------------------------------------------
		list_of_entrenched_positions=new ArrayList<Float>();
		regions_line_of_defense=new ArrayList<TextureRegion>();
		//-------------------------------------------------------------------------
		mData.StartInitialize();
		//-------------------------------------------------------------------------
		mNumber=new Number(res.texture_AtlasScore,res.texture_AtlasScore.getWidth(),res.texture_AtlasScore.getHeight(),
		 				   3,4,6*2);
		//-------------------------------------------------------------------------
		Creation_of_playing_field();
		//-------------------------------------------------------------------------
		batch = new SpriteBatch();
		//-------------------------------------------------------------------------
		Gdx.input.setInputProcessor(this);
		//-------------------------------------------------------------------------
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		//-------------------------------------------------------------------------
		mPopup=new Popup(res.texturePopupFon,res.texturePopupText);
		//-------------------------------------------------------------------------

		arrButtons=new ArrayList<Button>();

		// Reset sits at 550,20, Play at 780,20 and Back at 5,520; each of the three acts only on
		// touch up.
		buttonReset=new Button(res.textureReset,res.textureResetDown,res.sButton_0,null,
								 550.0f,20.0f,
								 0,0,0,0,
								 new IButton(){

									@Override
									public void onTouthUp() {
										// Reset refunds everything bought in this scene by
										// restoring and saving the balance captured on entry,
										// then rebuilds all draggable items.
										mData.score=Coins;
										mData.setScore(mData.score);
										setStartPositionPlanes();
										setStartPositionAirDefense();
										setStartPositionMines();
										//-------------------------------------------------------------------------------------------------------------
										list_of_entrenched_positions=new ArrayList<Float>();
										regions_line_of_defense=new ArrayList<TextureRegion>();
										//-------------------------------------------------------------------------------------------------------------
										mData.StartInitialize();
									}

									@Override
									public void onTouthMoved() {}

									@Override
									public void onTouthDown() {}

								});
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);
		//-------------------------------------------------------------------------
		buttonPlay=new Button(res.texturePlayBuy,res.texturePlayBuyDown,res.sButton_0,null,
								 780.0f,20.0f,
								 0,0,0,0,
								 new IButton(){

									@Override
									public void onTouthUp() {
										// Play keeps the deducted balance and only starts the
										// transition; present sets GameScene once TimerPerehod
										// exceeds 0.55.
										_timerPerehod=true;
										_play=true;
									}

									@Override
									public void onTouthMoved() {}

									@Override
									public void onTouthDown() {}

								});
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);
		//-------------------------------------------------------------------------
		buttonBack=new Button(res.textureBack,res.textureBackDown,res.sButton_0,null,
								 5.0f,520.0f,
								 0,0,0,0,
								 new IButton(){

									@Override
									public void onTouthUp() {
										// Refunds every purchase of this visit before leaving, as
										// Reset does, but leaves the scene's own lists alone
										// because the scene is replaced when the transition ends.
										mData.score=Coins;
										mData.setScore(mData.score);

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
		//-------------------------------------------------------------------------------------------------------------
		Gdx.input.setInputProcessor(inputMultiplexer);
		//-------------------------------------------------------------------------------------------------------------
		mg.actionResolver.setPositionAdvt(1);
	}

	/**
	 * Always returns null; this scene changes scenes by calling mg.setScene from present.
	 */
	@Override
	public Scene setScene(int _scene) {
		return null;
	}

	/**
	 * Called at the start of present, so the flags set by touchDown and touchUp take effect once
	 * per frame. Each drag branch recomputes the finger position, centres the held item on it and
	 * refreshes that kind's grid preview.
	 */
	@Override
	public void update(float deltaTime) {

		// Shows the balance right-anchored at 900,500, so a purchase or refund appears on the next
		// frame.
		mNumber.setNumber(mData.score, 900, 500,0.62f,Number.AnchorMode.RIGHT);

		// Repeats touchDown's hit test every frame while the finger is down and nothing is held
		// yet, so sliding from empty space onto a tray item also picks it up.
		if(_finger_touch&&!_contains){
			// Maps the screen pointer into world coordinates of the viewport placed at svX,svY
			// with size svW by svH, flipping y: getX()==svX gives x 0 and svX+svW gives WinWconst,
			// while getY()==svY gives y WinHconst and svY+svH gives 0.
			x_finger=(Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			y_finger=MyGdxGame.WinHconst-(Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

			i=0;_i=0;
			for(Rectangle _plane:PlanesList){
				if(_plane.contains(x_finger,y_finger)){
					_finger_touches_the_plane=true;
					Plane=_plane;
					i=_i;
					_contains=true;
				}
				_i++;
			}

			j=0;_j=0;
			for(Rectangle _airDef:AirDefenseList){
				if(_airDef.contains(x_finger,y_finger)){
					AirDefense=_airDef;
					_finger_touches_the_AirDefense=true;
					j=_j;
					_contains=true;
				}
				_j++;
			}

			q=0;_q=0;
			for(Rectangle _mine:MinesPlayerList){
				if(_mine.contains(x_finger,y_finger)){
					MinePlayer=_mine;
					_finger_touches_the_mine=true;
					q=_q;
					_contains=true;
				}
				_q++;
			}
		}

		if(_finger_touches_the_plane){
			x_finger=(Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			y_finger=MyGdxGame.WinHconst-(Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

			// Subtracting 64 centres the 129-pixel plane on the finger; a finger at 300,200 puts
			// the plane's corner at 236,136.
			x_texture_plane=x_finger-64;
			y_texture_plane=y_finger-64;
			//--------------
			Plane.set(x_texture_plane, y_texture_plane, 129, 129);
			x_texture_plane_list.set(i, Float.valueOf(x_texture_plane));
			y_texture_plane_list.set(i, Float.valueOf(y_texture_plane));
			//-------------------------------------------------------------------------
			i_plane=0;
			// i_plane was cleared just above, so the flight-path preview shows only while the
			// plane's left-middle point is inside a cell.
			Verify_the_location_Plane(Plane);
		}

		if(_finger_touches_the_AirDefense){
			x_finger=(Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			y_finger=MyGdxGame.WinHconst-(Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

			// Same centring as for planes; here the preview check reads the rectangle itself
			// rather than the coordinate fields.
			x_texture_AirDefense=x_finger-64;
			y_texture_AirDefense=y_finger-64;
			//--------------
			AirDefense.set(x_texture_AirDefense, y_texture_AirDefense, 129, 129);
			x_texture_AirDefense_list.set(j, Float.valueOf(x_texture_AirDefense));
			y_texture_AirDefense_list.set(j, Float.valueOf(y_texture_AirDefense));
			//-------------------------------------------------------------------------
			j_AirDefense=0;
			Verify_the_location_AirDefense(AirDefense);
		}

		if(_finger_touches_the_mine){
			x_finger=(Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			y_finger=MyGdxGame.WinHconst-(Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

			// 21 is half of the 43-pixel mine, so the mine's centre follows the finger, and that
			// centre is what selects a cell.
			x_texture_mine=x_finger-21;
			y_texture_mine=y_finger-21;
			//--------------
			MinePlayer.set(x_texture_mine, y_texture_mine, 43, 43);
			x_texture_mine_list.set(q, Float.valueOf(x_texture_mine));
			y_texture_mine_list.set(q, Float.valueOf(y_texture_mine));
			//-------------------------------------------------------------------------
			i_mine=0;
			Verify_the_location_Mine(MinePlayer);

		}

		// Both timers only grow; PerehodStart ends the first, and the second runs until the scene
		// is replaced.
		if(_timerStartScene){
			TimerStartScene+=deltaTime;
		}
		if(_timerPerehod){
			TimerPerehod+=deltaTime;
		}
	}

	/**
	 * Draws back to front: background, price labels, buttons, ships from mData, flight paths and
	 * tray planes, the mine marker and mines, defense lines and tray defenses, the balance, the
	 * transition frames, then the popup. Later draws cover earlier ones, so transition frames hide
	 * everything except the popup.
	 */
	@Override
	public void present(float deltaTime) {

		//-------------------------------------------------------------------------------------------------------------
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		//-------------------------------------------------------------------------
		batch.begin();
		// libGDX returns the batch's own Color here, so lowering its alpha and calling setColor
		// dims everything drawn until it is restored below, transition frames included.
		if(isPopup){
			color=batch.getColor();
			oldAlpha=color.a;
			color.a=0.75f;
			batch.setColor(color);
		}
		//-------------------------------------------------------------------------
    	batch.draw(res.textureBumaga, 0, 0);
    	batch.draw(res.textureArrOfShipsFon, 0, 0);
    	//-------------------------------------------------------------------------
    	batch.draw(res.textureCost, 890, 405); 	// Стоимость Летательных аппаратов
    	batch.draw(res.texture10, 920, 365);
    	batch.draw(res.textureCost, 890, 255); 	// Стоимость Противовоздушной обороны
    	batch.draw(res.texture7, 920, 215);
    	batch.draw(res.textureCost, 890, 135);  // Стоимость Мин
    	batch.draw(res.texture2, 920, 95);
    	//-------------------------------------------------------------------------
    	batch.draw(res.textureBaks, 965, 510);
    	//-------------------------------------------------------------------------
    	for(int i=0;i<arrButtons.size();i++){
			arrButtons.get(i).present(batch, deltaTime);
		}
    	//======================================================
    	int i_ship=0;
    	for(TextureRegion ts:mData.regions_ship_player){
    		batch.draw(ts, mData.xTexturesShipPlayer.get(i_ship),mData.yTexturesShipPlayer.get(i_ship));
    		i_ship++;
    	}
    	//-------------------------------------------
    	if(i_plane==1&&_finger_touches_the_plane){
    		batch.draw(res.textureFlightPath, x_texture_flight_patch,y_texture_flight_patch);
    	}
    	int reg=0;
    	for(TextureRegion tm:regions_flight_patch){
    		batch.draw(tm, 43,mData.yFlightPathList.get(reg));
    		reg++;
    	}
    	//-------------------------------------------
    	int i_pl=0;
    	for(TextureRegion ts:regions_planes){
    		batch.draw(ts, x_texture_plane_list.get(i_pl),y_texture_plane_list.get(i_pl));
    		i_pl++;
    	}
    	//======================================================
    	if(i_mine==1&&_finger_touches_the_mine)
		{
			// Marker over the cell under a dragged mine: textureCell when the cell is free,
			// textureCellfalse when a ship or mine already covers it.
			if(i_mine2==0){
				batch.draw(res.textureCell, x_projection_mines, y_projection_mines);
			}
			if(i_mine2==1){
				batch.draw(res.textureCellfalse, x_projection_mines, y_projection_mines);
			}
		}
    	// Tray mines first, then bought mines from mData, which sit at the cell corners saved when
    	// each was bought.
    	int regMin=0;
    	for(TextureRegion rmp:regions_mines_player){
    		batch.draw(rmp, x_texture_mine_list.get(regMin),y_texture_mine_list.get(regMin));
    		regMin++;
    	}
    	int regMine=0;
    	for(TextureRegion tr:mData.regions_mines_player){
    		batch.draw(tr, mData.xTexturesMinePlayer.get(regMine),mData.yTexturesMinePlayer.get(regMine));
    		regMine++;
    	}
    	//======================================================
		if(j_AirDefense==1&&_finger_touches_the_AirDefense)
		{
			batch.draw(res.textureLineOfDefense, x_texture_line_of_defense,y_texture_line_of_defense);
		}
		// Bought defense lines pair regions_line_of_defense with mData.yLineOfDefenseList by
		// index, both added in the same touchUp step.
		int regAD=0;
		for(TextureRegion tm:regions_line_of_defense){
			batch.draw(tm, 43,mData.yLineOfDefenseList.get(regAD));
			regAD++;
		}
		//-------------------------------------------
		int regAirDefense=0;
    	for(TextureRegion tr:regions_AirDefense){
    		batch.draw(tr, x_texture_AirDefense_list.get(regAirDefense),y_texture_AirDefense_list.get(regAirDefense));
    		regAirDefense++;
    	}
    	//======================================================
    	mNumber.present(batch,deltaTime);
		//-------------------------------------------
		if(_timerPerehod){
			// Transition frames are drawn after the scene so they cover it.
			Perehod();
		}
		if(_timerStartScene){
			PerehodStart();
		}
		//-------------------------------------------------------------------------
		if(isPopup){
			// Alpha is restored before the popup is drawn, so the popup itself is not dimmed.
			color.a=oldAlpha;
			batch.setColor(color);
		}
		//-------------------------------------------------------------------------
		mPopup.present(batch, deltaTime);
		//-------------------------------------------------------------------------
    	batch.end();
		//-------------------------------------------------------------------------
		if(_timerPerehod&&TimerPerehod>0.55){
			if(_back){
				mg.setScene(new Arrangement_of_ships_Scene(mg));
			}
			else if(_play){
				mg.setScene(new  GameScene(mg));
			}
		}
	}

	/**
	 * pause and resume keep no state for this scene.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Only the batch is created by this scene; textures come from Resources and are not
		// released here.
		batch.dispose();
	}

	/**
	 * Построение Сетки Игрового Поля.<br/>
	 */
	public void Creation_of_playing_field(){
		// Builds the grid column by column: x starts at 43 and grows by 43 per column, while y
		// restarts at -14 and is raised by 43 before each cell, so every column holds cells at y
		// 29, 72 up to 416. The last column sits at x 430, so the cells cover x 43 to 473 and y 29
		// to 459.
		cellsPlayer=new ArrayList<Rectangle>();
		PlayerField=new Rectangle(43,29,  (43*10),(43*9));
		x_cellPlayer=43; y_cellPlayer=-14;
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				y_cellPlayer+=43;
				cellPlayer=new Rectangle(x_cellPlayer,y_cellPlayer,  43,43);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer+=43; y_cellPlayer=-14;
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back closes an open popup first; otherwise it refunds and leaves exactly like the Back
		// button. Returning false lets the key reach the buttons too.
		if (keycode == Input.Keys.BACK) {
			if(isPopup){
				mPopup.closePopup();
				isPopup=false;
			}
			else{
				mData.score=Coins;
				mData.setScore(mData.score);

				_timerPerehod=true;
				_back=true;
			}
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

	/**
	 * Flags at most one item of each kind under the finger for dragging, reading the position from
	 * Gdx.input rather than the x and y parameters. Any touch also closes the popup, and an item
	 * under that same touch is still picked up.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		x_finger=(Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
		y_finger=MyGdxGame.WinHconst-(Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

		_finger_touch=true;

		//Опрашиваем Элементы Игрока
		i=0;_i=0;
		for(Rectangle _plane:PlanesList){
			if(_plane.contains(x_finger,y_finger)){
				_finger_touches_the_plane=true;
				Plane=_plane;
				i=_i;
			}
			_i++;
		}

		j=0;_j=0;
		for(Rectangle _airDef:AirDefenseList){
			if(_airDef.contains(x_finger,y_finger)){
				AirDefense=_airDef;
				_finger_touches_the_AirDefense=true;
				j=_j;
			}
			_j++;
		}
		//-------------------------------------------------------------------------
		q=0;
		_q=0;
		for(Rectangle _mine:MinesPlayerList){
			if(_mine.contains(x_finger,y_finger)){
				MinePlayer=_mine;
				_finger_touches_the_mine=true;
				q=_q;
			}
			_q++;
		}
		//-------------------------------------------------------------------------
		if(isPopup){
			mPopup.closePopup();
			isPopup=false;
		}

		return false;
	}

	/**
	 * Settles each held item in turn: validate the drop, charge its price, and on a negative
	 * balance refund it and open the popup. A valid, paid drop removes the item from every tray
	 * list at the same index; any other outcome moves it back to its start slot.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		_finger_touch=false;_contains=false;
		//ЗАПОЛНЕНИЕ ИГРОВОГО ПОЛЯ ИГРОКА-----------------------------------------------------------------------
		if(_finger_touches_the_plane){
			_finger_touches_the_plane=false;
			// Both checks read x_texture_plane and y_texture_plane as last set by update, not the
			// rectangle argument, so they use the position from the most recent frame.
			Verify_the_location_Plane_TouchUP(Plane);
			Check_whether_the_position_is_free(Plane);
			if(_addPlane&&_addPlane2){
				// The price is taken first and checked after: with 8 coins a plane leaves -2,
				// which is refunded back to 8 and opens the popup.
				mData.score=mData.score-10;
				if(mData.score>=0){
					//-------------------------------------------
					mData.yFlightPathList.add(Float.valueOf(y_texture_flight_patch));
					textRegion=new TextureRegion(res.textureFlightPath);
					regions_flight_patch.add(textRegion);
					//-------------------------------------------
					regions_planes.remove(i);//Анимированный Самолет
					x_texture_plane_list.remove(i);
					y_texture_plane_list.remove(i);
					x_texture_plane_list_Start.remove(i);
					y_texture_plane_list_Start.remove(i);
					PlanesList.remove(i);
				}
				else{
					mPopup.openPopup();
					isPopup=true;
					mData.score+=10;
					Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i),129,129);
					PlanesList.set(i, Plane);
					x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
					y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
				}
				//установить текущий счет
				mData.setScore(mData.score);
			}
			// Reached when either check failed; after a paid purchase both flags are still true,
			// so the already removed index is not touched here.
			if(!_addPlane||!_addPlane2){
				Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i),129,129);
				PlanesList.set(i, Plane);
				x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
				y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
			}
		}
		//-------------------------------------------------------------------------------------------------------------
		if(_finger_touches_the_AirDefense){
			_finger_touches_the_AirDefense=false;
			// Runs the preview check again so y_texture_line_of_defense matches the drop point
			// before it is recorded.
			Verify_the_location_AirDefense(AirDefense);
			Verify_the_location_AirDefense_TouchUP(AirDefense);
			// Must follow Verify_the_location_AirDefense_TouchUP, which sets the y_pos_AD this
			// check compares.
			Check_whether_the_position_is_free_AD(AirDefense);
			if(_addAirDefense&&_addAirDefense2){
				mData.score=mData.score-7;
				if(mData.score>=0){
					mData.yLineOfDefenseList.add(Float.valueOf(y_texture_line_of_defense));
					textRegion=new TextureRegion(res.textureLineOfDefense);
					regions_line_of_defense.add(textRegion);
					// Blocks this row and its neighbours: a unit on row y 158 adds 158, 201 and
					// 115, so a later unit can go on row 244 but not on 201.
					list_of_entrenched_positions.add(Float.valueOf(y_texture_line_of_defense));
					list_of_entrenched_positions.add(Float.valueOf(y_texture_line_of_defense+43));
					list_of_entrenched_positions.add(Float.valueOf(y_texture_line_of_defense-43));

					regions_AirDefense.remove(j);
					x_texture_AirDefense_list.remove(j);
					y_texture_AirDefense_list.remove(j);
					x_texture_AirDefense_list_Start.remove(j);
					y_texture_AirDefense_list_Start.remove(j);
					AirDefenseList.remove(j);
				}
				else{
					mPopup.openPopup();
					isPopup=true;
					mData.score+=7;
					AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j),129,129);
					AirDefenseList.set(j, AirDefense);
					x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
					y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
				}
				//установить текущий счет
				mData.setScore(mData.score);
			}
			if(!_addAirDefense||!_addAirDefense2){
				AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j),129,129);
				AirDefenseList.set(j, AirDefense);
				x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
				y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
			}
		}
		//-------------------------------------------------------------------------
		if(_finger_touches_the_mine){
			_finger_touches_the_mine=false;
			// Also sets x_addMine and y_addMine to the corner of the target cell used below.
			Verify_the_location_Mine_TouchUP(MinePlayer);
			if(addMine){
				mData.score=mData.score-2;
				if(mData.score>=0){
					//-------------------------------------------
					addMinePlayer=new Rectangle(x_addMine,y_addMine,43,43);
					mData.minesListPlayer.add(addMinePlayer);
					mData.xTexturesMinePlayer.add(Float.valueOf(x_addMine));
					mData.yTexturesMinePlayer.add(Float.valueOf(y_addMine));
					textRegion=new TextureRegion(res.textureMina);
					mData.regions_mines_player.add(textRegion);
					regions_mines_player.remove(q);
					x_texture_mine_list.remove(q);
					y_texture_mine_list.remove(q);
					x_texture_mine_list_Start.remove(q);
					y_texture_mine_list_Start.remove(q);
					MinesPlayerList.remove(q);
				}
				else{
					mPopup.openPopup();
					isPopup=true;
					mData.score+=2;
					MinePlayer.set(x_texture_mine_list_Start.get(q), y_texture_mine_list_Start.get(q),43, 43);
					MinesPlayerList.set(q, MinePlayer);
					x_texture_mine_list.set(q, x_texture_mine_list_Start.get(q));
					y_texture_mine_list.set(q, y_texture_mine_list_Start.get(q));
				}
				mData.setScore(mData.score);
			}
			if(!addMine){
				MinePlayer.set(x_texture_mine_list_Start.get(q), y_texture_mine_list_Start.get(q),43, 43);
				MinesPlayerList.set(q, MinePlayer);
				x_texture_mine_list.set(q, x_texture_mine_list_Start.get(q));
				y_texture_mine_list.set(q, y_texture_mine_list_Start.get(q));
			}
		}
		//-------------------------------------------------------------------------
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

	/**
	 * Линия проекции самолета на Игровое поле!<br/>
	 * @param _plane
	 */
	private void Verify_the_location_Plane(Rectangle _plane) {

		// Tests the plane's left edge at mid-height against every cell; the preview row takes that
		// cell's y and always starts at x 43. A point on a border matches both cells, and the
		// later one in column order, the upper cell, wins.
		for(Rectangle _cell:cellsPlayer){
			if(_cell.contains(x_texture_plane,y_texture_plane+64)){
					x_texture_flight_patch=43;
					y_texture_flight_patch=_cell.getY();
					i_plane=1;
			}
		}
	}

	/**
	 * Проверка на Столкновение на Завершающей стадии.<br/>
	 * @param _plane
	 */
	private void Verify_the_location_Plane_TouchUP(Rectangle _plane) {
		// Counts the cells containing the same point, and any count above zero accepts the drop.
		// Only grid membership is checked here; whether the row is still free is left to
		// Check_whether_the_position_is_free.
		int p=0;

		for(Rectangle _cell:cellsPlayer){
			if(_cell.contains(x_texture_plane,y_texture_plane+64)){
				p++;
			}
		}
		if(p>0){
			_addPlane=true;
		}
		if(p==0){
			_addPlane=false;
		}
	}

	/**
	 * Проверка свободное ли это место или занято!<br/>
	 * @param _plane
	 */
	private void Check_whether_the_position_is_free(Rectangle _plane) {
		// Each bought flight path occupies a full-width row 430 by 43 starting at x 43, and a drop
		// point inside any of them marks the row taken. Rectangle bounds are inclusive, so a point
		// exactly on a row's edge also counts.
		int p=0;
		for (Float pos:mData.yFlightPathList){
			Rectangle _pos=new Rectangle(43,pos,43*10,43);
			if(_pos.contains(x_texture_plane,y_texture_plane+64)){
				p++;
			}
		}
		if(p>0){
			_addPlane2=false;
		}
		if(p==0){
			_addPlane2=true;
		}
	}

	/**
	 * Линия проекции AirDefense на Игровое поле.<br/>
	 * @param _airDefense
	 */
	private void Verify_the_location_AirDefense(Rectangle _airDefense) {
		// The defense's left-middle point must lie in both a cell and PlayerField, which stops at
		// y 416, so the top row of cells only matches along its lower edge.
		for(Rectangle _cell:cellsPlayer){
			if( (_cell.contains(_airDefense.getX(),_airDefense.getY()+64))&&
				(PlayerField.contains(_airDefense.getX(),_airDefense.getY()+64)) )
			{
				x_texture_line_of_defense=43;
				y_texture_line_of_defense=_cell.getY();
				j_AirDefense=1;
			}
		}
	}

	/**
	 * Проверка на Столкновение на Завершающей стадии.<br/>
	 * @param _airDefense
	 */
	private void Verify_the_location_AirDefense_TouchUP(Rectangle _airDefense) {
		// Same test as the preview, but records the matched row in y_pos_AD for
		// Check_whether_the_position_is_free_AD. With no match y_pos_AD keeps its old value, which
		// has no effect because _addAirDefense is then false.
		int p=0;
		for(Rectangle _cell:cellsPlayer){
			if( (_cell.contains(_airDefense.getX(),_airDefense.getY()+64))&&
				(PlayerField.contains(_airDefense.getX(),_airDefense.getY()+64)) )
			{
				y_pos_AD=_cell.getY();
				p++;
			}
		}
		if(p>0){
			_addAirDefense=true;
		}
		if(p==0){
			_addAirDefense=false;
		}
	}

	/**
	 * Проверка свободное ли это место или занято!<br/>
	 * @param _airDefense
	 */
	private void Check_whether_the_position_is_free_AD(Rectangle _airDefense) {
		// Compares by exact equality after unboxing; this works because every row y is a whole
		// number built by adding 43, which float holds exactly.
		int p=0;
		for(Float y_pos:list_of_entrenched_positions){
			if(y_pos==y_pos_AD){
				p++;
			}
		}

		if(p>0){
			_addAirDefense2=false;
		}
		if(p==0){
			_addAirDefense2=true;
		}
	}

	/**
	 * Линия проекции Mines на Игровое поле.<br/>
	 * @param _mine
	 */
	private void Verify_the_location_Mine(Rectangle _mine) {
		// Uses the mine's centre. i_mine2 starts at 0 for the matched cell and becomes 1 if a ship
		// or an already bought mine contains a point 10 pixels inside the cell's corner, which
		// selects the red marker.
		for(Rectangle _cell:cellsPlayer){
			if( (_cell.contains(_mine.getX()+21, _mine.getY()+21)) ){
				i_mine=1;
				x_projection_mines=_cell.getX();
				y_projection_mines=_cell.getY();
				i_mine2=0;
				for(Rectangle _ship:mData.shipListPlayer){
					if(_ship.contains(_cell.getX()+10,_cell.getY()+10)){
						i_mine2=1;
					}
				}
				for(Rectangle m:mData.minesListPlayer){
					if(m.contains(_cell.getX()+10,_cell.getY()+10)){
						i_mine2=1;
					}
				}
			}
		}
	}

	/**
	 * Проверка позиции мины при завершении Touch.<br/>
	 * @param _mine
	 */
	private void Verify_the_location_Mine_TouchUP(Rectangle _mine) {
		// iM starts at 1, so a drop outside every cell is refused; a matched cell clears it and an
		// occupied cell sets it back. On a shared border the last matched cell decides both the
		// result and x_addMine, y_addMine.
		int iM=1;
		for(Rectangle _cell:cellsPlayer){
			if( (_cell.contains(_mine.getX()+21, _mine.getY()+21)) ){
				iM=0;
				x_addMine=_cell.getX();
				y_addMine=_cell.getY();
				for(Rectangle _ship:mData.shipListPlayer){
					if(_ship.contains(_cell.getX()+10,_cell.getY()+10)){
						iM=1;
					}
				}
				for(Rectangle m:mData.minesListPlayer){
					if(m.contains(_cell.getX()+10,_cell.getY()+10)){
						iM=1;
					}
				}
			}
		}
		if(iM==0){
			addMine=true;
		}
		if(iM==1){
			addMine=false;
		}
	}

	/**
	 * Установка Изначальной Позиции для Самолетов.<br/>
	 */
	private void setStartPositionPlanes() {
		// Rebuilds the tray from scratch with three planes at x 516, 645 and 774, y 340, each 129
		// square, so neighbours share an edge. It also empties regions_flight_patch, dropping the
		// drawn rows of bought flight paths.
		PlanesList=new ArrayList<Rectangle>();
		x_texture_plane_list=new ArrayList<Float>();
		y_texture_plane_list=new ArrayList<Float>();
		x_texture_plane_list_Start=new ArrayList<Float>();
		y_texture_plane_list_Start=new ArrayList<Float>();
		regions_planes=new ArrayList<TextureRegion>();
		//-------------------------------------------------------------------------
		//Элемент играка 2 - Самолет (1)
		x_texture_plane=129*4;
		y_texture_plane=340;
		Plane=new Rectangle(x_texture_plane,y_texture_plane,129,129);
		//-------------------------------------------------------------------------
		x_texture_plane_list.add(Float.valueOf(x_texture_plane));
		y_texture_plane_list.add(Float.valueOf(y_texture_plane));
		x_texture_plane_list_Start.add(Float.valueOf(x_texture_plane));
		y_texture_plane_list_Start.add(Float.valueOf(y_texture_plane));
		//-------------------------------------------------------------------------
		PlanesList.add(Plane);
		textRegion=new TextureRegion(res.texturePlane);
		regions_planes.add(textRegion);
		//-------------------------------------------------------------------------
		//Элемент играка 2 - Самолет (2)
		x_texture_plane=129*5;
		y_texture_plane=340;
		Plane=new Rectangle(x_texture_plane,y_texture_plane,129,129);
		//-------------------------------------------------------------------------
		x_texture_plane_list.add(Float.valueOf(x_texture_plane));
		y_texture_plane_list.add(Float.valueOf(y_texture_plane));
		x_texture_plane_list_Start.add(Float.valueOf(x_texture_plane));
		y_texture_plane_list_Start.add(Float.valueOf(y_texture_plane));
		//-------------------------------------------------------------------------
		PlanesList.add(Plane);
		textRegion=new TextureRegion(res.texturePlane);
		regions_planes.add(textRegion);
		//-------------------------------------------------------------------------
		//Элемент играка 2 - Самолет (3)
		x_texture_plane=129*6;
		y_texture_plane=340;
		Plane=new Rectangle(x_texture_plane,y_texture_plane,129,129);
		//-------------------------------------------------------------------------
		x_texture_plane_list.add(Float.valueOf(x_texture_plane));
		y_texture_plane_list.add(Float.valueOf(y_texture_plane));
		x_texture_plane_list_Start.add(Float.valueOf(x_texture_plane));
		y_texture_plane_list_Start.add(Float.valueOf(y_texture_plane));
		//-------------------------------------------------------------------------
		PlanesList.add(Plane);
		textRegion=new TextureRegion(res.texturePlane);
		regions_planes.add(textRegion);
		//-------------------------------------------------------------------------
		regions_flight_patch=new ArrayList<TextureRegion>();
	}

	/**
	 * Установка Изначальной Позиции для AirDefense.<br/>
	 */
	private void setStartPositionAirDefense() {
		// Three air-defense units at x 516, 645 and 774, y 201, built the same way as the planes.
		AirDefenseList=new ArrayList<Rectangle>();
		x_texture_AirDefense_list=new ArrayList<Float>();
		y_texture_AirDefense_list=new ArrayList<Float>();
		x_texture_AirDefense_list_Start=new ArrayList<Float>();
		y_texture_AirDefense_list_Start=new ArrayList<Float>();
		regions_AirDefense=new ArrayList<TextureRegion>();
		//-------------------------------------------------------------------------
		//Элемент играка 2 - AirDefense (1)
		x_texture_AirDefense=129*4;
		y_texture_AirDefense=201;
		AirDefense=new Rectangle(x_texture_AirDefense,y_texture_AirDefense,129,129);
		//-------------------------------------------------------------------------
		x_texture_AirDefense_list.add(Float.valueOf(x_texture_AirDefense));
		y_texture_AirDefense_list.add(Float.valueOf(y_texture_AirDefense));
		x_texture_AirDefense_list_Start.add(Float.valueOf(x_texture_AirDefense));
		y_texture_AirDefense_list_Start.add(Float.valueOf(y_texture_AirDefense));
		//-------------------------------------------------------------------------
		AirDefenseList.add(AirDefense);
		textRegion=new TextureRegion(res.textureAirDefense);
		regions_AirDefense.add(textRegion);
		//-------------------------------------------------------------------------
		//Элемент играка 2 - AirDefense (2)
		x_texture_AirDefense=129*5;
		y_texture_AirDefense=201;
		AirDefense=new Rectangle(x_texture_AirDefense,y_texture_AirDefense,129,129);
		//-------------------------------------------------------------------------
		x_texture_AirDefense_list.add(Float.valueOf(x_texture_AirDefense));
		y_texture_AirDefense_list.add(Float.valueOf(y_texture_AirDefense));
		x_texture_AirDefense_list_Start.add(Float.valueOf(x_texture_AirDefense));
		y_texture_AirDefense_list_Start.add(Float.valueOf(y_texture_AirDefense));
		//-------------------------------------------------------------------------
		AirDefenseList.add(AirDefense);
		textRegion=new TextureRegion(res.textureAirDefense);
		regions_AirDefense.add(textRegion);
		//-------------------------------------------------------------------------
		//Элемент играка 2 - AirDefense (3)
		x_texture_AirDefense=129*6;
		y_texture_AirDefense=201;
		AirDefense=new Rectangle(x_texture_AirDefense,y_texture_AirDefense,129,129);
		//-------------------------------------------------------------------------
		x_texture_AirDefense_list.add(Float.valueOf(x_texture_AirDefense));
		y_texture_AirDefense_list.add(Float.valueOf(y_texture_AirDefense));
		x_texture_AirDefense_list_Start.add(Float.valueOf(x_texture_AirDefense));
		y_texture_AirDefense_list_Start.add(Float.valueOf(y_texture_AirDefense));
		//-------------------------------------------------------------------------
		AirDefenseList.add(AirDefense);
		textRegion=new TextureRegion(res.textureAirDefense);
		regions_AirDefense.add(textRegion);
		//-------------------------------------------------------------------------
	}

	/**
	 * Установка Изначальной Позиции для Mines.<br/>
	 */
	private void setStartPositionMines() {
		// Five mines at y 115; the x values 516, 602, 688, 774 and 860 are 86 apart, leaving a
		// 43-pixel gap between the 43-pixel mines.
		MinesPlayerList=new ArrayList<Rectangle>();
		x_texture_mine_list=new ArrayList<Float>();
		y_texture_mine_list=new ArrayList<Float>();
		x_texture_mine_list_Start=new ArrayList<Float>();
		y_texture_mine_list_Start=new ArrayList<Float>();
		regions_mines_player=new ArrayList<TextureRegion>();
		// ----AddMinetoList(float _x)-------------------------------------------
		addMinetoList(129*4 );
		addMinetoList(602);
		addMinetoList(688);
		addMinetoList(129*6);
		addMinetoList(860);
	}

	/**
	 * Appends one tray mine at the given x, adding to all six mine lists at the same index.
	 */
	private void addMinetoList(float _x) {
		x_texture_mine=_x;
		y_texture_mine=115;
		MinePlayer=new Rectangle(x_texture_mine,y_texture_mine,43,43);
		MinesPlayerList.add(MinePlayer);
		x_texture_mine_list.add(Float.valueOf(x_texture_mine));
		y_texture_mine_list.add(Float.valueOf(y_texture_mine));
		x_texture_mine_list_Start.add(Float.valueOf(x_texture_mine));
		y_texture_mine_list_Start.add(Float.valueOf(y_texture_mine));
		textRegion=new TextureRegion(res.textureMina);
		regions_mines_player.add(textRegion);
	}
	/**
	 * Проигрывание эффектов начального перехода.<br/>
	 */
	private void PerehodStart() {
		// Plays the frames in reverse of Perehod: frame 5 for the first 0.55 s, then frames 4 to 1
		// for 0.0625 s each, and clears _timerStartScene after 0.8 s so update stops the timer.
		// Bounds are strict, so a frame landing exactly on a boundary time draws no overlay.
		if(_timerStartScene&&TimerStartScene>0&&TimerStartScene<0.55)	{
			batch.draw(res.texturePerehod_5, 0, 0);
		}
		if(_timerStartScene&&TimerStartScene>0.55&&TimerStartScene<0.6125){
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if(_timerStartScene&&TimerStartScene>0.6125&&TimerStartScene<0.675){
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if(_timerStartScene&&TimerStartScene>0.675&&TimerStartScene<0.7375){
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if(_timerStartScene&&TimerStartScene>0.7375&&TimerStartScene<0.8){
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if(_timerStartScene&&TimerStartScene>0.8){
			_timerStartScene=false;
		}
	}
	/**
	 * Переход при нажатии на кнопку Play или Back.<br/>
	 */
	private void Perehod() {
		// Frames 1 to 4 last 0.0625 s each, then frame 5 holds from 0.25 to 0.6 s; present
		// switches scenes after 0.55 s, while frame 5 still covers the screen.
		if(_timerPerehod&&TimerPerehod>0&&TimerPerehod<0.0625){					//Картика №1
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if(_timerPerehod&&TimerPerehod>0.0625&&TimerPerehod<0.125){				//Картика №2
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if(_timerPerehod&&TimerPerehod>0.125&&TimerPerehod<0.1875){				//Картика №3
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if(_timerPerehod&&TimerPerehod>0.1875&&TimerPerehod<0.25){				//Картика №4
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if(_timerPerehod&&TimerPerehod>0.25&&TimerPerehod<0.6){					//Картика №5
			batch.draw(res.texturePerehod_5, 0, 0);
		}
	}

	/**
	 * read, setItem and send do nothing in this scene.
	 */
	@Override
	public void read(String data) {

	}

	@Override
	public void setItem(int item) {

	}

	@Override
	public void send(String data) {

	}

}
