/*
 * Lets player 1 place ten ships (one of four cells, two of three, three of two and four of one) on
 * a 10×10 grid of 43-unit cells. The player can drag them from a dock on the right, rotate them
 * with Turn, or have Auto scatter them at random. Ship rectangles, their one-cell margin
 * rectangles, texture regions and draw positions sit in parallel lists that share one index per
 * ship, and placements are tested against aroundListCheckPlayer. touchDown picks a ship, update
 * moves it with the finger and snaps a preview to a cell each frame, and touchUp commits or
 * reverts it. Next copies the lists into the shared Data only when all ten ships lie on the field,
 * then a cover animation plays before the next scene is set.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class ArrOfSh_P1_Scene extends Scene implements InputProcessor {
	/**
	 * Set to false by inBattle once the layout is accepted; this scene never sets it to true.
	 */
	public boolean _start;
	private TextureRegion textRegion;
	private float x_finger = 0;
	private float y_finger = 0;
	/**
	 * True from the moment a ship is picked up until touchUp; while it is set, update moves
	 * shipPlayer with the finger every frame.
	 */
	private boolean _finger_touches_the_ship = false;
	/**
	 * Set by Verify_the_location when the snapped preview lies wholly on the grid but touches
	 * another ship's margin, so present draws red cells; cleared at the start of each drag frame
	 * and on release.
	 */
	private boolean _display_cell_false = false;
	/**
	 * Result of Verify_Povorot: true only when the rotated rectangle covers exactly its deck count
	 * of cells and no other ship's margin.
	 */
	private boolean _povorot = false;
	/**
	 * Enables the Turn button. It is set when a ship is touched and cleared by Auto, so a rotation
	 * always needs a touched ship first.
	 */
	private boolean _povorotButton = false;
	/**
	 * Set by SetStartPosition when a dropped ship does not cover exactly its deck count of cells,
	 * so it goes back to its dock slot rather than to where it was picked up.
	 */
	private boolean _startPosition = false;
	/**
	 * Set by ContainsPlayerFildShip only when the selected ship lies wholly inside PlayerField;
	 * Turn runs only then, and the flag is cleared after it.
	 */
	private boolean _turn = false;
	/**
	 * Counts the cells matched by the snapped preview in the current drag frame.
	 * Verify_the_location forces it to 0 when the spot is invalid, so a value above 0 means a
	 * valid snap, both for the green preview and for committing on touchUp.
	 */
	int i1 = 0;
	/**
	 * With timeCounter, drives the red highlight after a failed rotation: Turn resets the counter
	 * and update ends the highlight once it passes one second.
	 */
	private boolean _startTime = false;
	/**
	 * Seconds elapsed in the entry animation drawn by PerehodStart.
	 */
	float TimerStartScene;
	float timeCounter = 0;
	boolean _timerStartScene = true;
	/**
	 * _timerPerehod starts the exit animation; TimerPerehod counts its seconds, and present
	 * changes scene once it passes 0.55.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	/**
	 * Chooses where the exit animation leads: _back to the menu, _next to Buy_P1_Scene.
	 */
	boolean _back = false;
	boolean _next = false;
	/**
	 * _finger_touch is true while a touch is held. _contains becomes true once a ship is found
	 * under it, which stops update from searching again.
	 */
	private boolean _finger_touch = false;
	private boolean _contains = false;
	private float xTextureShipPlayer;
	/**
	 * Parallel lists indexed by ship: texture, draw x, draw y, ship rectangle and margin
	 * rectangle. The index order is the same in the dock layout and in Auto (4, 3, 3, 2, 2, 2, 1,
	 * 1, 1, 1), so xStartPosition and yStartPosition still match after Auto replaces the other
	 * lists.
	 */
	public ArrayList<TextureRegion> regions_ship_player;
	public ArrayList<Float> xTexturesShipPlayer;
	private float yTextureShipPlayer;
	public ArrayList<Float> yTexturesShipPlayer;
	public ArrayList<Rectangle> shipListPlayer;
	/**
	 * Each margin is its ship grown by one 43-unit cell on every side. For example, the 172×43
	 * four-deck ship at (559,416) has a 258×129 margin at (516,373).
	 */
	public ArrayList<Rectangle> aroundListPlayer;
	/**
	 * Margins that placements are tested against. The handled ship's own margin is taken out while
	 * it moves or turns and put back afterwards, so a ship never collides with itself. During Auto
	 * it holds grid cells instead of margins.
	 */
	private ArrayList<Rectangle> aroundListCheckPlayer;
	/**
	 * The 100 grid cells built by Creation_of_playing_field, column by column.
	 */
	private ArrayList<Rectangle> cellsPlayer;
	private float width_ship;
	private float height_ship;
	/**
	 * Index of the ship being handled in every parallel list.
	 */
	int j;
	private float x_ship_around;
	private float y_ship_around;
	private float width_around;
	private float height_around;
	/**
	 * The selected ship's rectangle. It is the same object as its entry in shipListPlayer, so
	 * setting it also moves the listed ship; aroundPlayer is likewise the listed margin.
	 */
	private Rectangle shipPlayer;
	/**
	 * Preview rectangle with the ship's size, snapped to the cell under its first deck.
	 */
	private Rectangle shipCheck;
	/**
	 * Candidate rectangle for a rotation, the selected ship with width and height exchanged.
	 */
	private Rectangle shipCheckPovorot;
	private Rectangle aroundPlayer;
	/**
	 * The margin removed from aroundListCheckPlayer while its ship is handled.
	 */
	private Rectangle aroundDell;
	private Rectangle cellPlayer;
	private float x_cellPlayer;
	private float y_cellPlayer;
	private float x_shipPlayer;
	private float y_shipPlayer;
	/**
	 * Deck count of the selected ship; decksCheck holds that of the rotation candidate for the red
	 * highlight.
	 */
	private int decks;
	private int decksCheck;
	private float width;
	private float height;
	/**
	 * Spans x 42–475 and y 28–461, just enclosing the grid's 43–473 by 29–459, so contains(ship)
	 * holds only for a ship lying on the grid.
	 */
	private Rectangle PlayerField;
	/**
	 * Where the ship was when picked up, used when a drop on the grid is refused.
	 */
	private float x_start_position;
	private float y_start_position;
	/**
	 * Dock slot of each ship from the initial layout, by ship index.
	 */
	private ArrayList<Float> xStartPosition;
	private ArrayList<Float> yStartPosition;
	
	/**
	 * Frames counted before the one-time message 71 is sent.
	 */
	private int kol_kadrov = 0;
	private boolean _odin_raz = true;
	private boolean prinimat = true;// сообщение 71 обрабатываем только один раз
	
	private MyGdxGame mg;
	private Data mData;
	private Resources res;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
		
	private ArrayList<Button> arrButtons;
	private Button buttonAuto;
	private Button buttonNext;
	private Button buttonTurn;
	private Button buttonBack;


	public ArrOfSh_P1_Scene(MyGdxGame scene) {	
		super(scene);
		mg = scene;
		mData = mg.getData();		
		res = mg.getResources();
		mData.inGame = false;
		
		batch = new SpriteBatch();
		
		// Builds the 100 grid cells and the dock layout of ten ships with all their parallel
		// lists.
		Creation_of_playing_field();		
		Start_positions_ships();
//Настройка на обработчик нажатия клавиш		
		Gdx.input.setInputProcessor(this);
//Добавяем кнопки на экран мульти Обработчика		
		inputMultiplexer = new InputMultiplexer();
		// The scene is the first processor in the multiplexer. Its touchDown and touchUp return
		// false, so each touch still reaches the buttons after the scene has handled it.
		inputMultiplexer.addProcessor(this);
		arrButtons = new ArrayList<Button>();
//Кнопка Auto		
		buttonAuto = new Button(res.textureAutoBtn, res.textureAutoBtnDown, res.sButton_0, null, 580, 20, 0, 0, 0, 0, new IButton() {			
			@Override
			public void onTouthUp() {
				// Auto replaces every ship list, so Turn stays disabled until a ship is touched
				// again.
				Arrangement_of_ships_Player_Auto();
				_povorotButton = false;
			}			
			@Override
			public void onTouthMoved() {}			
			@Override
			public void onTouthDown() {}
		});
	      arrButtons.add(buttonAuto);
	      inputMultiplexer.addProcessor(buttonAuto);
//Кнопка Next		
	      buttonNext = new Button(res.textureNextBtn, res.textureNextBtnDown, res.sButton_0, null, 800, 20, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
					// Moves on only when all ten ships lie on the field; see inBattle.
					inBattle();
			}			
			@Override
			public void onTouthMoved() {}			
			@Override
			public void onTouthDown() {}
		});
	      arrButtons.add(buttonNext);
	      inputMultiplexer.addProcessor(buttonNext);
