/*
 * Lets the second player place ten ships (one of four decks, two of three, three of two and four
 * of one) from a dock area onto a 10x10 grid of 43-pixel cells, either by dragging and turning
 * them or by random placement, and then hands the finished layout to the shared game data.
 * touchDown picks the ship under the finger, update moves it every frame and works out a snap
 * cell, present draws green or red cell previews under the ships, and touchUp either snaps the
 * ship or sends it back. Each ship's rectangle, surrounding zone, texture and draw position sit at
 * the same index in parallel lists, so a change to one has to be mirrored in the others. Placement
 * and turning are checked against a second list of zones, from which the zone of the ship being
 * held is left out. In bluetooth mode the scene also exchanges short numeric messages with the
 * other device and leaves through a timed transition animation.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class ArrOfSh_P2_Scene extends Scene implements InputProcessor {
    /**
     * Parallel lists indexed by ship: entry j is a ship and its zone. The zone starts one cell
     * left of and below the ship and is two cells longer and two cells wider, so a 4x1 ship has a
     * 6x3 zone.
     */
    public ArrayList<Rectangle> shipListPlayer, aroundListPlayer;
    /**
     * cellsPlayer holds the 100 grid cells. aroundListCheckPlayer holds the zones that placement
     * is tested against; it shares its Rectangle objects with aroundListPlayer, and the held
     * ship's zone is taken out of it while that ship is moved or turned, so a ship never collides
     * with itself.
     */
    private ArrayList<Rectangle> cellsPlayer, aroundListCheckPlayer;
    /**
     * shipPlayer and aroundPlayer refer to the held ship and its zone, shared by update, touchUp
     * and Turn; PlayerField is the rectangle enclosing the whole grid.
     */
    private Rectangle shipPlayer, cellPlayer, aroundPlayer, PlayerField;
    /**
     * shipCheck is the snapped position previewed while dragging, shipCheckPovorot the turned
     * candidate, and aroundDell the zone taken out of the check list.
     */
    private Rectangle aroundDell, shipCheck, shipCheckPovorot;
    public ArrayList<TextureRegion> regions_ship_player;
    /**
     * Draw positions for regions_ship_player, indexed like shipListPlayer and set from each ship
     * rectangle's corner whenever the ship moves.
     */
    public ArrayList<Float> xTexturesShipPlayer, yTexturesShipPlayer;
    private float x_ship_around, y_ship_around, width_around, height_around, width_ship, height_ship, width, height;
    private float xTextureShipPlayer, yTextureShipPlayer, x_shipPlayer, y_shipPlayer, x_cellPlayer, y_cellPlayer;
    /**
     * Where the held ship was when it was picked up; touchUp returns it here when a drop on the
     * grid is blocked.
     */
    private float x_start_position, y_start_position, x_finger, y_finger;
    private boolean _finger_touches_the_ship, _display_cell_false, _povorotButton, _startPosition, _turn, _povorot, _contains;
    /**
     * Dock slot of each ship, recorded once by Add_to_Lists. Random placement does not change
     * these lists, so a ship dropped off the grid still returns to its original dock slot.
     */
    private ArrayList<Float> xStartPosition, yStartPosition;

    private TextureRegion textRegion;
    /**
     * decks is the length in cells of the held ship; decksCheck is the length of the last turn
     * candidate and is used by present to draw the red preview after a failed turn.
     */
    private int decks, decksCheck;

    private Button buttonBack, buttonAuto, buttonTurn, buttonNext;
    /**
     * Every button is drawn from this list in present and is also registered with the input
     * multiplexer.
     */
    private ArrayList<Button> arrButtons;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    public boolean _start;

    public ArrOfSh_P2_Scene(MyGdxGame scene){
        super(scene);
        mg = scene;
        mData = mg.getData();
        res = mg.getResources();
        batch = new SpriteBatch();
        x_finger = 0;
        y_finger = 0;
        _finger_touches_the_ship = false; //Палец касается корабля
        _display_cell_false = false;
        _povorot = false;
        _povorotButton = false;
        _startPosition = false;
        _turn = false;
        // The grid and the dock ships are built before any button exists, so the button callbacks
        // always find the lists filled.
        Creation_of_playing_field(); //создание поля
        Start_positions_ships();	 //Изначальное расположение кораблей
        Gdx.input.setInputProcessor(this);
        // The multiplexer offers each event to this scene first and then to the buttons. Because
        // the scene's touch handlers return false, the buttons still receive every touch.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        arrButtons = new ArrayList<Button>();

        mData.inGame = false;
        // кнопка авто
        buttonAuto = new Button(res.textureAutoBtn, res.textureAutoBtnDown, res.sButton_0, null, 580, 20, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                // Random placement rebuilds all lists. No ship is held afterwards, so turning
                // stays disabled until a ship is touched again.
                Arrangement_of_ships_Player_Auto(); //расстановка на авто
                _povorotButton = false; //Булеанна отключение кнопки поворота
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonAuto);
        inputMultiplexer.addProcessor(buttonAuto);
        // кнопка  Next
        buttonNext = new Button(res.textureNextBtn, res.textureNextBtnDown,  res.sButton_0,null, 800, 20, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                // Moves on only when all ten ships lie on the grid; otherwise nothing happens.
                inBattle();
            }
            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonNext);
        inputMultiplexer.addProcessor(buttonNext);
        // кнопка Turn
        buttonTurn = new Button(res.textureTurnButton, res.textureTurnButtonDown,  res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                // Acts on the last touched ship, and only when that ship lies wholly inside
                // PlayerField, so ships in the dock cannot be turned.
                if(_povorotButton) {
                    ContainsPlayerFildShip(); //проверка нахождение корабля на поле
                    if (_turn) {
                        Turn();  //поворот корабля
                        _turn = false;
                    }
                }
            }
            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonTurn);
        inputMultiplexer.addProcessor(buttonTurn);

        // кнопка назад
        if (mData._bluetoothBattle) {
            // Exists only in bluetooth mode. Pressing it sends "5" to the other device and starts
            // the leaving transition, after which present switches to MenuScene.
            buttonBack = new Button(res.textureBack, res.textureBackDown, res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
                public void onTouthUp() {
                    if (mData._bluetoothBattle) {
                        send("5");
                    }
                    _timerPerehod = true;
                    _back = true;
                }

                @Override
                public void onTouthMoved() {
                }

                @Override
                public void onTouthDown() {

                }
            });
            arrButtons.add(buttonBack);
            inputMultiplexer.addProcessor(buttonBack);

        }

        // Replaces the single processor set earlier, so from here on input goes through the
        // multiplexer.
        Gdx.input.setInputProcessor(inputMultiplexer);
        if(mData._bluetoothBattle) {
            // In bluetooth mode this scene is registered with mg.actionResolver. If _back_in_menu
            // is already set, the leaving transition starts at once and present later sends the
            // scene to MenuScene.
            mg.actionResolver.setScene(this);
            if (mData._back_in_menu){
                _timerPerehod = true;
            }
        }

        mg.actionResolver.setPositionAdvt(1);
    }

    @Override
    public void update(float deltaTime) {
        if (mData._bluetoothBattle ) {
            // Counts frames until the handshake is sent. Once more than 15 frames have passed,
            // "72" is sent exactly once; read in this class answers a "72" by switching to
            // ArrOfSh_P1_Scene.
            if (_odin_raz ){
                kol_kadrov++;
            }
            if (kol_kadrov > 15 && _odin_raz ){
                send("72");
                _odin_raz = false;
            }
        }
        // Each timer grows only while its flag is set; the opening animation starts running from
        // construction.
        if(_timerStartScene) TimerStartScene += deltaTime;
        if(_timerPerehod)TimerPerehod += deltaTime;

        // While the finger is down but no ship is held, the ship search of touchDown is repeated
        // every frame. A drag that begins on empty space therefore picks up a ship as soon as the
        // finger slides over it; _contains stops the search once a ship is held.
        if (_finger_touch && !_contains) {
            // Converts screen pixels into world coordinates: the viewport offset svX/svY is
            // removed, the result is scaled by the ratio of world size to viewport size, and y is
            // flipped because input y grows downward while drawing y grows upward.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
            y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
            int i = 0;
            for (Rectangle ship : shipListPlayer) {
                if (ship.contains(x_finger, y_finger) ) {
                    for (Rectangle around : aroundListCheckPlayer) {
                        if (around.contains(ship)) {
                            aroundDell = around;
                        }
                    }
                    aroundListCheckPlayer.remove(aroundDell); //удаление вокруг корабля dell
                    shipPlayer = ship;
                    width = ship.getWidth();
                    height = ship.getHeight();
                    x_start_position = ship.getX();
                    y_start_position = ship.getY();

                    for (Rectangle around : aroundListPlayer) {
                        if (around.contains(ship)) {
                            aroundPlayer = around;
                        }
                    }
                    // Records the index so that later steps update the same slot in every parallel
                    // list.
                    j = i;
                    _finger_touches_the_ship = true; //Палец коснулся корабля
                    _contains = true;
                    _povorotButton = true; //Кнока разрешить поворот корабля
                    // The deck count comes from the long side; for example, 172 / 43 = 4 for the
                    // four-deck ship. A square ship has one deck.
                    if (ship.getWidth() > ship.getHeight()) {
                        decks = (int) (ship.getWidth() / 43);
                    }
                    if (ship.getWidth() < ship.getHeight()) {
                        decks = (int) (ship.getHeight() / 43);
                    }
                    if (ship.getWidth() == ship.getHeight()) {
                        decks = 1;
                    }
                }
                i++;
            }
        }
        //---------------------------------------------------------------------------------------------------------------------//
        //--------------------------------Передвижение корабля------------------------------------------------------------------//
        if (_finger_touches_the_ship) {
            // The held ship is centred on the finger. With the finger at (300, 200), a 129x43 ship
            // gets its corner at (235.5, 178.5), and its zone follows one cell lower and one cell
            // further left.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
            y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
            xTexturesShipPlayer.set(j, x_finger - width / 2);
            yTexturesShipPlayer.set(j, y_finger - height / 2);
            shipPlayer.set(x_finger - width / 2, y_finger - height / 2, shipPlayer.getWidth(), shipPlayer.getHeight());
            shipListPlayer.set(j, shipPlayer);
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);
            i1 = 0;
            // Cleared every frame and set again only if the current snap lies fully on the grid
            // but clashes with another ship.
            _display_cell_false = false;
            for (Rectangle cell : cellsPlayer) {
                // The snap cell is the one containing a point 21 pixels in from the ship's
                // lower-left corner, which is about the centre of its first deck. shipCheck takes
                // that cell's corner and keeps the ship's size.
                if (cell.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)) { //нахождение в центре корабля
                    shipCheck = new Rectangle(cell.getX(), cell.getY(), shipPlayer.getWidth(), shipPlayer.getHeight()); //Создание зелёного корабля
                    // i1 counts candidate cells, and Verify_the_location resets it to 0 when the
                    // snapped position is not allowed. A positive i1 after the loop therefore
                    // means the ship may be dropped at shipCheck.
                    i1++;
                    Verify_the_location(shipCheck); //Проверка местоположения
                }
            }
        }
        //--------------------------------------------------------------//
        //----------------------------------Для поворота корабля------------//
        if(_startTime && timeCounter > 1){
            _startTime = false;
        }
        if(_startTime)timeCounter += deltaTime;
    }

    @Override
    public void present(float deltaTime) {
        // present drives update itself, so all state changes happen once per rendered frame,
        // before drawing.
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureArrOfShipsFon, 0, 0);
        // The P2 label is drawn only in local two-player mode.
        if(!mData._bluetoothBattle) {
            batch.draw(res.textureP2, 80, 185);
        }
        //Нарисовать кнопки
        int i;
        // Buttons are drawn before the previews and ships, so a ship dragged over a button covers
        // it.
        for (i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        //----------------------Красные блоки-----------------------------------------------------//
        if (decks == 4 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43, shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX() + 86, shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX() + 129, shipCheck.getY());
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 43);
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 86);
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 129);
            }
        }
        if (decks == 3 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43, shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX() + 86, shipCheck.getY());
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 43);
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 86);
            }
        }
        if (decks == 2 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43, shipCheck.getY());
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY() + 43);
            }
        }
        if (decks == 1 && _display_cell_false) {
            batch.draw(res.textureCellfalse, shipCheck.getX(), shipCheck.getY());
        }
        // The second set of red blocks shows the rejected turn candidate while the _startTime
        // delay runs.
        if (_startTime && decksCheck == 4) {
            if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43, shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86, shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 129, shipCheckPovorot.getY());
            }
            if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 43);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 86);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 129);
            }
        }
        if (_startTime && decksCheck == 3) {
            if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43, shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86, shipCheckPovorot.getY());
            }
            if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 43);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 86);
            }
        }
        if (_startTime && decksCheck == 2) {
            if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43, shipCheckPovorot.getY());
            }
            if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY());
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX(), shipCheckPovorot.getY() + 43);
            }
        }
        //----------------------Зелёные блоки-----------------------------------------------------//
        if (decks == 4 && i1 > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX() + 43, shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX() + 86, shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX() + 129, shipCheck.getY());
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 43);
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 86);
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 129);
            }
        }
        if (decks == 3 && i1 > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX() + 43, shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX() + 86, shipCheck.getY());
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 43);
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 86);
            }
        }
        if (decks == 2 && i1 > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX() + 43, shipCheck.getY());
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
                batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY() + 43);
            }
        }
        if (decks == 1 && i1 > 0) {
            batch.draw(res.textureCell, shipCheck.getX(), shipCheck.getY());
        }
        //------------------------------------------Текстуры кораблей----------------------------------------------------------------//
        i = 0;
        for (TextureRegion ts : regions_ship_player) {
            batch.draw(ts, xTexturesShipPlayer.get(i), yTexturesShipPlayer.get(i));
            i++;
        }

        // The transition overlays are drawn inside the same batch, over everything else.
        if (_timerPerehod)Perehod();
        if (_timerStartScene)PerehodStart();

        batch.end();
        // After 0.55 s of the leaving transition, while its last frame is still drawn (0.25 to 0.6
        // s), the next scene is chosen. Back leads to Buy_P1_Scene in local play or to MenuScene
        // in bluetooth play, after copying _coins into score_P1. Next leads to Buy_P2_Scene.
        // _back_in_menu is checked last.
        if (_timerPerehod && TimerPerehod > 0.5500) {
            if (_back) {
                mData.score_P1 = mData._coins;
                if(!mData._bluetoothBattle) mg.setScene(new Buy_P1_Scene(mg));
                if(mData._bluetoothBattle)mg.setScene(new MenuScene(mg));
            }
            else if (_next) {
                mg.setScene(new Buy_P2_Scene(mg));
            }
            if (mData._back_in_menu){
                mg.setScene(new MenuScene(mg));
            }
        }
    }

    /**
     * Index of the held ship in the parallel lists, set by touchDown or update and used by touchUp
     * and Turn.
     */
    int j;

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The x and y arguments are not used; the position is read from Gdx.input and converted in
        // the same way as in update.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
        // Set even when no ship is hit, so that update can keep looking for a ship under the
        // moving finger.
        _finger_touch = true;
        int i = 0;
        for (Rectangle ship : shipListPlayer) {
            //Местоположение пальца
            if (ship.contains(x_finger, y_finger) ) {
                // The held ship's zone is found among the check zones because it contains the
                // ship. It is removed so the ship is not tested against itself; touchUp or Turn
                // adds it back.
                for (Rectangle around : aroundListCheckPlayer) {
                    if (around.contains(ship)) {
                        aroundDell = around;
                    }
                }
                aroundListCheckPlayer.remove(aroundDell); //удаление вокруг корабля dell
                shipPlayer = ship;
                width = ship.getWidth();
                height = ship.getHeight();
                //Стартовая позиция корабля
                x_start_position = ship.getX();
                y_start_position = ship.getY();

                // The zone is also looked up in the full zone list, which still holds it, so it
                // can be moved along with the ship.
                for (Rectangle around : aroundListPlayer) {
                    if (around.contains(ship)) {
                        aroundPlayer = around;
                    }
                }
                j = i;
                _finger_touches_the_ship = true; //Палец коснулся корабля
                _povorotButton = true; //Кнока разрешить поворот корабля
                _contains = true;
                if (ship.getWidth() > ship.getHeight()) {
                    decks = (int) (ship.getWidth() / 43);
                }
                if (ship.getWidth() < ship.getHeight()) {
                    decks = (int) (ship.getHeight() / 43);
                }
                if (ship.getWidth() == ship.getHeight()) {
                    decks = 1;
                }
            }
            i++;
        }
        // Returns false so the multiplexer passes the touch on to the buttons as well.
        return false;
    }

    /**
     * Raw finger-down state, independent of whether a ship was hit.
     */
    private boolean _finger_touch = false;

    /**
     * Handshake state for bluetooth mode: the frame counter and the flag that lets "72" be sent
     * only once.
     */
    private boolean _odin_raz = true;
    private int kol_kadrov = 0;
    float TimerStartScene, timeCounter = 0;
    /**
     * Start and leave transition timers and flags; _back and _next choose the scene present
     * switches to once the leave transition ends.
     */
    boolean _timerStartScene = true, _timerPerehod = false, _back = false, _next = false;
    float   TimerPerehod = 0;

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        _finger_touch = false;
        _contains = false;
        if (_finger_touches_the_ship) {
            _display_cell_false = false;
            _finger_touches_the_ship = false; //Палец оторвался от корабля
            //Если корабль можно поставить
            if (i1 > 0) {
                // For example, a ship whose first deck was dragged over the cell at (129, 72)
                // lands with its corner exactly at (129, 72).
                shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
            }
            //Если корабль нельзя поставить -> возвращается в точку старта
            if (i1 == 0) {

                // Sets _startPosition when the ship does not lie wholly on grid cells.
                SetStartPosition(shipPlayer);  //Проверка, стоит ли корабль целиком на ячейках поля

                if(_startPosition){
                    // A vertical ship going back to the dock is turned horizontal again by
                    // swapping the width and height of both ship and zone, and it gets the
                    // horizontal texture, since dock slots are laid out for horizontal ships.
                    if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());
                        aroundPlayer.set(xStartPosition.get(j) - 43, yStartPosition.get(j) - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
                        if (decks == 4) {
                            textRegion = new TextureRegion(res.texture4gor);
                            regions_ship_player.set(j, textRegion);
                        }
                        if (decks == 3) {
                            textRegion = new TextureRegion(res.texture3gor);
                            regions_ship_player.set(j, textRegion);
                        }
                        if (decks == 2) {
                            textRegion = new TextureRegion(res.texture2gor);
                            regions_ship_player.set(j, textRegion);
                        }
                    }
                    if (shipPlayer.getHeight() <= shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());
                    }
                }
                // A ship lying wholly on the grid whose drop was blocked returns to where it was
                // picked up.
                if(!_startPosition){
                    shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
                }
            }
            // Whatever the outcome, the ship, its draw position and its zone are written back at
            // index j, and the zone is added back to the check list, restoring what touchDown
            // removed.
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);  //возврат вокруг корабля add
            // Reset so that the next frame does not show a stale green preview.
            i1 = 0;
        }
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
        return false;
    }


    /**
     * Number of snap cells found for the held ship in the current frame; a value above zero means
     * a legal drop.
     */
    int i1 = 0;

    /**
     * Counts the cells whose inner point (corner plus 10, plus 10) lies inside the ship. The
     * 10-pixel inset keeps out a cell that only touches the ship's far edge, which inclusive
     * containment would otherwise count. Example: a three-deck horizontal ship at x = 387 covers
     * only the cells at 387 and 430, so p = 2, which differs from 3, and _startPosition becomes
     * true.
     */
    public void SetStartPosition( Rectangle ship){
        int p = 0;
        int kol_palub = 0;
        _startPosition = false;
        //Размер корабля
        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
        }
        //Количество ячеек под кораблём
        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
            }
        }
        if(p != kol_palub) {
            _startPosition = true;
        }
    }

    /**
     * Checks a snapped candidate. p counts the grid cells under it, using the same 10-pixel inset
     * as SetStartPosition, and p1 counts how often those cells fall inside another ship's zone.
     * The held ship's own zone was removed from the check list, so it does not count.
     */
    public void Verify_the_location(Rectangle ship){
        int p = 0, p1 = 0;
        int kol_palub = 0;
        //Размер корабля
        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
        }
        //Количество ячеек под кораблём
        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
                for (Rectangle alc  :aroundListCheckPlayer) {
                    if (alc.contains(cell.getX() + 10, cell.getY() + 10)) {
                        p1++;
                    }
                }
            }
        }
        // Either part of the ship hangs off the grid (p != decks) or it touches another zone (p1 >
        // 0); both forbid the drop. Red blocks appear only in the second case with the ship fully
        // on the grid, and off-grid positions show no preview.
        if(p != kol_palub || p1 > 0) i1 = 0;  //Запретить вставку
        if(p == kol_palub && p1 > 0)_display_cell_false = true; //красные блоки
    }
    //Проверка местоположения при повороте корабля
    public void Verify_Povorot( Rectangle ship){
        int p = 0, p1 = 0;
        int kol_palub = 0;
        _povorot = true;
        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
            decksCheck = kol_palub;
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
            decksCheck = kol_palub;
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
            decksCheck = kol_palub;
        }
        //Количество ячеек под кораблём
        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
                for (Rectangle alc  :aroundListCheckPlayer) {
                    if (alc.contains(cell.getX() + 10, cell.getY() + 10)) {
                        p1++;
                    }
                }
            }
        }
        if(p != kol_palub || p1 > 0) _povorot = false;  //Запретить поворот
    }

    /**
     * Columns sit at x = 43 + 43·i and rows at y = 29 + 43·k for i, k from 0 to 9, so the cells
     * span x 43–473 and y 29–459, added column by column (index = 10·column + row). PlayerField,
     * from (42, 28) with a side of 433, reaches 475 and 461. It therefore encloses any ship
     * snapped onto the grid and no dock ship, whose x starts at 559.
     */
    public void Creation_of_playing_field(){
        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(42, 28,433, 433); //поле ячеек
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
     * Creates every list afresh and fills the dock in index order 4, 3, 3, 2, 2, 2, 1, 1, 1, 1,
     * all horizontal. Random placement follows the same order, so the dock slot indices still
     * match the ships.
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

        x_shipPlayer = 559;
        y_shipPlayer = 416;
        width_ship = 43 * 4;
        height_ship = 43;
        width_around = 43 * 6;
        height_around = 43 * 3;
        Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 330;
        width_ship = 43 * 3;
        height_ship = 43;
        width_around = 43 * 5;
        height_around = 43 * 3;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 731;
        y_shipPlayer = 330;
        width_ship = 43 * 3;
        height_ship = 43;
        width_around = 43 * 5;
        height_around = 43 * 3;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 244;
        width_ship = 43 * 2;
        height_ship = 43;
        width_around = 43 * 4;
        height_around = 43 * 3;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 688;
        y_shipPlayer = 244;
        width_ship = 43 * 2;
        height_ship = 43;
        width_around = 43 * 4;
        height_around = 43 * 3;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 817;
        y_shipPlayer = 244;
        width_ship = 43 * 2;
        height_ship = 43;
        width_around = 43 * 4;
        height_around = 43 * 3;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 43 * 3;
        height_around = 43 * 3;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 645;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 43 * 3;
        height_around = 43 * 3;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 731;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 43 * 3;
        height_around = 43 * 3;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 817;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 43 * 3;
        height_around = 43 * 3;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
    }

    /**
     * The ship rectangle takes its position from the parameters, while the zone corner and the
     * draw position take theirs from the fields x_shipPlayer/y_shipPlayer, which the caller sets
     * to the same values just before each call. The zone is added as one Rectangle object to both
     * zone lists, so moving it later updates both.
     */
    public void Add_to_Lists(Texture texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, float _height_ship, float _width_around, float _height_around){
        x_ship_around = x_shipPlayer - 43;
        y_ship_around = y_shipPlayer - 43;
        shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship,  _height_ship);
        aroundPlayer = new Rectangle(x_ship_around,y_ship_around, _width_around, _height_around);
        shipListPlayer.add(shipPlayer);
        aroundListPlayer.add(aroundPlayer);
        aroundListCheckPlayer.add(aroundPlayer);
        textRegion = new TextureRegion(texture);
        regions_ship_player.add(textRegion);
        xTexturesShipPlayer.add(x_shipPlayer);
        yTexturesShipPlayer.add(y_shipPlayer);
        xStartPosition.add(_x_shipPlayer); //сохранение коорданат для замены на начальную позицию
        yStartPosition.add(_y_shipPlayer);
    }
    /**
     * Rebuilds the ship, zone, texture and position lists, but not the dock slots, by placing
     * ships largest first at a random cell in a random orientation and retrying until each fits.
     * While placing, aroundListCheckPlayer holds the grid cells covered by placed zones rather
     * than the zones themselves, and a new ship is rejected if any of its cells is among them.
     */
    public void Arrangement_of_ships_Player_Auto(){
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        regions_ship_player = new ArrayList<TextureRegion>();
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        int q, d;
        int z = 1;
        while(z > 0) {
            // Picks a random cell index from 0 to 99; d = 1 makes the ship vertical and d = 0
            // horizontal.
            q = (int) (Math.random() * cellsPlayer.size());
            cellPlayer = cellsPlayer.get(q);
            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            d = (int) (Math.random() * 2);
            if(d == 1){
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43,  43 *4);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43* 3, 43 * 6);
            }
            else{
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43 *4, 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43* 6, 43 * 3);
            }
            int z1 = 0;
            for (Rectangle c1  :cellsPlayer) {
                if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                    z1++;
                }
            }
            // The four-deck ship goes first on an empty grid, so it only needs all four cells on
            // the grid; a horizontal start in column 8 gives z1 = 2 and a retry.
            if(z1 == 4) {
                shipListPlayer.add(shipPlayer);
                aroundListPlayer.add(aroundPlayer);
                z = -1;
                // Every grid cell inside the zone is marked as occupied, including the ship's own
                // cells.
                for (Rectangle c  :cellsPlayer) {
                    if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheckPlayer.add(c);
                    }
                }
                if(d == 1) {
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
//---------------------------------------------------------------------------------//
        for(int i = 0; i < 2; i++){
            z = 1;
            while(z > 0) {
                q = (int) (Math.random() * cellsPlayer.size());
                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                d = (int) (Math.random() * 2);
                if(d == 1){
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43,  43 *3);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43* 3, 43 * 5);
                }
                else{
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43 *3, 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43* 5, 43 * 3);
                }
                int z1 = 0, z2 = 0;
                for (Rectangle c1  :cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc  :aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    // This test runs after each cell of the loop. Once the ship is added, its own
                    // cells are in the occupied list, so the following passes find z2 > 0 and the
                    // ship is not added a second time.
                    if(z2 == 0 & z1 == 3) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c  :cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        z = -1;
                        if(d == 1) {
                            textRegion = new TextureRegion(res.texture3ver);
                            regions_ship_player.add(textRegion);
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                        else{
                            textRegion = new TextureRegion(res.texture3gor);
                            regions_ship_player.add(textRegion);
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }

                    }
                }
            }
        }
        //-----------------------------------------------------------------------//
        for(int i = 0; i < 3; i++){
            z = 1;
            while(z > 0) {
                q = (int) (Math.random() * cellsPlayer.size());
                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                d = (int) (Math.random() * 2);
                if(d == 1){
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43,  43 *2);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43* 3, 43 * 4);
                }
                else{
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43 *2, 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43* 4, 43 * 3);
                }
                int z1 = 0, z2 = 0;
                for (Rectangle c1  :cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc  :aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if(z2 == 0 & z1 == 2) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c  :cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        z = -1;
                        if(d == 1) {
                            textRegion = new TextureRegion(res.texture2ver);
                            regions_ship_player.add(textRegion);
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                        else{
                            textRegion = new TextureRegion(res.texture2gor);
                            regions_ship_player.add(textRegion);
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }

                    }
                }
            }
        }
        //----------------------------------------------------------------------------------//
        for(int i = 0; i < 4; i++){
            z = 1;
            while(z > 0) {
                q = (int) (Math.random() * cellsPlayer.size());
                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43,  43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 43 * 3, 43 * 3);
                int z1 = 0, z2 = 0;
                for (Rectangle c1  :cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc  :aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if(z2 == 0 & z1 == 1) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c  :cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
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
        // After all ten ships are placed, the check list is refilled with the zone rectangles, the
        // same objects as in aroundListPlayer, so dragging and turning see zones just as they do
        // after the start layout.
        aroundListCheckPlayer = new ArrayList<Rectangle>(); //Заполняем список проверки зонами вокруг кораблей
        for (Rectangle around : aroundListPlayer) {
            aroundListCheckPlayer.add(around);
        }
    }

    /**
     * Turns the held ship about its lower-left corner. A horizontal three-deck ship at (129, 72)
     * becomes a 43x129 candidate at the same corner, which is checked against the other ships'
     * zones once the ship's own zone has been taken out of the check list.
     */
    private void Turn() {
        for (Rectangle around : aroundListCheckPlayer) {
            if (around.contains(shipPlayer)) {
                aroundDell = around;
            }
        }
        aroundListCheckPlayer.remove(aroundDell); //удаление вокруг корабля dell
        shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth()); //Для проверки местоположения при повороте
        Verify_Povorot(shipCheckPovorot);  //Проверка местоположения
        if(_povorot) {
            shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            // The zone turns too: 215x129 becomes 129x215, still one cell below and to the left of
            // the ship.
            aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);  //возврат вокруг корабля add
        }
        // On failure the old zone goes back into the check list, and the timer that keeps the red
        // candidate on screen for about a second is started.
        if(!_povorot) {
            aroundListCheckPlayer.add(aroundDell); //возврат вокруг корабля add
            timeCounter = 0;   //Время залержки перед удалением нельзя поставить
            _startTime = true;
        }
        //Корабли которые стоят вертикально
        if (shipPlayer.getWidth() < shipPlayer.getHeight() && _povorot) {
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4ver);
                regions_ship_player.set(j, textRegion);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3ver);
                regions_ship_player.set(j, textRegion);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2ver);
                regions_ship_player.set(j, textRegion);
            }
        }
        //Корабли которые стоят горизонтально
        if (shipPlayer.getWidth() > shipPlayer.getHeight() && _povorot) {
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4gor);
                regions_ship_player.set(j, textRegion);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3gor);
                regions_ship_player.set(j, textRegion);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2gor);
                regions_ship_player.set(j, textRegion);
            }
        }
    }

    private boolean _startTime;

    /**
     * Turning is allowed only for a ship lying wholly inside PlayerField, that is, on the grid.
     */
    private void ContainsPlayerFildShip() {
        if (PlayerField.contains(shipPlayer)) {  //Если корабль находится на поле
            _turn = true;
        } else {
            _turn = false;
        }
    }

    /**
     * Ten ships inside PlayerField means every ship is on the grid. Initialize_P2 is called before
     * the layout is copied into mData's player-2 lists, which then receive the same Rectangle and
     * TextureRegion objects used here, in index order. The leave transition then starts with _next
     * set.
     */
    private void inBattle() {
        int kol_ship = 0;
        for (Rectangle ship : shipListPlayer) {  //Проверка все ли корабли на поле
            if (PlayerField.contains(ship)) {
                kol_ship++;
            }
        }
        if (kol_ship == 10) //Если все корабли находяться на поле можно переходить на next scene
        {
            _start = false;
            mData.Initialize_P2();
            for(Rectangle ship : shipListPlayer){
                mData.shipListPlayer2.add(ship);
            }
            for(Rectangle around : aroundListPlayer){
                mData.aroundListPlayer2.add(around);
            }
            for(Float xT : xTexturesShipPlayer){
                mData.xTexturesShipPlayer2.add(xT);
            }
            for(Float yT : yTexturesShipPlayer){
                mData.yTexturesShipPlayer2.add(yT);
            }
            for(TextureRegion ts : regions_ship_player){
                mData.regions_ship_player2.add(ts);
            }
            _timerPerehod = true;
            _next = true;
        }
    }

    /**
     * Plays the opening transition: frame 5 for 0.55 s, then frames 4 down to 1 at 0.0625 s each.
     * At 0.8 s the flag is cleared and the animation stops drawing.
     */
    private void PerehodStart(){
        if(_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.5500) batch.draw(res.texturePerehod_5, 0, 0);
        if(_timerStartScene && TimerStartScene > 0.5500 && TimerStartScene < 0.6125) batch.draw(res.texturePerehod_4, 0, 0);
        if(_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.6750){
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if(_timerStartScene && TimerStartScene > 0.6750 && TimerStartScene < 0.7375) batch.draw(res.texturePerehod_2, 0, 0);
        if(_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8000) batch.draw(res.texturePerehod_1, 0, 0);
        if(_timerStartScene && TimerStartScene > 0.8000)_timerStartScene = false;
    }

    /**
     * Plays the leaving transition in reverse order, 1 up to 4 at 0.0625 s each, then holds frame
     * 5 from 0.25 s to 0.6 s, past the 0.55 s at which present switches scenes.
     */
    private void Perehod(){
        if(_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625) batch.draw(res.texturePerehod_1, 0, 0);
        if(_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.1250) batch.draw(res.texturePerehod_2, 0, 0);
        if(_timerPerehod && TimerPerehod > 0.1250 && TimerPerehod < 0.1875){
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if(_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.2500) batch.draw(res.texturePerehod_4, 0, 0);
        if(_timerPerehod && TimerPerehod > 0.2500 && TimerPerehod < 0.6000) batch.draw(res.texturePerehod_5, 0, 0);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the SpriteBatch created in the constructor.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The hardware back key acts only in bluetooth mode, where it does the same as the back
        // button.
        if(keycode  == com.badlogic.gdx.Input.Keys.BACK && mData._bluetoothBattle){
            send("5");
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
        // Always returns null; scene changes go through mg.setScene instead.
        return null;
    }

    @Override
    public void read(String data) {
        // Messages are numeric codes; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException. "3" sets mData._next. "5" means the other side left:
        // _back_in_menu is set and the leave transition ends in MenuScene. "72" switches to
        // ArrOfSh_P1_Scene immediately, without a transition.
        int i = Integer.parseInt(data);
        if(i == 3) mData._next = true;
        if(i == 5) {
            mData._back_in_menu = true;
            _timerPerehod = true;
        }
        if(i == 72){
            mg.setScene(new ArrOfSh_P1_Scene(mg));
        }
    }
    @Override
    public void setItem(int item) {

    }
    @Override
    public void send(String data) {
        // Passes the message straight to mg.actionResolver.
        mg.actionResolver.sendMsg(data);
    }

}
