/*
 * Lets the player place a ten-ship fleet on a 10×10 grid of 43-pixel cells. The fleet is one
 * four-cell ship, two three-cell ships, three two-cell ships and four one-cell ships. The player
 * drags ships from a dock beside the grid, turns them, or asks for a random layout, and the
 * finished layout is copied into Data before the scene changes. Each ship lives at the same index
 * in parallel lists: its rectangle, its zone one cell larger on every side, its texture, its draw
 * coordinates and its dock position. The touch handlers pick a ship, update moves it under the
 * finger and tests a snap cell each frame, present draws hints and ships, and touchUp commits or
 * reverts the drop. Every placement test checks a separate list of zones that belong to the ships
 * not being handled.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Acts as its own input processor and sits first in the multiplexer, so its touch callbacks see
 * each touch before the buttons do.
 */
public class Arrangement_of_ships_Scene extends Scene implements InputProcessor {

    /**
     * Bounds of the whole grid with a one-pixel margin: x 42..475 and y 28..461, against cells
     * spanning 43..473 and 29..459. A ship counts as on the field only when this rectangle wholly
     * contains it.
     */
    private Rectangle PlayerField;
    public boolean _start;
    /**
     * The 100 cells, added column by column, so the cell in column c and row r sits at index 10*c
     * + r.
     */
    private ArrayList<Rectangle> cellsPlayer;
    /**
     * Zones a moved or turned ship must not overlap. During manual placement these are zone
     * rectangles of the ships other than the one being handled. While
     * Arrangement_of_ships_Player_Auto runs they are single cells instead, and that method
     * rebuilds the list from zones when it finishes.
     */
    private ArrayList<Rectangle> aroundListCheckPlayer;
    /**
     * shipPlayer and aroundPlayer point at the grabbed ship and its zone, which are the same
     * objects held in the lists, so set() on them also changes the list entries. shipCheck is the
     * snapped candidate built in update; shipCheckPovorot is the turned candidate built in Turn.
     */
    private Rectangle shipPlayer,aroundPlayer,shipCheck,shipCheckPovorot,cellPlayer;
    /**
     * Index k of each list describes the same ship. Start_positions_ships fixes the order
     * 4,3,3,2,2,2,1,1,1,1 decks, and the auto layout adds ships in that same order.
     */
    public ArrayList<Rectangle> shipListPlayer,aroundListPlayer;
    /**
     * x_finger and y_finger hold the latest touch in virtual screen coordinates, with y pointing
     * up.
     */
    private float x_cellPlayer,y_cellPlayer,x_shipPlayer,y_shipPlayer,x_ship_around,y_ship_around,x_finger = 0,y_finger = 0;
    /**
     * width, height and x/y_start_position record the grabbed ship's size and its position at grab
     * time. touchUp uses the position to put the ship back when a drop on the grid is rejected.
     */
    private float width,height,xTextureShipPlayer,yTextureShipPlayer,x_start_position,y_start_position;
    private float width_around,height_around,width_ship,height_ship;
    /**
     * Texture per ship, switched between horizontal and vertical variants when the ship turns or
     * returns to the dock.
     */
    public ArrayList<TextureRegion> regions_ship_player;
    /**
     * Bottom-left draw coordinates per ship, kept equal to the position of the ship's rectangle.
     */
    public ArrayList<Float> xTexturesShipPlayer,yTexturesShipPlayer;
    private TextureRegion textRegion;
    /**
     * _finger_touches_the_ship means a ship is being dragged. _display_cell_false means the snap
     * cell lies on the grid but overlaps a zone, so it is drawn red. _povorotButton means a ship
     * has been grabbed since the last auto layout, which enables the turn button. _startPosition
     * is set by SetStartPosition, and _turn means the grabbed ship lies wholly inside PlayerField.
     */
    private boolean _finger_touches_the_ship = false,_display_cell_false = false,_povorot = false,_povorotButton =
            false,_startPosition = false,_turn = false;
    /**
     * j is the list index of the grabbed ship. i1 counts snap cells found this frame;
     * Verify_the_location resets it to 0 when the candidate fails, so i1 > 0 means a drop will
     * snap.
     */
    int j,i1 = 0;
    /**
     * decks is the grabbed ship's length in cells; decksCheck is the length of the last turn
     * candidate and chooses how many red cells to draw for it.
     */
    private int decks,decksCheck;
    /**
     * Dock coordinates per index, written only in Start_positions_ships; a ship dropped off the
     * grid goes back to them.
     */
    private ArrayList<Float> xStartPosition,yStartPosition;
    /**
     * Set by a failed turn and cleared once timeCounter passes one second, so red cells mark the
     * rejected turn for about a second.
     */
    private boolean _startTime = false;
    /**
     * TimerStartScene and TimerPerehod add up seconds for the entry and exit transitions.
     */
    float timeCounter = 0,TimerStartScene,TimerPerehod;
	/**
	 * _back and _next choose the next scene once the exit transition has run 0.55 s.
	 */
	boolean _timerStartScene = true,_timerPerehod = false,_back = false,_next = false;
    /**
     * _finger_touch means a finger is down; _contains means a ship was picked up during this
     * touch, which stops update from searching again.
     */
    private boolean _finger_touch = false, _contains = false;
    /**
     * Zone taken out of aroundListCheckPlayer when a ship is grabbed or turned, so the ship is
     * never tested against its own zone.
     */
    private Rectangle aroundDell;
    private MyGdxGame mg;
    private Data mData;
    private Resources res;
    SpriteBatch batch;

    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button buttonAuto,buttonNext,buttonTurn,buttonBack;