//Кнопка Turn		
	      buttonTurn = new Button(res.textureTurnButton, res.textureTurnButtonDown, res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButton() {			
			@Override
			public void onTouthUp() {
				if(_povorotButton == true){
					// Rotation is attempted only while the selected ship lies wholly on the field,
					// so a ship still in the dock is never rotated.
					ContainsPlayerFildShip();// проверка находится ли корабль на поле игрока 1
					if(_turn == true){
						Turn();
						_turn = false;
					}
				}
			}			
			@Override
			public void onTouthMoved() {}			
			@Override
			public void onTouthDown() {}
		});
	      arrButtons.add(buttonTurn);
	      inputMultiplexer.addProcessor(buttonTurn);
	      
//Кнопка Back	      
	      buttonBack = new Button(res.textureBack, res.textureBackDown, res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {			
				@Override
				public void onTouthUp() {
					// In a Bluetooth game the other device is sent 5; in read, this scene treats
					// an incoming 5 as a return to the menu.
					if(mData._bluetoothBattle) send("5");
					_timerPerehod = true;
					_back = true;
				}			
				@Override
				public void onTouthMoved() {}			
				@Override
				public void onTouthDown() {}
			});
		      arrButtons.add(buttonBack);
		      inputMultiplexer.addProcessor(buttonBack);
// присваеваем обработчик к классу		      
	      Gdx.input.setInputProcessor(inputMultiplexer);
	      
	      if(mData._bluetoothBattle ) {
	    	  mg.actionResolver.setScene(this);
	    	  // If the other player has already left, the exit animation starts at once, and
	    	  // present then switches to the menu.
	    	  if(mData._back_in_menu) _timerPerehod = true;// переход в меню		
	      }
	      
	      mg.actionResolver.setPositionAdvt(1);
	}
	
	
	@Override	
		public void update(float deltaTime){
		
		// Counts frames up to the 16th, then sends 71 once; _odin_raz stops both the counting and
		// the sending.
		if(mData._bluetoothBattle ){
			if(_odin_raz) kol_kadrov++;
			if(kol_kadrov > 15 && _odin_raz)	{
				send("71");// через 15 кадров один раз посылаем второму игроку 71
				_odin_raz = false;
			}
		}
		
		
		
		if(_timerStartScene) TimerStartScene += deltaTime;
		if(_timerPerehod) TimerPerehod += deltaTime;
		
		// If a touch began on empty space, the search repeats each frame, so sliding the finger
		// onto a ship picks it up the same way touchDown would.
		if(_finger_touch == true && _contains == false){// поиск корабля и запись всех данных в глобальные переменные
			// Converts the pointer to game coordinates: subtract the viewport offset, scale by
			// WinWconst/svW, and flip y because screen y grows downward.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			int i = 0;
			for(Rectangle ship : shipListPlayer){				
				if(ship.contains(x_finger,y_finger) == true){
					for(Rectangle around : aroundListCheckPlayer){
						// The last margin in the check list that fully contains the ship is taken
						// as its own and removed, so the moving ship is not tested against itself.
						if(around.contains(ship) == true) aroundDell = around;
					}
					aroundListCheckPlayer.remove(aroundDell);
					shipPlayer = ship;
					width = ship.getWidth();
					height = ship.getHeight();
					x_start_position = ship.getX();
					y_start_position = ship.getY();
					for(Rectangle around : aroundListPlayer){
						if(around.contains(ship) == true){
							aroundPlayer = around;							
						}
					}
					j = i;
					_finger_touches_the_ship = true;
					_contains = true;
					_povorotButton =true; 
					// Decks come from the long side: 172/43 = 4, 129/43 = 3, 86/43 = 2, and a
					// square ship has one deck.
					if(ship.getWidth() > ship.getHeight()) decks = (int)(ship.getWidth() / 43);
					if(ship.getWidth() < ship.getHeight()) decks = (int)(ship.getHeight() / 43);
					if(ship.getWidth() == ship.getHeight()) decks = 1;
				}
				i++;
			}
		}
		
		if(_finger_touches_the_ship == true){ //если прикоснулись к кораблю 
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;

			// Centres the ship on the finger; the margin follows one cell below and to the left of
			// it.
			xTexturesShipPlayer.set(j, x_finger- width / 2);
			yTexturesShipPlayer.set(j, y_finger - height / 2);
			shipPlayer.set(x_finger- width / 2, y_finger - height / 2, shipPlayer.getWidth(), shipPlayer.getHeight());
			shipListPlayer.set(j, shipPlayer);
			
			aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43,  aroundPlayer.getWidth(), aroundPlayer.getHeight());
			aroundListPlayer.set(j, aroundPlayer);
			
			i1 = 0;
			_display_cell_false = false;
  			// Snaps the preview to the cell holding the centre of the ship's first deck (21 is
  			// about half of 43). For example, a ship dragged to x=100 has its first-deck centre at
  			// x=121, inside the column starting at 86, so the preview snaps to x=86.
  			for(Rectangle cell : cellsPlayer){	//посик ячейки зачтоб показать куда корабль встанит			
					if(cell.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21) == true){
						shipCheck = new Rectangle(cell.getX(), cell.getY(),shipPlayer.getWidth(),shipPlayer.getHeight());
						i1++;
  						Verify_the_location(shipCheck);//проверка на занятость ячеек в которых корабль в данный момент находится 					
					}
  			}
		}		
		// Ends the failed-rotation highlight one second after Turn reset timeCounter; the check
		// runs before this frame's increment.
		if(_startTime == true){// таймер подсветки неудачного поворота
			if(timeCounter > 1) _startTime = false;
		}
		if(_startTime) timeCounter += deltaTime;
	}
	@Override
	public void present(float deltaTime){
		// Update runs inside present, so moving and drawing use the same frame and deltaTime.
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);		
		batch.begin();
			batch.draw(res.textureBumaga, 0, 0);
			batch.draw(res.textureArrOfShipsFon, 0, 0);

			// The P1 label is drawn only when both players share one device.
			if(!mData._bluetoothBattle )batch.draw(res.textureP1, 80, 185);
			
			for(int i = 0; i < arrButtons.size(); i++){
				arrButtons.get(i).present(batch, deltaTime);
			}			

//Отображаем занятые ячейки под перетаскиваемым кораблём
//----Четырёхпалубный не подходит для ячейки
			if(decks == 4 && _display_cell_false == true){
				if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX() + 43, shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX() + 86, shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX() + 129, shipCheck.getY());
				}
				if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 43);
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 86);
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 129);
				}
			}
//----Трёхпалубный не подходит для ячейки
			if(decks == 3 && _display_cell_false == true){
				if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX() + 43, shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX() + 86, shipCheck.getY());
				}
				if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 43);
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 86);
				}
			}
//----Двухпалубный не подходит для ячейки
			if(decks == 2 && _display_cell_false == true){
				if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX() + 43, shipCheck.getY());
				}
				if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 43);
				}
			}
//----Однопалубный не подходит для ячейки
			if(decks == 1 && _display_cell_false == true){
				batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
			}