    /**
     * Builds the grid and the dock before input is enabled, so the touch handlers never see empty
     * lists. The multiplexer then replaces this as the input processor. It holds this first and
     * the buttons after it; because this returns false from its touch methods, each touch still
     * reaches the buttons.
     */
    public Arrangement_of_ships_Scene(MyGdxGame scene) {
        super(scene);

        mg = scene;
        mData = mg.getData();
        res = mg.getResources();
        batch = new SpriteBatch();

        Creation_of_playing_field();
        Start_positions_ships();

        Gdx.input.setInputProcessor(this);

	    inputMultiplexer = new InputMultiplexer();
	    inputMultiplexer.addProcessor(this);

	    arrButtons = new ArrayList<Button>();

//	    а втоматическое размещение кнопки
	    buttonAuto = new Button(res.textureAutoBtn, res.textureAutoBtnDown, res.sButton_0,null,580f,20f,0f,0f,0f,0f,new IButton() {
		    @Override
		    public void onTouthDown(){
		    }
		    @Override
		    public void onTouthMoved(){
		    }
		    @Override
		    public void onTouthUp() {
			    Arrangement_of_ships_Player_Auto();
			    _povorotButton =false;
		    }
	    });
	    arrButtons.add(buttonAuto);
	    inputMultiplexer.addProcessor(buttonAuto);

//	    кнопка Далее
	    buttonNext = new Button(res.textureNextBtn, res.textureNextBtnDown, res.sButton_0,null,800f,20f,0f,0f,0f,0f,new IButton() {
		    @Override
		    public void onTouthDown(){
		    }
		    @Override
		    public void onTouthMoved(){
		    }
		    @Override
		    public void onTouthUp() {
			    inBattle();

		    }
	    });
	    arrButtons.add(buttonNext);
	    inputMultiplexer.addProcessor(buttonNext);

//	    кнопка Поворот
	    buttonTurn = new Button(res.textureTurnButton, res.textureTurnButtonDown, res.sButton_0,null,480f,20f,0f,0f,0f,0f,new IButton() {
		    @Override
		    public void onTouthDown(){
		    }
		    @Override
		    public void onTouthMoved(){
		    }
		    @Override
		    public void onTouthUp() {
			    if(_povorotButton && !_finger_touches_the_ship){
				    ContainsPlayerFildShip();
				    if(_turn){
					    Turn();
					    _turn = false;}
			    }

		    }
	    });
	    arrButtons.add(buttonTurn);
	    inputMultiplexer.addProcessor(buttonTurn);

//	    кнопка Назад
	    buttonBack = new Button(res.textureBack, res.textureBackDown, res.sButton_0,null,5,520f,0f,0f,0f,0f,new IButton() {
		    @Override
		    public void onTouthDown(){
			    }
		    @Override
		    public void onTouthMoved(){
			    }
		    @Override
		    public void onTouthUp() {
			    _timerPerehod = true;
			    _back = true;
		    }
	    });
	    arrButtons.add(buttonBack);
	    inputMultiplexer.addProcessor(buttonBack);

	    Gdx.input.setInputProcessor(inputMultiplexer);

	    mg.actionResolver.setPositionAdvt(1);

    }
    @Override
    public void read(String data) {}
    @Override
    public void send(String data) {}
    @Override
    public void setItem(int item) {}