//Отображаем время таймера функции поворота корабля
			if(_startTime == true){
				if(decksCheck == 4){
					if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()){					
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43, shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86, shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 129, shipCheckPovorot.getY());
					}
					if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()){					
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 43);
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 86);
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 129);
					}					
				}
				if(decksCheck == 3){
					if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()){					
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43, shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86, shipCheckPovorot.getY());
					}
					if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()){					
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 43);
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 86);
						
					}					
				}
				if(decksCheck == 2){
					if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()){					
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43, shipCheckPovorot.getY());
					}
					if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()){					
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
						batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 43);
					}					
				}				
			}
//----Четырёхпалубный корабль подходит для ячейки и отображаем
			if(decks == 4 && i1 > 0){ 
				if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX() + 43, shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX() + 86, shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX() + 129, shipCheck.getY());
				}
				if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 43);
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 86);
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 129);
				}
			}
//----С трёх декового корабля корабль подходит для ячейки и отображаем
			if(decks == 3 && i1 > 0){
				if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX() + 43, shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX() + 86, shipCheck.getY());
				}
				if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 43);
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 86);
				}
			}
//----Двухдековый корабль подходит для ячейки и отображаем
			if(decks == 2 && i1 > 0){
				if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX() + 43, shipCheck.getY());
				}
				if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
					batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 43);
				}
			}
//----однодековый корабль подходит для ячейки и отображаем 
			if(decks == 1 && i1 > 0){
				batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
			}
//отображаем все наши корабли куда игрок их поставил или в автоматичекий режим
			int i = 0;
			for(TextureRegion ts : regions_ship_player){
				batch.draw(ts, xTexturesShipPlayer.get(i), yTexturesShipPlayer.get(i));
				i++;
			}
			
			
			// Transition overlays are drawn last so they cover the whole scene.
			if(_timerPerehod) Perehod();// анимация перехода для следующей сцены
			if(_timerStartScene) PerehodStart();// анимация анимация появления
		
		batch.end();
		

		// The scene changes at 0.55 s, while Perehod shows the full cover texture (0.25–0.6 s). A
		// pending _back_in_menu is checked last, so it overrides the Next target.
		if(_timerPerehod && TimerPerehod > 0.55){// переход к другой сцене
			if(_back) mg.setScene(new MenuScene(mg)); 
			else if(_next) mg.setScene(new Buy_P1_Scene(mg)); 
			if(mData._back_in_menu) mg.setScene(new MenuScene(mg));
		}
	}
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {// при этом методе мы прикасаемся к кораблю но не отпускаем курсор тем самым мы ищем корабль
		
		// Reads the pointer from Gdx.input rather than from the x and y arguments.
		x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		_finger_touch = true;
		int i = 0;
		for(Rectangle ship : shipListPlayer){				
			if(ship.contains(x_finger,y_finger) == true){
				for(Rectangle around : aroundListCheckPlayer){
					if(around.contains(ship) == true) aroundDell = around;
				}
				// Takes the ship's own margin out of the check list until touchUp puts it back.
				aroundListCheckPlayer.remove(aroundDell);
				shipPlayer = ship;
				width = ship.getWidth();
				height = ship.getHeight();
				x_start_position = ship.getX();
				y_start_position = ship.getY();
				for(Rectangle around : aroundListPlayer){
					if(around.contains(ship))aroundPlayer = around;
				}
				j = i;
				_finger_touches_the_ship = true;
				_povorotButton = true;
				_contains = true;				
					if(ship.getWidth() > ship.getHeight()) decks = (int)(ship.getWidth() / 43);
					if(ship.getWidth() < ship.getHeight()) decks = (int)(ship.getHeight() / 43);
					if(ship.getWidth() == ship.getHeight()) decks = 1;
			
			}
			i++;
		}
		
		// Returning false lets the multiplexer pass the same touch on to the buttons.
		return false;
	}


//Обработчик отпускаем курсор	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {// ставим корабль на выбранные ячейки или возвращаем его на прежнее место
		// Both flags are cleared on every release, so the next touch starts a fresh search.
		_finger_touch = false;
		_contains = false;
		if(_finger_touches_the_ship == true){
			_display_cell_false = false;
			_finger_touches_the_ship = false;
			if(i1 > 0) {//если корабль находится на ячейке и находится там без перечения с другим кораблём
				// A valid snap moves the ship to the preview cell.
				shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());	
			}
			if(i1 == 0){// если как только корабль прикасается уже к другому кораблю мы вернём его всё на своё старое место
				// A ship dropped partly off the grid covers fewer cells than it has decks and
				// returns to its dock slot; one dropped wholly on the grid in a blocked spot
				// returns to where it was picked up.
				SetStartPosition(shipPlayer);
				if(_startPosition == true){
					// Dock slots are horizontal, so a vertical ship is turned back: the width and
					// height of ship and margin are exchanged and the horizontal texture restored.
					// One-deck ships are square and need no swap.
					if(shipPlayer.getHeight() > shipPlayer.getWidth()){
						shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());	
						aroundPlayer.set(xStartPosition.get(j) - 43, yStartPosition.get(j) - 43,  aroundPlayer.getHeight(), aroundPlayer.getWidth());
						if(decks == 4){
							textRegion = new TextureRegion(res.texture4gor);
							regions_ship_player.set(j,textRegion);
						}
						if(decks == 3){
							textRegion = new TextureRegion(res.texture3gor);
							regions_ship_player.set(j,textRegion);
						}
						if(decks == 2){
							textRegion = new TextureRegion(res.texture2gor);
							regions_ship_player.set(j,textRegion);
						}
					}
					if(shipPlayer.getHeight() <= shipPlayer.getWidth()){
						shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());
					}
				}
				if(_startPosition == false){ 
					shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
				}
			}
			// Writes the final position into the ship list and the draw position lists at index j.
			shipListPlayer.set(j, shipPlayer);
			xTextureShipPlayer = shipPlayer.getX();
			yTextureShipPlayer = shipPlayer.getY();
			xTexturesShipPlayer.set(j, xTextureShipPlayer);
			yTexturesShipPlayer.set(j, yTextureShipPlayer);

			aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43,  aroundPlayer.getWidth(), aroundPlayer.getHeight());
			aroundListPlayer.set(j, aroundPlayer);
			// The margin re-enters the check list, so other ships are tested against it again.
			aroundListCheckPlayer.add(aroundPlayer);
			i1 = 0;
		}
		x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		if(x_finger > 705 && x_finger < 805 && y_finger > 43 )	{
			
		}
		return false;
	}	
	
	/**
	 * Counts grid cells whose point 10 units inside their lower-left corner lies in the ship, and
	 * sets _startPosition when that count differs from the deck count. For example, a horizontal
	 * three-deck on the first row at x=387 covers only the columns at 387 and 430, so the count is
	 * 2 and the ship goes back to its dock.
	 */
	public void SetStartPosition(Rectangle ship){
		int p = 0;
		int kol_palub = 0;
		_startPosition = false;
		if(ship.getWidth() > ship.getHeight()) kol_palub = (int)(ship.getWidth() / 43);
		if(ship.getWidth() < ship.getHeight()) kol_palub = (int)(ship.getHeight() / 43);
		if(ship.getWidth() == ship.getHeight()) kol_palub = 1;
		for(Rectangle cell : cellsPlayer){
			if(ship.contains(cell.getX() + 10, cell.getY() + 10) == true){
				p++;
			}
		}
		if(p!= kol_palub) _startPosition = true;
	}
	
	/**
	 * Uses the same cell count, plus p1, the number of check margins containing each covered
	 * cell's test point. An overhanging spot (p differs) or one touching a margin (p1 > 0) resets
	 * i1 to 0. Only a spot wholly on the grid that touches a margin turns on the red cells, so
	 * overhanging spots show no preview at all.
	 */
	public void Verify_the_location(Rectangle ship){
		int p = 0;
		int p1 = 0;
		int kol_palub = 0;
		if(ship.getWidth() > ship.getHeight()) kol_palub = (int)(ship.getWidth() / 43);
		if(ship.getWidth() < ship.getHeight()) kol_palub = (int)(ship.getHeight() / 43);
		if(ship.getWidth() == ship.getHeight()) kol_palub = 1;
		for(Rectangle cell : cellsPlayer){
			if(ship.contains(cell.getX() + 10, cell.getY() + 10) == true){
				p++;
				for(Rectangle alc : aroundListCheckPlayer){
					if(alc.contains(cell.getX() + 10, cell.getY() + 10) == true) p1++;
				}
			}
		}
		if(p != kol_palub || p1 > 0) i1 = 0;
		if(p == kol_palub && p1 > 0) _display_cell_false = true;
	}
	
	/**
	 * The same test applied to a rotation candidate; it also stores the candidate's deck count in
	 * decksCheck for the highlight.
	 */
	public void Verify_Povorot(Rectangle ship){
		int p = 0;
		int p1 = 0;
		int kol_palub = 0;
		_povorot = true;
		if(ship.getWidth() > ship.getHeight()){
			kol_palub = (int)(ship.getWidth() / 43);
			decksCheck = kol_palub;
		}
		if(ship.getWidth() < ship.getHeight()){
			kol_palub = (int)(ship.getHeight() / 43);
			decksCheck = kol_palub;
		}
		if(ship.getWidth() == ship.getHeight()){
			kol_palub = 1;
			decksCheck = kol_palub;
		}
		for(Rectangle cell : cellsPlayer){
			if(ship.contains(cell.getX() + 10, cell.getY() + 10) == true){
				p++;
				for(Rectangle alc : aroundListCheckPlayer){
					if(alc.contains(cell.getX() + 10, cell.getY() + 10) == true) p1++;
				}
			}
		}
		if(p != kol_palub || p1 > 0) _povorot = false;
	}
	
	
	/**
	 * Builds cells column by column. x runs from 43 to 430 and y from 29 to 416, because y starts
	 * at -14 and gains 43 before each cell, so a cell's index is column*10 + row.
	 */
	public void Creation_of_playing_field(){
		cellsPlayer = new ArrayList<Rectangle>();
		PlayerField = new Rectangle(42,28,433,433);
		
		x_cellPlayer = 43; 
		y_cellPlayer = -14;
		for (int i = 0; i < 10; i++){
			for (int j = 0; j < 10; j++){	 
			    	y_cellPlayer = y_cellPlayer + 43;
					cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
					cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer = x_cellPlayer + 43;
			y_cellPlayer = -14;
		}
	}
	
	/**
	 * Lays out the dock to the right of the grid, all horizontal, in the order four, three, three,
	 * two, two, two, one, one, one, one; index j and xStartPosition rely on this order.
	 */
	public void Start_positions_ships(){
		shipListPlayer = new ArrayList<Rectangle>();
		aroundListPlayer = new ArrayList<Rectangle>();
		regions_ship_player = new ArrayList<TextureRegion>();
		xTexturesShipPlayer = new ArrayList<Float>();
		yTexturesShipPlayer = new ArrayList<Float>();
		aroundListCheckPlayer = new ArrayList<Rectangle>();
		xStartPosition = new ArrayList<Float>();
		yStartPosition = new ArrayList<Float>();
//четырёхпалубные
		x_shipPlayer = 559;
		y_shipPlayer = 416;
		width_ship = 172;
		height_ship = 43;
		// Margins are the ship plus 86 in each dimension, one cell on every side.
		width_around = 258; 
		height_around = 129;			
		Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);

//трёхпалубные		
		x_shipPlayer = 559;
		y_shipPlayer = 330;
		width_ship = 129;
		height_ship = 43;			
		width_around = 215;
		height_around = 129;						
		Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
		
		x_shipPlayer = 731;
		y_shipPlayer = 330;
		width_ship = 129;
		height_ship = 43;			
		width_around = 215;
		height_around = 129;	
		Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
	
//двухпалубные		
		x_shipPlayer = 559;
		y_shipPlayer = 244;
		width_ship = 86;
		height_ship = 43;			
		width_around = 172;
		height_around = 129;	
		Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
	
		x_shipPlayer = 688;
		y_shipPlayer = 244;
		width_ship = 86;
		height_ship = 43;			
		width_around = 172;
		height_around = 129;	
		Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
	
		x_shipPlayer = 817;
		y_shipPlayer = 244;
		width_ship = 86;
		height_ship = 43;			
		width_around = 172;
		height_around = 129;	
		Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);