    /**
     * Runs at the start of each present call, before anything is drawn.
     */
    @Override
    public void update(float deltaTime) {


        if(_timerStartScene)TimerStartScene += deltaTime;
        if(_timerPerehod)TimerPerehod += deltaTime;

        // While a finger is down and nothing is grabbed yet, repeats the touchDown search at the
        // current finger position, so sliding onto a ship after touching empty space still picks
        // it up. i tracks the list position that becomes j.
        if(_finger_touch && !_contains){
        // Turns window pixels into virtual coordinates: subtract the viewport offset svX, then
        // scale by WinWconst/svW. y is flipped because input y grows downward while drawing y
        // grows upward.
        x_finger = (Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
            int i = 0;
            for(Rectangle ship : shipListPlayer){
                if(ship.contains(x_finger, y_finger)){
                    for(Rectangle around : aroundListCheckPlayer){
                        if(around.contains(ship)){
                            aroundDell = around;}
                    }
                    aroundListCheckPlayer.remove(aroundDell);
                shipPlayer = ship;
                width = ship.getWidth();height = ship.getHeight();
                x_start_position = ship.getX();y_start_position = ship.getY();
                for(Rectangle around : aroundListPlayer){
                    if(around.contains(ship)){
                        aroundPlayer = around;}
                }
                j = i;
                _finger_touches_the_ship = true;
                _contains = true;
                _povorotButton = true;
                // Length in cells comes from the longer side: 172×43 gives 172/43 = 4, and 43×129
                // gives 3. A square is a single cell.
                if(ship.getWidth() > ship.getHeight()){decks =  (int)(ship.getWidth() / 43) ; }
                if(ship.getWidth() < ship.getHeight()){decks =  (int)(ship.getHeight() / 43) ; }
                if(ship.getWidth() == ship.getHeight()){decks =  1 ; }
            }
            i++;
        }}

        // Drag step: the grabbed ship, its texture and its zone follow the finger each frame.
        if(_finger_touches_the_ship && _contains) {

            x_finger = (Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
            y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

            // Centres the ship on the finger. With the finger at (300,200), a 172×43 ship gets its
            // corner at (214,178.5).
            xTexturesShipPlayer.set(j, x_finger - width / 2);
            yTexturesShipPlayer.set(j, y_finger - height / 2);

            shipPlayer.set(x_finger - width / 2, y_finger - height / 2, shipPlayer.getWidth(),
                    shipPlayer.getHeight());
            shipListPlayer.set(j, shipPlayer);

            // The zone keeps its one-cell margin, with its corner 43 pixels left of and below the
            // ship.
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);

            // The green count and the red flag are cleared each frame, so the hints show only the
            // current position.
            i1 = 0;
            _display_cell_false = false;
            for (Rectangle cell : cellsPlayer){
                // (x+21, y+21) falls near the centre of the ship's first cell, and the cell
                // holding it is where the ship would snap. A ship at (100,50) tests (121,71),
                // which lies in cell (86,29).
                if(cell.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)){
                    // The candidate keeps the ship's size at the cell's corner;
                    // Verify_the_location may clear i1 again in the same step.
                    shipCheck = new Rectangle(cell.getX(),cell.getY(),shipPlayer.getWidth(),shipPlayer.getHeight());

                    i1++;
                    Verify_the_location(shipCheck);
                }
            }
        }

        if(_startTime && timeCounter > 1){_startTime = false;}
        if(_startTime){timeCounter += deltaTime;}

    }

	/**
	 * Draws the background, then the buttons, then the red and green hints, then the ships and the
	 * transition overlay, in that order inside one batch.
	 */
	@Override
	public void present(float deltaTime) {
		update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga,0,0);
        batch.draw(res.textureArrOfShipsFon,0,0);
        for(int i = 0; i < arrButtons.size(); i++) {
		    arrButtons.get(i).present(batch,deltaTime);
	    }

// вспомагательные клеточки при ошибке расставления короблей
            if(decks == 4 && _display_cell_false){
                if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX() + 43,shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX() + 86,shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX() + 129,shipCheck.getY());
                        }
                if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY() + 43);
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY() + 86);
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY() + 129);
                        }
                    }

            if(decks == 3 && _display_cell_false){
                if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX() + 43,shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX() + 86,shipCheck.getY());
                        }
                if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY() + 43);
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY() + 86);
                        }
                    }

            if(decks == 2 && _display_cell_false){
                if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX() + 43,shipCheck.getY());
                        }
                if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY() + 43);
                        }
                    }

            if(decks == 1 && _display_cell_false){
                batch.draw(res.textureCellfalse,shipCheck.getX(),shipCheck.getY());
                    }

        // Red cells of a rejected turn, shown while _startTime runs. They take their shape from
        // shipCheckPovorot, so they show the turned footprint rather than the ship's current one.
        if(_startTime && decksCheck == 4){
        if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX() + 43,shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX() + 86,shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX() + 129,shipCheckPovorot.getY());
                }
        if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY() + 43);
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY() + 86);
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY() + 129);
                }
            }

        if(_startTime && decksCheck == 3){
        if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX() + 43,shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX() + 86,shipCheckPovorot.getY());
                }
        if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY() + 43);
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY() + 86);
                }
            }

        if(_startTime && decksCheck == 2){
        if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX() + 43,shipCheckPovorot.getY());
                }
        if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY());
        batch.draw(res.textureCellfalse,shipCheckPovorot.getX(),shipCheckPovorot.getY() + 43);
                }
            }