//однопалубные		
		x_shipPlayer = 559;
		y_shipPlayer = 158;
		width_ship = 43;
		height_ship = 43;			
		width_around = 129;
		height_around = 129;	
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
	
		x_shipPlayer = 645;
		y_shipPlayer = 158;
		width_ship = 43;
		height_ship = 43;			
		width_around = 129;
		height_around = 129;	
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
	
		x_shipPlayer = 731;
		y_shipPlayer = 158;
		width_ship = 43;
		height_ship = 43;			
		width_around = 129;
		height_around = 129;	
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);

		x_shipPlayer = 817;
		y_shipPlayer = 158;
		width_ship = 43;
		height_ship = 43;			
		width_around = 129;
		height_around = 129;	
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,	height_around);
	
		
	}
	
	/**
	 * Appends one ship to every parallel list at the same index, with the margin object placed in
	 * both aroundListPlayer and aroundListCheckPlayer. The margin origin and draw position come
	 * from the x_shipPlayer and y_shipPlayer fields, which each caller sets to the values it
	 * passes.
	 */
	public void Add_to_Lists(Texture texture, float _x_shipPlayer, 	float _y_shipPlayer,	float _width_ship,	float _height_ship, float _width_around, float _height_around){
		x_ship_around = x_shipPlayer - 43;
		y_ship_around = y_shipPlayer - 43;
		shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship, _height_ship);
		aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);
		shipListPlayer.add(shipPlayer);
		aroundListPlayer.add(aroundPlayer);
		aroundListCheckPlayer.add(aroundPlayer);
		textRegion = new TextureRegion(texture);
		regions_ship_player.add(textRegion);
		xTexturesShipPlayer.add(x_shipPlayer);
		yTexturesShipPlayer.add(y_shipPlayer);
		xStartPosition.add(_x_shipPlayer);
		yStartPosition.add(_y_shipPlayer);
	}
	
	/**
	 * Places ships largest first by random trial: pick a random cell and orientation, build the
	 * ship and margin, and retry until the ship covers exactly its deck count of cells and, after
	 * the first ship, no reserved cell. While placing, aroundListCheckPlayer holds every grid cell
	 * inside accepted margins. At the end it is rebuilt from the margin rectangles that dragging
	 * and Turn expect.
	 */
	public void Arrangement_of_ships_Player_Auto(){
		shipListPlayer = new ArrayList<Rectangle>();
		aroundListPlayer = new ArrayList<Rectangle>();
		aroundListCheckPlayer = new ArrayList<Rectangle>();
		regions_ship_player = new ArrayList<TextureRegion>();
		xTexturesShipPlayer = new ArrayList<Float>();
		yTexturesShipPlayer = new ArrayList<Float>();
//четырёхпалубный
		int z = 1;		
		while(z > 0){
			int q = (int)(Math.random()*cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();
				// d == 1 makes the ship vertical, otherwise horizontal; the margin gets matching
				// dimensions.
				int d = (int)(Math.random()*2);
				if(d == 1){
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43,129, 258);
				}else{
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 258, 129);
				} 
				int z1 = 0;
				for(Rectangle c1 : cellsPlayer){
					if(shipPlayer.contains(c1.getX() + 10, c1.getY() + 10) == true) z1++;				
				}
				// The four-deck ship only has to fit on the grid, since no cell is reserved yet.
				if(z1 == 4){
					shipListPlayer.add(shipPlayer);
					aroundListPlayer.add(aroundPlayer);
					z = -1;
					// Reserves every grid cell whose test point lies inside the margin, including
					// the ship's own cells.
					for(Rectangle c : cellsPlayer){
						if(aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) aroundListCheckPlayer.add(c);
					}
					if(d == 1){
						textRegion = new TextureRegion(res.texture4ver);
						regions_ship_player.add(textRegion);						
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					}else{
						textRegion = new TextureRegion(res.texture4gor);
						regions_ship_player.add(textRegion);
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					}
				}			
		}
//трёхпалубный
	for(int i = 0; i < 2; i++){		
		z = 1;		
		while(z > 0){
			int q = (int)(Math.random()*cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();
				int d = (int)(Math.random()*2);
				if(d == 1){
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 215);
				}else{
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 215, 129);
				} 
				int z1 = 0;
				int z2 = 0;	
				for(Rectangle c1 : cellsPlayer){
					// z2 counts reserved cells whose test point lies inside the candidate. That
					// count is the same for every c1, so z2 is zero only if the candidate touches
					// no reserved cell. The accept test sits inside the cell loop and fires when
					// z1 reaches 3. The cells reserved on acceptance make z2 positive on the next
					// pass, so a candidate is added only once.
					if(shipPlayer.contains(c1.getX() + 10, c1.getY() + 10) == true) z1++;	
					for(Rectangle alc : aroundListCheckPlayer){
						if(shipPlayer.contains(alc.getX() + 10, alc.getY() + 10) == true) z2++;
					}
					if(z2 == 0 & z1 == 3){
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for(Rectangle c : cellsPlayer){
							if(aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) aroundListCheckPlayer.add(c);
						}
						z = -1;
						if(d == 1){
							textRegion = new TextureRegion(res.texture3ver);
							regions_ship_player.add(textRegion);						
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}else{
							textRegion = new TextureRegion(res.texture3gor);
							regions_ship_player.add(textRegion);
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}
					}
				}			
			}
		}