// вспомагательные клеточки при правильном расположении короблей
            if(decks == 4 && i1 > 0){
                if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX() + 43,shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX() + 86,shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX() + 129,shipCheck.getY());
                        }
                if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY() + 43);
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY() + 86);
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY() + 129);
                        }
                    }

            if(decks == 3 && i1 > 0){
                if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX() + 43,shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX() + 86,shipCheck.getY());
                        }
                if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY() + 43);
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY() + 86);
                        }
                    }

        if(decks == 2 && i1 > 0){
            if(shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                batch.draw(res.textureCell,shipCheck.getX() + 43,shipCheck.getY());
                     }
            if(shipPlayer.getWidth() < shipPlayer.getHeight()) {
                 batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                 batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY() + 43);
                     }
                    }

        if(decks == 1 && i1 > 0){
                batch.draw(res.textureCell,shipCheck.getX(),shipCheck.getY());
                    }

// отображение готовых короблей
        int i = 0;
        // Ships are drawn after the hints, so the ships cover them.
        for (TextureRegion ts : regions_ship_player) {
				batch.draw(ts, xTexturesShipPlayer.get(i), yTexturesShipPlayer.get(i));
				i++;
			}

        // Transition frames are drawn last inside the batch, so they cover everything else.
        if(_timerPerehod){Perehod();}
        if(_timerStartScene) {PerehodStart();}

		batch.end();

		// Checked after batch.end, so this frame's batch is closed before the scene is replaced.
		// Next leads to BuyScene unless mData.classic is set, and to GameScene if it is.
		if(_timerPerehod && TimerPerehod > 0.55) {
			if(_back){mg.setScene(new ModeScene(mg));}
			else if(_next){
                if(!mData.classic){mg.setScene(new BuyScene(mg));}
                else{mg.setScene(new GameScene(mg));}

                        }

            }
	}

    /**
     * Reads the position from Gdx.input rather than the x and y arguments, converted the same way
     * as in update. Grabbing removes the ship's zone from aroundListCheckPlayer, and touchUp adds
     * it back. Returns false so the multiplexer still hands the touch to the buttons.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        x_finger = (Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
        _finger_touch = true;

        int i = 0;
        for(Rectangle ship : shipListPlayer){
            if(ship.contains(x_finger,y_finger)){
                // The zone that wholly contains the ship is taken as its own, since each zone is
                // one cell larger on every side. If several match, the last match wins.
                for(Rectangle around : aroundListCheckPlayer){
                    if(around.contains(ship)){
                        aroundDell = around;}
                    }
                aroundListCheckPlayer.remove(aroundDell);
                shipPlayer = ship;
                width = ship.getWidth();height = ship.getHeight();
                x_start_position = ship.getX();y_start_position = ship.getY();

                for(Rectangle around : aroundListPlayer){
                    if(around.contains(ship)){
                        aroundPlayer = around;}
                }
                j = i;
                _finger_touches_the_ship = true;
                _contains = true;
                _povorotButton = true;
                if(ship.getWidth() > ship.getHeight()){decks =  (int)(ship.getWidth() / 43) ; }
                if(ship.getWidth() < ship.getHeight()){decks =  (int)(ship.getHeight() / 43) ; }
                if(ship.getWidth() == ship.getHeight()){decks =  1 ; }
            }
            i++;
        }

        return false;
    }

    /**
     * Ends a drag. A ship that snapped moves to the snap cell. Otherwise it goes to the dock if it
     * is not fully on the grid, or back to its grab position if it is on the grid but overlaps.
     * Its zone then goes back into the check list.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        _finger_touch = false;
        _contains = false;

        if(_finger_touches_the_ship){

            _display_cell_false = false;
            _finger_touches_the_ship = false;

        // The drop is valid, so the ship takes the corner of the snap cell.
        if(i1 > 0){shipPlayer.set(shipCheck.getX(),shipCheck.getY(),shipPlayer.getWidth(),shipPlayer.getHeight());}
        if(i1 == 0){

        SetStartPosition(shipPlayer);
        // The ship is partly or fully off the grid, so it returns to the dock. Dock ships lie
        // horizontal, so a vertical ship has its width and height swapped back and gets the
        // horizontal texture.
        if(_startPosition) {
         if(shipPlayer.getHeight() > shipPlayer.getWidth()) {
                shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());
                aroundPlayer.set(xStartPosition.get(j) - 43, yStartPosition.get(j) - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());

                      if(decks == 4){
				      textRegion = new TextureRegion(res.texture4gor);
				      regions_ship_player.set(j, textRegion);}
                      if(decks == 3){
				      textRegion = new TextureRegion(res.texture3gor);
				      regions_ship_player.set(j, textRegion);}
                      if(decks == 2){
				      textRegion = new TextureRegion(res.texture2gor);
				      regions_ship_player.set(j, textRegion);}
                      }
            if(shipPlayer.getHeight() <= shipPlayer.getWidth()) {
                shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());

                        }
                    }
         // The ship is wholly on the grid but touches another zone, so it returns to where it was
         // grabbed.
         if(!_startPosition){shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());}
                  }

            // Writes the result back at index j in every parallel list and re-adds the zone, so
            // later moves are tested against this ship.
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);

            // Clears the snap count so the green hint disappears after the drop.
            i1 = 0;
                 }
        x_finger = (Gdx.input.getX()-MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;

        if(x_finger > 705 && x_finger < 805 && y_finger > 43) {
                }

        return false;
    }


    /**
     * Counts the cells whose probe point, the cell corner plus 10, lies inside the ship. If the
     * count differs from the ship's length, the ship is not fully on the grid and _startPosition
     * is set. A dock ship at x 559 covers no cell, so p = 0.
     */
    public void SetStartPosition(Rectangle ship) {



        int p =  0;
        int kol_palub = 0;
        _startPosition = false;

        if(ship.getWidth() > ship.getHeight()){kol_palub =  (int)(ship.getWidth() / 43) ; }
        if(ship.getWidth() < ship.getHeight()){kol_palub =  (int)(ship.getHeight() / 43) ; }
        if(ship.getWidth() == ship.getHeight()){kol_palub =  1 ; }

        for(Rectangle cell : cellsPlayer){
            if(ship.contains(cell.getX() + 10, cell.getY() + 10)){
                p++;
            }
        }

        if(p != kol_palub){
            _startPosition = true;
        }




    }
    /**
     * p counts grid cells under the ship, using the same probe as SetStartPosition. p1 adds, for
     * each of those cells, every zone in aroundListCheckPlayer holding its probe. Off-grid or
     * overlapping clears i1; red is shown only when the ship is on the grid and overlaps. Example:
     * a three-cell ship snapped at (388,29) covers only cells 388 and 431, so p = 2 and no hint
     * appears.
     */
    public void Verify_the_location(Rectangle ship) {




        int p =  0; int p1 = 0;
        int kol_palub = 0;

        if(ship.getWidth() > ship.getHeight()){kol_palub =  (int)(ship.getWidth() / 43) ; }
        if(ship.getWidth() < ship.getHeight()){kol_palub =  (int)(ship.getHeight() / 43) ; }
        if(ship.getWidth() == ship.getHeight()){kol_palub =  1 ; }

        for(Rectangle cell : cellsPlayer){
            if(ship.contains(cell.getX() + 10, cell.getY() + 10)){
                p++;
                for(Rectangle alc : aroundListCheckPlayer){
                    if(alc.contains(cell.getX() + 10,cell.getY() + 10)){
                        p1++;
                    }
                }
            }
        }

        if(p != kol_palub || p1 > 0){
            i1 = 0;
        }
        if(p == kol_palub && p1 > 0){
            _display_cell_false = true;
        }




    }

    /**
     * Same test as Verify_the_location for a turn candidate. The result goes to _povorot, and the
     * length goes to decksCheck for the red hint.
     */
    public void Verify_Povorot(Rectangle ship) {


        int p =  0; int p1 = 0;
        int kol_palub = 0;
        _povorot = true;

        if(ship.getWidth() > ship.getHeight()){kol_palub =  (int)(ship.getWidth() / 43) ;
            decksCheck = kol_palub;}
        if(ship.getWidth() < ship.getHeight()){kol_palub =  (int)(ship.getHeight() / 43) ;
            decksCheck = kol_palub;}
        if(ship.getWidth() == ship.getHeight()){kol_palub =  1 ;
            decksCheck = kol_palub;}

        for(Rectangle cell : cellsPlayer){
            if(ship.contains(cell.getX() + 10, cell.getY() + 10)){
                p++;
                for(Rectangle alc : aroundListCheckPlayer){
                    if(alc.contains(cell.getX() + 10,cell.getY() + 10)){
                        p1++;
                    }
                }
            }
        }

        if(p != kol_palub || p1 > 0){
            _povorot = false;
        }




    }



    /**
     * Cells start at x 43, and y restarts at -14 for each column, so the first row sits at 29. Ten
     * columns of ten cells end with the cell at (430,416).
     */
    public void Creation_of_playing_field() {

        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(42,28,433,433);
        x_cellPlayer = 43;
        y_cellPlayer = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
            }

            x_cellPlayer += 43;
            y_cellPlayer = -14;
        }

    }

    /**
     * Builds the dock: ten horizontal ships right of the grid in rows y 416, 330, 244 and 158, two
     * cells apart, each with its zone. This order fixes which list index holds each ship length.
     */
    public void Start_positions_ships() {

        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();
        regions_ship_player = new ArrayList<TextureRegion>();
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        xStartPosition = new ArrayList<Float>();
        yStartPosition = new ArrayList<Float>();

        x_shipPlayer = 559;
        y_shipPlayer = 416;
        width_ship = 172;
        height_ship = 43;
        // The zone is the ship plus 43 pixels on each side: 172+86 = 258 and 43+86 = 129.
        width_around = 258;
        height_around = 129;
        Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 330;
        width_ship = 129;
        height_ship = 43;
        width_around = 215;
        height_around = 129;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 731;
        y_shipPlayer = 330;
        width_ship = 129;
        height_ship = 43;
        width_around = 215;
        height_around = 129;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 688;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 817;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 645;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 731;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

        x_shipPlayer = 817;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around,
                height_around);

    }

    /**
     * Appends one ship to every parallel list and to the check list. The zone and texture
     * coordinates read the fields x_shipPlayer and y_shipPlayer, while the rectangle and dock
     * entries read the parameters, so callers must set the fields to the values they pass.
     */
    public void Add_to_Lists(Texture texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, float _height_ship,
                             float _width_around, float _height_around) {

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
 * Random layout from largest ship to smallest. For each ship it picks a random cell as the corner
 * and a random orientation, and keeps the pick only if it lies fully on the grid and touches no
 * forbidden cell. Cells in an accepted ship's zone become forbidden. xStartPosition is left alone,
 * and the dock indices still match because ships are added in the same length order.
 */
public void Arrangement_of_ships_Player_Auto() {

	shipListPlayer = new ArrayList<Rectangle>();
	aroundListPlayer = new ArrayList<Rectangle>();
	aroundListCheckPlayer = new ArrayList<Rectangle>();
	regions_ship_player = new ArrayList<TextureRegion>();
	xTexturesShipPlayer = new ArrayList<Float>();
	yTexturesShipPlayer = new ArrayList<Float>();

	int z = 1;
	while (z > 0) {

		int q = (int) (Math.random() * cellsPlayer.size());
		cellPlayer = cellsPlayer.get(q);
		x_shipPlayer = cellPlayer.getX();
		y_shipPlayer = cellPlayer.getY();

		int d = (int) (Math.random() * 2);
		if (d == 1) {
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 258);
		} else {
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 258, 129);
		}
		int z1 = 0;
		for (Rectangle c1 : cellsPlayer) {
			if(shipPlayer.contains(c1.getX()+10,c1.getY()+10)){z1++;}}
		// The first ship only has to fit on the grid, since nothing is forbidden yet.
		if(z1 == 4){
			shipListPlayer.add(shipPlayer);
			aroundListPlayer.add(aroundPlayer);
			z = -1;
			// Here the check list gets the grid cells whose probe lies in the zone, not the zone
			// rectangle.
			for(Rectangle c : cellsPlayer){
				if(aroundPlayer.contains(c.getX()+10,c.getY()+10)){
					aroundListCheckPlayer.add(c);}
			}
			if(d == 1){
				textRegion = new TextureRegion(res.texture4ver);
				regions_ship_player.add(textRegion);
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
			}
			else{
				textRegion = new TextureRegion(res.texture4gor);
				regions_ship_player.add(textRegion);
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
			}
		}
	}


	for (int i = 0; i < 2; i++) {
		z = 1;
		while (z > 0) {
			int q = (int) (Math.random() * cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();
			int d = (int) (Math.random() * 2);
			if (d == 1) {
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);
				aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 215);
			} else {
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);
				aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 215, 129);
			}
			int z1 = 0;
			int z2 = 0;
			for (Rectangle c1 : cellsPlayer) {
				if(shipPlayer.contains(c1.getX()+10,c1.getY()+10)){z1++;}
				for(Rectangle alc : aroundListCheckPlayer){
					if(shipPlayer.contains(alc.getX()+10,alc.getY()+10)){
						z2++;}
				}
				// This test runs inside the cell loop. After the first pass z2 already holds every
				// forbidden hit. Once the ship is accepted its own cells join the list, so the
				// next pass raises z2 and no second copy is added.
				if(z2 == 0 & z1 == 3){
					shipListPlayer.add(shipPlayer);
					aroundListPlayer.add(aroundPlayer);
					for(Rectangle c : cellsPlayer){
						if(aroundPlayer.contains(c.getX()+10,c.getY()+10)){
							aroundListCheckPlayer.add(c);}
					}
					z = -1;
					if(d == 1){
						textRegion = new TextureRegion(res.texture3ver);
						regions_ship_player.add(textRegion);
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					}
					else {
						textRegion = new TextureRegion(res.texture3gor);
						regions_ship_player.add(textRegion);
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					}
				}
			}
		}
	}

	for (int i = 0; i < 3; i++) {
		z = 1;
		while (z > 0) {
			int q = (int) (Math.random() * cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();
			int d = (int) (Math.random() * 2);
			if (d == 1) {
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);
				aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 172);
			} else {
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);
				aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 172, 129);
			}
			int z1 = 0;
			int z2 = 0;
			for (Rectangle c1 : cellsPlayer) {
				if(shipPlayer.contains(c1.getX()+10,c1.getY()+10)){z1++;}
				for(Rectangle alc : aroundListCheckPlayer){
					if(shipPlayer.contains(alc.getX()+10,alc.getY()+10)){
						z2++;}
				}
				if(z2 == 0 & z1 == 2){
					shipListPlayer.add(shipPlayer);
					aroundListPlayer.add(aroundPlayer);
					for(Rectangle c : cellsPlayer){
						if(aroundPlayer.contains(c.getX()+10,c.getY()+10)){
							aroundListCheckPlayer.add(c);}
					}
					z = -1;
					if(d == 1){
						textRegion = new TextureRegion(res.texture2ver);
						regions_ship_player.add(textRegion);
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					} else {
						textRegion = new TextureRegion(res.texture2gor);
						regions_ship_player.add(textRegion);
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					}
				}
			}
		}
	}

	for (int i = 0; i < 4; i++) {
		z = 1;
		while (z > 0) {
			int q = (int) (Math.random() * cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();

			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 129);
			int z1 = 0;
			int z2 = 0;
			for (Rectangle c1 : cellsPlayer) {
				if(shipPlayer.contains(c1.getX()+10,c1.getY()+10)){z1++;}
				for(Rectangle alc : aroundListCheckPlayer){
					if(shipPlayer.contains(alc.getX()+10,alc.getY()+10)){
						z2++;}
				}
				if(z2 == 0 & z1 == 1){
					shipListPlayer.add(shipPlayer);
					aroundListPlayer.add(aroundPlayer);
					for(Rectangle c : cellsPlayer){
						if(aroundPlayer.contains(c.getX()+10,c.getY()+10)){
							aroundListCheckPlayer.add(c);}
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

	// Rebuilds the check list from zone rectangles, which is the form the drag and turn tests
	// expect.
	aroundListCheckPlayer = new ArrayList<Rectangle>();
	for(Rectangle around : aroundListPlayer){
		aroundListCheckPlayer.add(around);
	}
    }

	/**
	 * Turns the grabbed ship about its bottom-left corner by swapping width and height. A
	 * horizontal three-cell ship at (43,29), 129×43, becomes 43×129 over cells (43,29), (43,72)
	 * and (43,115). Its own zone is removed first so it does not block the turn.
	 */
	private void Turn(){
		for(Rectangle around : aroundListCheckPlayer){
			if(around.contains(shipPlayer)){
				aroundDell = around;}
		}
		aroundListCheckPlayer.remove(aroundDell);

		shipCheckPovorot = new Rectangle(shipPlayer.getX(),shipPlayer.getY(),shipPlayer.getHeight(),shipPlayer.getWidth());

		Verify_Povorot(shipCheckPovorot);
		if(_povorot){shipPlayer.set(shipCheckPovorot.getX(),shipCheckPovorot.getY(),shipCheckPovorot.getWidth(),shipCheckPovorot.getHeight());
			shipListPlayer.set(j, shipPlayer);
			xTextureShipPlayer = shipPlayer.getX();
			yTextureShipPlayer = shipPlayer.getY();
			xTexturesShipPlayer.set(j, xTextureShipPlayer);
			yTexturesShipPlayer.set(j, yTextureShipPlayer);
			aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
			aroundListPlayer.set(j, aroundPlayer);
			aroundListCheckPlayer.add(aroundPlayer);
		}
		// The turn is rejected: the old zone goes back and the one-second red hint restarts.
		if(!_povorot){
			aroundListCheckPlayer.add(aroundDell);
			timeCounter = 0; _startTime = true;}
		// The texture follows the new shape. A one-cell ship is square, so these branches never
		// change it.
		if(shipPlayer.getWidth() < shipPlayer.getHeight() && _povorot){
                if(decks == 4){
				textRegion = new TextureRegion(res.texture4ver);
				regions_ship_player.set(j, textRegion);}
                if(decks == 3){
				textRegion = new TextureRegion(res.texture3ver);
				regions_ship_player.set(j, textRegion);}
                if(decks == 2){
				textRegion = new TextureRegion(res.texture2ver);
				regions_ship_player.set(j, textRegion);
                        }
                    }
		if(shipPlayer.getWidth() > shipPlayer.getHeight() && _povorot){
                if(decks == 4){
				textRegion = new TextureRegion(res.texture4gor);
				regions_ship_player.set(j, textRegion);}
                if(decks == 3){
				textRegion = new TextureRegion(res.texture3gor);
				regions_ship_player.set(j, textRegion);}
                if(decks == 2){
				textRegion = new TextureRegion(res.texture2gor);
				regions_ship_player.set(j, textRegion);
                        }
                    }
	}

    /**
     * Sets _turn only when the grabbed ship lies fully inside PlayerField.
     */
    private void ContainsPlayerFildShip(){
        if(PlayerField.contains(shipPlayer)){
            _turn = true;
        }
        else{
            _turn = false;
        }
    }


    /**
     * Counts ships wholly inside PlayerField and needs all ten. mData is then reset with
     * Initialize and gets copies of every parallel list in index order before the exit transition
     * starts.
     */
    private void inBattle(){

        int kol_ship = 0;
        for(Rectangle ship : shipListPlayer){
            if(PlayerField.contains(ship)){kol_ship++;}}

        if(kol_ship == 10){_start = false;
            mData.Initialize();
            for(Rectangle ship : shipListPlayer){
                mData.shipListPlayer.add(ship);}
            for(Rectangle around : aroundListPlayer){
                mData.aroundListPlayer.add(around);}
            for (Float xT : xTexturesShipPlayer){
                mData.xTexturesShipPlayer.add(xT);}
            for (Float yT : yTexturesShipPlayer){
                mData.yTexturesShipPlayer.add(yT);}
            for (TextureRegion ts : regions_ship_player) {
                mData.regions_ship_player.add(ts);
            }
            _timerPerehod = true;
            _next = true;
            }

    }

/**
 * Entry transition: texturePerehod_5 until 0.55 s, then frames 4, 3, 2 and 1 for 0.0625 s each,
 * and it stops after 0.8 s. Because the bounds are strict, a time landing exactly on one draws no
 * frame.
 */
private void PerehodStart() {

    if (_timerStartScene && TimerStartScene > 0f && TimerStartScene < 0.55){
        batch.draw(res.texturePerehod_5,0,0);}
    if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125){
        batch.draw(res.texturePerehod_4,0,0);}
    if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675){
        batch.draw(res.texturePerehod_3,0,0);
        batch.draw(res.texturePerehod_3_1,656,0);
            }
    if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375){
        batch.draw(res.texturePerehod_2,0,0);}
    if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8) {
        batch.draw(res.texturePerehod_1,0,0);}
    if (_timerStartScene && TimerStartScene > 0.8){
        _timerStartScene = false;}

    }
    /**
     * Exit transition: frames 1 to 5 at 0.0625 s steps, then frame 5 is held. present changes the
     * scene at 0.55 s while frame 5 is still showing.
     */
    private void Perehod(){

        if (_timerPerehod && TimerPerehod > 0f && TimerPerehod < 0.0625f) {
            batch.draw(res.texturePerehod_1,0,0);
                }
        if (_timerPerehod && TimerPerehod > 0.0625f && TimerPerehod < 0.125f){
            batch.draw(res.texturePerehod_2,0,0);}
        if (_timerPerehod && TimerPerehod > 0.125f && TimerPerehod < 0.1875f){
            batch.draw(res.texturePerehod_3,0,0);
            batch.draw(res.texturePerehod_3_1,656,0);}
        if (_timerPerehod && TimerPerehod > 0.1875f && TimerPerehod < 0.25f){
            batch.draw(res.texturePerehod_4,0,0);}
        if (_timerPerehod && TimerPerehod > 0.25f && TimerPerehod < 0.6){
            batch.draw(res.texturePerehod_5,0,0);}

    }


    @Override

    public void pause() {


    }

    @Override

    public void resume() {


    }

    @Override

    public void dispose() {
        // Frees the SpriteBatch created in the constructor.
        batch.dispose();
    }



    @Override

    public boolean keyDown(int keycode) {

        // The device back key acts like the back button.
        if(keycode == Input.Keys.BACK){_timerPerehod = true;_back = true;}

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




}