//двухпалубный
	for(int i = 0; i < 3; i++){		
		z = 1;		
		while(z > 0){
			int q = (int)(Math.random()*cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();
				int d = (int)(Math.random()*2);
				if(d == 1){
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 172);
				}else{
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 172, 129);
				} 
				int z1 = 0;
				int z2 = 0;	
				for(Rectangle c1 : cellsPlayer){
					// Same scheme as the three-deck loop, accepting once z1 reaches 2.
					if(shipPlayer.contains(c1.getX() + 10, c1.getY() + 10) == true) z1++;		
					for(Rectangle alc : aroundListCheckPlayer){
						if(shipPlayer.contains(alc.getX() + 10, alc.getY() + 10) == true) z2++;
					}
					if(z2 == 0 & z1 == 2){ 
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for(Rectangle c : cellsPlayer){
							if(aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) aroundListCheckPlayer.add(c);
						}
						z = -1;
						if(d == 1){
							textRegion = new TextureRegion(res.texture2ver);
							regions_ship_player.add(textRegion);						
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}else{
							textRegion = new TextureRegion(res.texture2gor);
							regions_ship_player.add(textRegion);
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}
					}
				}			
			}
		}
	//однопалубный
	for(int i = 0; i < 4; i++){	
		z = 1;		
		while(z > 0){
			int q = (int)(Math.random()*cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();				
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);
				aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 129);
				
				int z1 = 0;
				int z2 = 0;	
				for(Rectangle c1 : cellsPlayer){
					// Same scheme again for single cells, accepting at z1 == 1.
					if(shipPlayer.contains(c1.getX() + 10, c1.getY() + 10) == true) z1++;			
					for(Rectangle alc : aroundListCheckPlayer){
						if(shipPlayer.contains(alc.getX() + 10, alc.getY() + 10) == true) z2++;
					}
					if(z2 == 0 & z1 == 1){ 
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for(Rectangle c : cellsPlayer){
							if(aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) aroundListCheckPlayer.add(c);
						}
						z = -1;
						
						textRegion = new TextureRegion(res.texture1palubnii);
						regions_ship_player.add(textRegion);						
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);					
					}
				}
			}
		}
	// Replaces the reserved cells with one margin rectangle per ship, in ship order.
	aroundListCheckPlayer = new ArrayList<Rectangle>();
	for(Rectangle around : aroundListPlayer){
		aroundListCheckPlayer.add(around);
	}
	}	
	
	/**
	 * Rotates the selected ship about its lower-left corner by exchanging width and height,
	 * testing it without its own margin. For example, a horizontal three-deck at (43,416) becomes
	 * 43×129 there and reaches y 545, above the top row, so only one cell is covered and the turn
	 * is refused.
	 */
	private void Turn(){//функция поворота корабля
		for(Rectangle around : aroundListCheckPlayer){
			if(around.contains(shipPlayer)) aroundDell = around;
		}
		aroundListCheckPlayer.remove(aroundDell);
		shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(),  shipPlayer.getHeight(),  shipPlayer.getWidth());
		Verify_Povorot(shipCheckPovorot);
		// On success, the ship, its draw position and its margin (with exchanged dimensions) are
		// updated, and the margin is re-added.
		if(_povorot == true){
			shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());				
			shipListPlayer.set(j, shipPlayer);
			xTextureShipPlayer = shipPlayer.getX();
			yTextureShipPlayer = shipPlayer.getY();
			xTexturesShipPlayer.set(j, xTextureShipPlayer);
			yTexturesShipPlayer.set(j, yTextureShipPlayer);
			aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43,  aroundPlayer.getHeight(), aroundPlayer.getWidth());
			aroundListPlayer.set(j, aroundPlayer);
			aroundListCheckPlayer.add(aroundPlayer);			
		}
		// On failure, the old margin goes back and the refused cells flash red for one second.
		if(_povorot == false){
			aroundListCheckPlayer.add(aroundDell);
			timeCounter = 0;
			_startTime = true;
		}

		// The texture follows the new orientation; one-deck ships keep theirs.
		if(shipPlayer.getWidth() < shipPlayer.getHeight() && _povorot == true ){
			if(decks == 4){
				textRegion = new TextureRegion(res.texture4ver);
				regions_ship_player.set(j,textRegion);
			}
			if(decks == 3){
				textRegion = new TextureRegion(res.texture3ver);
				regions_ship_player.set(j,textRegion);
			}
			if(decks == 2){
				textRegion = new TextureRegion(res.texture2ver);
				regions_ship_player.set(j,textRegion);
			}
		}
		if(shipPlayer.getWidth() > shipPlayer.getHeight() && _povorot == true){
			if(decks == 4){
				textRegion = new TextureRegion(res.texture4gor);
				regions_ship_player.set(j,textRegion);
			}
			if(decks == 3){
				textRegion = new TextureRegion(res.texture3gor);
				regions_ship_player.set(j,textRegion);
			}
			if(decks == 2){
				textRegion = new TextureRegion(res.texture2gor);
				regions_ship_player.set(j,textRegion);
			}
		}
	}
	
	private void ContainsPlayerFildShip(){
		if(PlayerField.contains(shipPlayer) == true){
			_turn = true;
		}else{
			_turn = false;
		}

	}
	
	/**
	 * Accepts the layout only when all ten ships lie wholly within PlayerField; ships left in the
	 * dock or overhanging the grid keep the scene open. After mData.Initialize_P1() is called,
	 * each list is appended to Data's player 1 lists in ship order.
	 */
	private void inBattle(){
		int kol_ship = 0;
		
		for(Rectangle ship : shipListPlayer){
			if(PlayerField.contains(ship)) kol_ship++;
		}
		if(kol_ship == 10){
			_start = false;
			mData.Initialize_P1();
			for(Rectangle ship : shipListPlayer){
				mData.shipListPlayer1.add(ship);
			}
			for(Rectangle around : aroundListPlayer){
				mData.aroundListPlayer1.add(around);
			}
			for(Float xT : xTexturesShipPlayer){
				mData.xTexturesShipPlayer1.add(xT);
			}
			for(Float yT : yTexturesShipPlayer){
				mData.yTexturesShipPlayer1.add(yT);
			}
			for(TextureRegion ts : regions_ship_player){
				mData.regions_ship_player1.add(ts);
			}
			_timerPerehod = true;
			_next = true;
		}
	}
	/**
	 * Entry animation: cover texture 5 for 0.55 s, then 4, 3, 2 and 1 for 0.0625 s each. At 0.8 s
	 * the flag clears and drawing stops.
	 */
	private void PerehodStart(){
		if(_timerStartScene & TimerStartScene > 0 && TimerStartScene < 0.55){
			batch.draw(res.texturePerehod_5, 0, 0 );
		}
		if(_timerStartScene & TimerStartScene > 0.55 && TimerStartScene < 0.6125){
			batch.draw(res.texturePerehod_4, 0, 0 );
		}
		if(_timerStartScene & TimerStartScene > 0.6125 && TimerStartScene < 0.675){
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if(_timerStartScene & TimerStartScene > 0.675 && TimerStartScene < 0.7375){
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if(_timerStartScene & TimerStartScene > 0.7375 && TimerStartScene < 0.8){
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if(_timerStartScene & TimerStartScene > 0.8){
			_timerStartScene = false;		
		}
	}	
	/**
	 * Exit animation, the entry in reverse: textures 1 to 4 for 0.0625 s each, then 5 from 0.25 s.
	 * present switches scene at 0.55 s, during texture 5.
	 */
	private void Perehod(){
		if(_timerPerehod & TimerPerehod > 0 && TimerPerehod < 0.0625f){
			batch.draw(res.texturePerehod_1, 0, 0 );
		}
		if(_timerPerehod & TimerPerehod > 0.0625f && TimerPerehod < 0.125f){
			batch.draw(res.texturePerehod_2, 0, 0 );
		}
		if(_timerPerehod & TimerPerehod > 0.125f && TimerPerehod < 0.1875f){
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if(_timerPerehod & TimerPerehod > 0.1875f && TimerPerehod < 0.25f){
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if(_timerPerehod & TimerPerehod > 0.25f && TimerPerehod < 0.6){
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
	public boolean keyDown(int keycode) {
		// The back key acts like the Back button.
		if (keycode == Keys.BACK) {			
			if(mData._bluetoothBattle) send("5");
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
	public void read(String data) {//Здесь обрабатываем полученные нами данные. data содержит данные пришедшие к нам
		int i = Integer.parseInt(data);
		if(i == 3) mData._next = true;
		if(i == 5){
			mData._back_in_menu = true;
			_timerPerehod = true;
		}
		if(i == 71 && prinimat == true){
			prinimat = false;
			mg.setScene(new ArrOfSh_P2_Scene(mg));
		}
		
	}
	@Override
	public void setItem(int item) {
		
	}
	@Override
	public void send(String data) {	
		// Hands the message to the action resolver, which carries it to the other device.
		mg.actionResolver.sendMsg(data);
	}	
}
