/*
 * Runs one networked sea-battle match between the local player, whose 10×10 grid of 43 px cells
 * lies at x 43–473, and the opponent, whose grid lies 516 px (43·12) further right at x 559–989.
 * The constructor builds both grids and copies the local ships and air-defense lines from the
 * shared Data object. update then sends the local layout in timed steps and picks who shoots
 * first, while read first takes in the opponent's layout messages and later its shot, plane, pause
 * and leave messages. Taps, torpedoes dropped by planes, and mine blasts that also strike the
 * matching cell of the other grid all go through shared routines that mark cells, sink ships and
 * hand the turn over through _shot_p2. present calls update, draws the frame, and after a win,
 * loss or leave switches to FinalScene_P1 or MenuScene.
 */
package com.jalnoza.battleship;

import static com.jalnoza.battleship.AnimatedFrame.AnimationMode.LOOP;
import static com.jalnoza.battleship.AnimatedFrame.AnimationMode.PINGPONG;
import static com.jalnoza.battleship.Data._sound;
import static com.jalnoza.battleship.Number.AnchorMode.RIGHT;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Acts as its own InputProcessor: touchDown and touchUp drive aiming, shooting and plane launches,
 * and keyDown toggles the pause popup; the other input callbacks do nothing and return false.
 */
public class GameBl_P1_Scene extends Scene implements InputProcessor {

    /**
     * Created in the constructor and released in dispose; every draw of the scene, including the
     * pause popup, goes through this one batch between begin and end in present.
     */
    SpriteBatch batch;
    private Resources res;

    private MyGdxGame mg;
    /**
     * While true, update does nothing, planes, torpedoes and smoke stop moving, and touches are
     * ignored; setPauseOn sets it, and setPauseOff or a leave message clears it.
     */
    private boolean isPopupPause = false;

    private float oldAlpha = 1f;
    /**
     * Remember that setPauseOn paused a plane sound that was playing, so setPauseOff restarts only
     * the sounds that were actually interrupted.
     */
    private boolean playSoundPlane = false;
    private boolean playSoundPlaneCrash = false;

    /**
     * Seconds since the scene opened; PerehodStart picks the opening overlay frame from it and
     * clears _timerStartScene after 0.8 s, which also lets update start the countdown.
     */
    float TimerStartScene;
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    /**
     * Seconds since the closing transition began; once it passes 0.55 s, present replaces this
     * scene.
     */
    float TimerPerehod = 0;
    /**
     * Picks where the closing transition leads: true goes to MenuScene (leave chosen in the popup
     * or an 8000 message), false to FinalScene_P1.
     */
    boolean _back = false;
    /**
     * True between touchDown and touchUp; while it is set, update follows the finger every frame
     * to place the aim and animate the plane button.
     */
    private boolean _finger_touches = false;
    /**
     * Local grid of 100 cells listed column by column, so index = column·10 + row, and bool1 uses
     * the same index; for example, index 23 is the cell at x 43+2·43 = 129, y 29+3·43 = 158.
     */
    private ArrayList<Rectangle> cellsPlayer1 = new ArrayList<Rectangle>();
    /**
     * Local ships copied from mData.shipListPlayer1; their order fixes the index into boolShip1.
     */
    private ArrayList<Rectangle> shipListPlayer1 = new ArrayList<Rectangle>();
    /**
     * Rectangles around the local ships; when a ship sinks, every cell whose center lies in its
     * rectangle is closed.
     */
    private ArrayList<Rectangle> aroundListPlayer1 = new ArrayList<Rectangle>();

    /**
     * Opponent grid, laid out the same way as cellsPlayer1 but starting at x 559; its index is
     * shared with bool2.
     */
    private ArrayList<Rectangle> cellsPlayer2 = new ArrayList<Rectangle>();
    /**
     * Opponent ships in the order of the 3000 message; boolShip2 and the Data sprite and position
     * lists use the same index.
     */
    private ArrayList<Rectangle> shipListPlayer2 = new ArrayList<Rectangle>();
    /**
     * Opponent ship rectangles widened by 43 px on every side, added alongside shipListPlayer2 by
     * add_to_List.
     */
    private ArrayList<Rectangle> aroundListPlayer2 = new ArrayList<Rectangle>();
    /**
     * Bounding box of the opponent grid, from (559,29) to (989,459); the aim is only drawn while
     * the finger is inside it.
     */
    private Rectangle Playing_Fields2;
    private Rectangle cell_p2;
    private Rectangle cell_p1;
    private float x_cell_p2;
    private float y_cell_p2;
    private float x_cell_p1;
    private float y_cell_p1;
    private float x_finger;
    private float y_finger;
    /**
     * Set to 1 when drawPricel finds a cell under the finger; update resets it to 0 at the start
     * of every unpaused frame, so the aim disappears as soon as the finger leaves the grid or
     * lifts.
     */
    private int pricel_draw;
    private float x_pricel;
    private float y_pricel;
    /**
     * True while the local player may tap a cell or launch a plane. Shot_P2 clears it at the start
     * of each shot on an open cell. The boom callback, an opponent miss animation, or a plane or
     * torpedo ending in update set it again.
     */
    private boolean _shot_p2 = false;
    /**
     * Shared with the other scenes: local layouts from placement, the opponent lists filled here,
     * sound and vibration settings, and match statistics.
     */
    private Data mData;

    /**
     * Set while the blast of a local shot onto an opponent mine plays; x_animMine and y_animMine
     * hold the mine cell's corner, and present also draws the blast 516 px to the left.
     */
    private boolean _startAnimMineExpl = false;
    private float x_animMine;
    private float y_animMine;
    /**
     * Sunk flags for opponent ships; present draws an opponent ship only while its flag is set,
     * and a local loss sets all ten to reveal the whole fleet.
     */
    private boolean[] boolShip2 = new boolean[10];
    /**
     * True while an opponent cell is still open. It is cleared when the cell is shot, closed
     * around a sunk ship, or struck by a mine blast, so each cell is resolved only once.
     */
    private boolean[] bool2 = new boolean[100];
    /**
     * Sunk flags for local ships, indexed like shipListPlayer1.
     */
    private boolean[] boolShip1 = new boolean[10];
    /**
     * Open flags for local cells, indexed like cellsPlayer1.
     */
    private boolean[] bool1 = new boolean[100];
    /**
     * True only inside one Shot_P2 call when the hit sank the ship, so the plain hit sound and
     * short vibration are skipped for that shot.
     */
    private boolean _ubit2 = false;
    /**
     * Opponent ships sunk so far, by shots, torpedoes or mine blasts; at 10 the match ends as a
     * local win.
     */
    private int j_pobeda_Player1 = 0;

    private boolean _ubit1 = false;
    /**
     * Local ships sunk so far; at 10 the match ends as a local loss.
     */
    private int j_pobeda_Player2 = 0;

    /**
     * Miss and hit markers are kept as parallel lists of regions and x and y corners for each
     * grid; present draws from the x and y lists and stops at the shorter list of each pair.
     */
    ArrayList<TextureRegion> regions_mimo1 = new ArrayList<TextureRegion>();
    TextureRegion textRegion;
    ArrayList<TextureRegion> regions_mimo2 = new ArrayList<TextureRegion>();
    ArrayList<Float> xTextures2 = new ArrayList<Float>();
    ArrayList<Float> yTextures2 = new ArrayList<Float>();
    ArrayList<Float> xTextures1 = new ArrayList<Float>();
    ArrayList<Float> yTextures1 = new ArrayList<Float>();
    ArrayList<TextureRegion> regions_ranen2 = new ArrayList<TextureRegion>();
    ArrayList<Float> xTexturesRanen2 = new ArrayList<Float>();
    ArrayList<Float> yTexturesRanen2 = new ArrayList<Float>();

    ArrayList<TextureRegion> regions_ranen1 = new ArrayList<TextureRegion>();
    ArrayList<Float> xTexturesRanen1 = new ArrayList<Float>();
    ArrayList<Float> yTexturesRanen1 = new ArrayList<Float>();

    /**
     * Corner of the latest missed or closed opponent cell; the miss animation is drawn there, and
     * its end callback stores that position as a marker.
     */
    private float x_texture2;
    private float y_texture2;
    private boolean _startAnimMimo2 = false;
    private float x_texture1;
    private float y_texture1;
    private boolean _startAnimMimo1 = false;
    /**
     * Corner of the last hit opponent cell, kept for the boom callback that adds the hit marker;
     * the boom itself is drawn 43 px lower and further left.
     */
    private float x_ranen2;
    private float y_ranen2;
    private float x_animBoom2;
    private float y_animBoom2;

    private boolean _StartAnimBoom1;
    private boolean _StartAnimBoom2;
    private float x_ranen1;
    private float y_ranen1;
    private float x_animBoom1;
    private float y_animBoom1;
    /**
     * Started when either side reaches 10 sunk ships; after timerPobeda passes 5 s, update starts
     * the closing transition.
     */
    private boolean _timerPobeda;
    private float timerPobeda;
    /**
     * Lets the end-of-match statistics be added only once, even though update checks for a win on
     * every frame.
     */
    private boolean _addCoins = true;
    /**
     * Touch area of the plane button at (235,480), 160×129; its sprite is drawn 10 px further
     * right, at (245,480).
     */
    private Rectangle BtnPlane2;
    private boolean _startAnimBtnPlane2 = false;
    private boolean _startAnimAirDef1 = false;
    /**
     * The air-defense zone hit by the opponent plane is removed only after the loop over
     * AirDefensePlayer_List1 has finished, because removing from an ArrayList while a for-each
     * runs over it throws ConcurrentModificationException.
     */
    private boolean _deleteAirDefPlayer1;
    private Rectangle AirDefenseDeletePlayer1;
    private boolean _deleteAirDefPlayer2;
    private Rectangle AirDefenseDeletePlayer2;

    /**
     * Local air-defense zones, one per y in mData.yLineOfDefenseList_P1, each 520×86 from x 0. An
     * opponent plane that flies into one crashes, and the zone is used up. The count is shown at
     * (145,560).
     */
    private ArrayList<Rectangle> AirDefensePlayer_List1 = new ArrayList<Rectangle>();
    /**
     * Opponent air-defense zones from the 5000 message, each 520×86 from x 455; they bring down
     * local planes.
     */
    private ArrayList<Rectangle> AirDefensePlayer_List2;
    /**
     * The opponent plane starts at x 1050 and flies left at 250 px/s; the local plane (xFlight1)
     * starts at −135 and flies right.
     */
    private float xFlight2 = 1050;
    private float yFlight2;
    private float xFlight1 = -135;
    private float yFlight1;
    /**
     * True while a plane is in flight: the local one is started by a button tap, the opponent's by
     * a 7000 message.
     */
    private boolean _planeGo2 = false;
    private boolean _planeGo1 = false;
    /**
     * Let each flight drop exactly one torpedo; they are re-armed when the plane is reset after
     * leaving the screen.
     */
    private boolean _createTorpedo2 = true;
    private boolean _createTorpedo1 = true;
    private boolean _plane_crash2;
    private boolean _plane_crash1;
    /**
     * Each torpedo runs along the y of the first entry in its side's flight-path list; that entry
     * is removed when the plane is reset.
     */
    private Float yTorpedo2;
    private Float yTorpedo1;
    /**
     * Torpedo start positions: the opponent's at 550 moving left, the local one at 495 moving
     * right. Both go back to these values when the torpedo stops on a ship or leaves the screen.
     */
    private float xTorpedo2 = 550;
    private float xTorpedo1 = 495;
    private boolean _torpedoGo2;
    private boolean _torpedoGo1;
    /**
     * Kept in step with the torpedo position in present; update shoots at the point 10 px inside
     * its lower-left corner.
     */
    private Rectangle torpedo2;
    private Rectangle torpedo1;

    /**
     * One-time flags for the startup sequence: _odin_raz5 starts the countdown, and the other four
     * each send one layout message once the frame counter passes its threshold.
     */
    private boolean _odin_raz5 = true;
    private boolean _odin_raz4 = true;
    private boolean _odin_raz3 = true;
    private boolean _odin_raz2 = true;
    private boolean _odin_raz = true;
    /**
     * Frames counted by update until all four layout messages are sent; the thresholds are in
     * frames, not seconds.
     */
    private int kol_kadrov = 0;
    /**
     * While set, read passes every incoming message to the matching layout parser; each flag is
     * cleared once its layout has been taken.
     */
    private boolean _parseMass = true;
    /**
     * Local ship layout message, built in the constructor and sent once after 50 frames.
     */
    private String mass;
    /**
     * Number of opponent ships added so far by add_to_List.
     */
    int kol_ships = 0;
    private boolean _parseMassAirDef = true;
    private boolean _parseMassPlane = true;
    /**
     * Set after the last layout message is sent; from then on read passes every message to
     * parseXY, and leaving from the popup notifies the opponent.
     */
    private boolean _shot = false;
    private boolean _parseMassMines = true;
    private boolean _startAnimMineExpl2 = false;
    private Color color;
    /**
     * True while the countdown animation plays at (688,158); its end callback clears it and turns
     * on the turn banner.
     */
    private boolean _startAnimOtschet = false;
    /**
     * Blocks a second local launch until the plane in flight has been reset.
     */
    private boolean _tapBtnPlane2 = true;
    /**
     * Smoke trail of a crashed local plane. It moves with the same 250 and 30 px/s as the plane
     * and stops past x 3000, which re-arms addSmoke for the next crash.
     */
    private boolean _smokeGo = false;
    private float x_Smoke;
    private float y_Smoke;
    private boolean addSmoke = true;
    private boolean _smokeGo2 = false;
    private float x_Smoke2;
    private float y_Smoke2;
    private boolean addSmoke2 = true;
    /**
     * Base vibration length in milliseconds: 250 for a hit, 400 (ms + 150) for a sinking.
     */
    private int ms = 250;
    /**
     * _showYou and _showOpp pick the turn banner; _show hides both until the countdown ends, and
     * again on any touch or, once play has begun, any incoming message.
     */
    private boolean _showOpp = false;
    private boolean _showYou = false;
    private boolean _show = false;

    private AnimatedFrame mAnimMimo2, mAnimBoom2;
    private AnimatedFrame mAnimMimo1, mAnimBoom1;
    private AnimatedFrame mAnimBtnPlane1;
    private AnimatedFrame mAnimBtnPlane2;
    private AnimatedFrame mAnimAirDef1;
    private AnimatedFrame mAnimAirDef2;
    private AnimatedFrame mAnimMineExplosion;
    private AnimatedFrame mAnimOtschet;
    /**
     * Show how many local planes and air-defense zones are left; update refreshes them on every
     * unpaused frame.
     */
    private Number mNumperPlane, mNumperAirDef;
    private PopupPause mPopupPause;
    InputMultiplexer inputMultiplexer;
    SmokeManager mSmoke, mSmoke2;


    /**
     * Prepares a fresh match: empties the opponent lists in Data, builds both grids, copies the
     * local ships and air defenses, and builds the layout message. mData must already hold the
     * local ships, their surrounding rectangles and defense lines, and present and update also
     * read the local mine and flight-path lists, so all of these must be filled before the scene
     * is created.
     */
    public GameBl_P1_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        batch = new SpriteBatch();
        // New opponent lists, so nothing from an earlier match remains; the parsers only append to
        // them.
        mData.regions_ship_player2 = new ArrayList<TextureRegion>();
        mData.xTexturesShipPlayer2 = new ArrayList<Float>();
        mData.yTexturesShipPlayer2 = new ArrayList<Float>();
        mData.yFlightPathList_P2 = new ArrayList<Float>();
        AirDefensePlayer_List2 = new ArrayList<Rectangle>();
        mData.minesListPlayer2 = new ArrayList<Rectangle>();
        mData.xTexturesMinePlayer2 = new ArrayList<Float>();
        mData.yTexturesMinePlayer2 = new ArrayList<Float>();
        // The grids are built first; this also resets every open and sunk flag for both sides.
        Creation_of_playing_fields();
        Arrangement_of_ships_Player1();
        Filling_AirDefensePlayer1_List();
        BtnPlane2 = new Rectangle(235, 480, 160, 129);
        mAnimMimo2 = new AnimatedFrame(res.textureAtlasMimo, res.textureAtlasMimo.getWidth(), res.textureAtlasMimo.getHeight(), 0, 0, 2, 4, 7);
        mAnimMimo2.setAnimation(9, LOOP, 1, null);
        mAnimBoom2 = new AnimatedFrame(res.textureAtlasBoom, res.textureAtlasBoom.getWidth(), res.textureAtlasBoom.getHeight(), 0, 0, 4, 4, 7);
        mAnimBoom2.setAnimation(9, LOOP, 1, null);
        mAnimMimo1 = new AnimatedFrame(res.textureAtlasMimo, res.textureAtlasMimo.getWidth(), res.textureAtlasMimo.getHeight(), 0, 0, 2, 4, 7);
        mAnimMimo1.setAnimation(9, LOOP, 1, null);
        mAnimBoom1 = new AnimatedFrame(res.textureAtlasBoom, res.textureAtlasBoom.getWidth(), res.textureAtlasBoom.getHeight(), 0, 0, 4, 4, 7);
        mAnimBoom1.setAnimation(9, LOOP, 1, null);
        mAnimBtnPlane1 = new AnimatedFrame(res.textureAtlasPlaneBtn, res.textureAtlasPlaneBtn.getWidth(), res.textureAtlasPlaneBtn.getHeight(), 0, 0, 1, 3, 3);
        mAnimBtnPlane1.setAnimation(5, PINGPONG, -1, null);
        mAnimBtnPlane2 = new AnimatedFrame(res.textureAtlasPlaneBtn, res.textureAtlasPlaneBtn.getWidth(), res.textureAtlasPlaneBtn.getHeight(), 0, 0, 1, 3, 3);
        mAnimBtnPlane2.setAnimation(5, PINGPONG, -1, null);
        mAnimAirDef1 = new AnimatedFrame(res.textureAtlasAirDef, res.textureAtlasAirDef.getWidth(), res.textureAtlasAirDef.getHeight(), 0, 0, 2, 4, 8);
        mAnimAirDef1.setAnimation(8, LOOP, 1, null);
        mAnimAirDef2 = new AnimatedFrame(res.textureAtlasAirDef, res.textureAtlasAirDef.getWidth(), res.textureAtlasAirDef.getHeight(), 0, 0, 2, 4, 8);
        mAnimAirDef2.setAnimation(8, LOOP, 1, null);
        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl, res.textureAtlasMineExpl.getWidth(), res.textureAtlasMineExpl.getHeight(), 0, 0, 3, 3, 7);
        mAnimOtschet = new AnimatedFrame(res.textureAtlasOtschet, res.textureAtlasOtschet.getWidth(), res.textureAtlasOtschet.getHeight(), 0, 0, 3, 3, 9);
        mNumperPlane = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 12);
        mNumperAirDef = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 12);
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1F);
        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1F);

        // The scene is registered directly first and then replaced by the multiplexer that
        // contains it, which is also handed to PopupPause.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                // Yes closes the popup; only once play has begun (_shot) does it also report the
                // leave with an 8000 message and start the transition to MenuScene. Before that,
                // the popup just closes.
                if (isPopupPause) {
                    mPopupPause.closePopup();
                    isPopupPause = false;
                }
                if (_shot) {
                    // This class's own parseXY reacts to the 8000 code alone and ignores the
                    // tokens after it.
                    send("8000" + " " + "2" + " " + "2");
                    _timerPerehod = true;
                    _back = true;
                }
            }

            @Override
            public void onNo() {
                // No resumes play and sends 3200, the code that parseXY answers with setPauseOff.
                if (isPopupPause) {
                    setPauseOff();
                    send("3200");
                }
            }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);

        mg.actionResolver.setScene(this);
        mg.actionResolver.setPositionAdvt(2);
    }

    @Override
    public void update(float deltaTime) {
        if (!isPopupPause) {
            // Refreshed every frame, so a used flight path or air-defense zone shows up in the
            // counters at once.
            mNumperPlane.setNumber(mData.yFlightPathList_P1.size(), 345, 560, 0.4f, RIGHT);
            mNumperAirDef.setNumber(AirDefensePlayer_List1.size(), 145, 560, 0.4f, RIGHT);

            // Runs once, on the first frame after the opening overlay ends; the countdown's end
            // callback turns on the turn banner.
            if (!_timerStartScene && _odin_raz5) {
                _odin_raz5 = false;
                _startAnimOtschet = true;
                mAnimOtschet.setAnimation(4, LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimOtschet = false;
                        _show = true;
                    }
                });
            }

            // The counter stops once all four messages have been sent.
            if (_odin_raz || _odin_raz2 || _odin_raz3 || _odin_raz4) {
                kol_kadrov++;
            }
            // The layout messages go out on separate frames, after 50, 80, 100 and 120 frames;
            // air-defense, mine and plane messages are skipped when the matching local list is
            // empty.
            if (kol_kadrov > 50 && _odin_raz) {
                _odin_raz = false;
                send(mass);
            }
            if (kol_kadrov > 80 && _odin_raz2) {
                _odin_raz2 = false;
                if (mData.yLineOfDefenseList_P1.size() != 0) {
                    send(mData.massAirDef1);
                }
            }
            if (kol_kadrov > 100 && _odin_raz3) {
                _odin_raz3 = false;
                if (mData.xTexturesMinePlayer1.size() != 0) {
                    send(mData.massMines1);
                }
            }
            if (kol_kadrov > 120 && _odin_raz4) {
                _odin_raz4 = false;
                if (mData.yFlightPathList_P1.size() != 0) {
                    send(mData.massPlane1);
                }
                // After the last message, shooting is enabled and the first turn is chosen: in the
                // first match (battlesBluetooth 0) the local player shoots first; later the local
                // player starts only if it won the previous match, otherwise the opponent does.
                _shot = true;
                if (mData.battlesBluetooth == 0) {
                    _shot_p2 = true;
                    _showYou = true;
                    _showOpp = false;
                } else {
                    if (mData._winP1 && !mData._winP2) {
                        _shot_p2 = true;
                        _showYou = true;
                        _showOpp = false;
                    } else {
                        _shot_p2 = false;
                        _showYou = false;
                        _showOpp = true;
                    }
                }
            }
            int i;
            // All opponent ships sunk: shooting stops for both sides, and the statistics,
            // including 30 points for the local player, are added once.
            if (j_pobeda_Player1 == 10) {
                _shot_p2 = false;
                _shot = false;
                for (i = 0; i < boolShip1.length; i++) {
                    boolShip1[i] = true;
                }
                if (_addCoins) {
                    _addCoins = false;
                    _timerPobeda = true;
                    mData.battlesBluetooth++;
                    mData.winBluetooth_P1++;
                    mData.score_P1 += 30;
                }
            }
            // All local ships sunk: every opponent ship is revealed through boolShip2, shooting
            // stops, and the local player still gets 10 points.
            if (j_pobeda_Player2 == 10) {
                for (i = 0; i < boolShip2.length; i++) {
                    boolShip2[i] = true;
                }
                _shot_p2 = false;
                _shot = false;
                if (_addCoins) {
                    _addCoins = false;
                    _timerPobeda = true;
                    mData.battlesBluetooth++;
                    mData.winBluetooth_P2++;
                    mData.score_P1 += 10;
                }
            }
            if (_timerPobeda) {
                timerPobeda += deltaTime;
            }
            // Five seconds after the final sinking, the result is stored in Data and the closing
            // transition starts; _back stays false here, so present then opens FinalScene_P1.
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

            // The opponent plane left on the left side without being hit: it is reset and its
            // flight row used up. The turn is not changed here, because its torpedo decides it.
            if (xFlight2 < -129 && _planeGo2 && !_plane_crash2) {
                _planeGo2 = false;
                xFlight2 = 1050;
                mData.yFlightPathList_P2.remove(0);
                _createTorpedo2 = true;
            }
            // A crashed opponent plane keeps flying to x −700 before it is reset; the crash ends
            // the opponent's attack, so the turn passes to the local player.
            if (xFlight2 < -700 && _planeGo2 && _plane_crash2) {
                _planeGo2 = false;
                xFlight2 = 1050;
                _plane_crash2 = false;
                mData.yFlightPathList_P2.remove(0);
                _shot_p2 = true;
                mData._player_shoots = 1;
                _createTorpedo2 = true;
            }
            // Timing: from 1050 at 250 px/s the plane passes x 500 after 2.2 s, and the torpedo
            // starts at x 550 on the row's y. A zone covers x 0–520, so on a defended row the
            // plane crashes on reaching 520, before this point, and drops no torpedo.
            if (xFlight2 < 500 && _createTorpedo2 && !_plane_crash2) {
                _createTorpedo2 = false;
                yTorpedo2 = mData.yFlightPathList_P2.get(0);
                torpedo2 = new Rectangle(550, yTorpedo2, 55, 43);
                _torpedoGo2 = true;
            }
            // While the torpedo runs, the cell under its probe is shot every frame; bool1 skips
            // cells already resolved, so each cell along the row is handled once.
            if (_torpedoGo2) {
                Shot_P1(torpedo2.getX() + 10, torpedo2.getY() + 10);
            }
            // The torpedo left the screen without hitting a ship (a hit stops it inside Shot_P1),
            // so the turn passes to the local player.
            if (xTorpedo2 < -55 && _torpedoGo2 && !_plane_crash2) {
                _torpedoGo2 = false;
                xTorpedo2 = 550;
                _shot_p2 = true;
                mData._player_shoots = 1;
            }

            // The local plane passed the right edge without being hit: it is reset, its row is
            // used up, and the button can launch again.
            if (xFlight1 > MyGdxGame.WinWconst && _planeGo1 && !_plane_crash1) {
                _planeGo1 = false;
                xFlight1 = -135;
                _tapBtnPlane2 = true;
                mData.yFlightPathList_P1.remove(0);
                _createTorpedo1 = true;
            }
            // A crashed local plane flies on to x 1724 before reset, and the turn passes to the
            // opponent.
            if (xFlight1 > 1724 && _planeGo1 && _plane_crash1) {
                _planeGo1 = false;
                xFlight1 = -135;
                _plane_crash1 = false;
                _tapBtnPlane2 = true;
                mData.yFlightPathList_P1.remove(0);
                _shot_p2 = false;
                mData._player_shoots = 2;
                _createTorpedo1 = true;
            }
            // From −135 at 250 px/s the plane passes 485 after 2.48 s. The opponent zones start at
            // x 455, reached after 2.36 s, so a plane over a defended row crashes before it can
            // drop its torpedo.
            if (xFlight1 > 485 && _createTorpedo1 && !_plane_crash1) {
                _createTorpedo1 = false;
                yTorpedo1 = mData.yFlightPathList_P1.get(0);
                torpedo1 = new Rectangle(495, yTorpedo1, 55, 43);
                _torpedoGo1 = true;
            }
            // The probe starts at x 505, in the gap between the grids, and reaches the first
            // opponent column (x 559) after 54/150 = 0.36 s.
            if (_torpedoGo1) {
                Shot_P2(torpedo1.getX() + 10, torpedo1.getY() + 10);
            }
            // The torpedo passed the right edge without a hit, so the turn passes to the opponent.
            if (xTorpedo1 > MyGdxGame.WinWconst && _torpedoGo1 && !_plane_crash1) {
                _torpedoGo1 = false;
                xTorpedo1 = 495;
                _shot_p2 = false;
                mData._player_shoots = 2;
            }

            if (_timerStartScene) {
                TimerStartScene += deltaTime;
            }
            if (_timerPerehod) {
                TimerPerehod += deltaTime;
            }

            // Cleared every frame and set again only while the finger is over an opponent cell on
            // the local player's turn.
            pricel_draw = 0;
            if (_finger_touches) {
                // Maps the screen pointer into world coordinates: subtract the viewport offset
                // svX/svY, scale by world size over viewport size, and flip y, because screen y
                // grows downward while world y grows upward.
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
                y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
                if (Playing_Fields2.contains(x_finger, y_finger)) {
                    if (_shot_p2) {
                        drawPricel(cellsPlayer2);
                    }
                }
                // The button animates while the finger is on it, whether or not a launch would be
                // allowed.
                if (BtnPlane2.contains(x_finger, y_finger)) {
                    _startAnimBtnPlane2 = true;
                } else {
                    _startAnimBtnPlane2 = false;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);


        batch.begin();
        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureGameSceneFon, 0, 0);
        mNumperPlane.present(batch, deltaTime);
        batch.draw(res.textureKrestik, 330, 560);
        mNumperAirDef.present(batch, deltaTime);
        batch.draw(res.textureKrestik, 130, 560);
        // Either the still button sprite or its animation is drawn, never both.
        if (!_startAnimBtnPlane2) {
            batch.draw(res.texturePlaneBattle, 245, 480);
        }
        if (_startAnimBtnPlane2) {
            batch.draw(mAnimBtnPlane2.getKeyFrame(deltaTime), 245, 480);
        }
        if (!_startAnimAirDef1) {
            batch.draw(res.textureAirDefense, 15, 480);
        }
        if (_startAnimAirDef1) {
            batch.draw(mAnimAirDef1.getKeyFrame(deltaTime), 15, 480);
        }
        // A blast on an opponent mine is drawn on the mine's cell and 516 px to the left, on the
        // matching local cell that Check_after_getting_mine_explosion_P2 strikes.
        if (_startAnimMineExpl) {
            TextureRegion tpm = mAnimMineExplosion.getKeyFrame(deltaTime);
            batch.draw(tpm, x_animMine, y_animMine);
            batch.draw(tpm, x_animMine - 43 * 12, y_animMine);
        }
        // An opponent shot on a local mine: the blast also appears 516 px to the right, on the
        // opponent cell that Check_after_getting_mine_explosion_P1 strikes.
        if (_startAnimMineExpl2) {
            TextureRegion tpm = mAnimMineExplosion.getKeyFrame(deltaTime);
            batch.draw(tpm, x_animMine, y_animMine);
            batch.draw(tpm, x_animMine + 43 * 12, y_animMine);
        }
        int i;
        // Only local mines are drawn; opponent mines stay hidden and are removed when shot or when
        // a ship around them sinks.
        for (i = 0; i < mData.minesListPlayer1.size(); i++) {
            Rectangle rectTemp = mData.minesListPlayer1.get(i);
            batch.draw(res.textureMina, rectTemp.getX(), rectTemp.getY());
        }
        // i2 walks in step with mData.regions_ship_player2 to index boolShip2 and the ship
        // position lists.
        int i2 = 0;
        for (int i4 = 0; i4 < xTextures2.size() && i4 < yTextures2.size(); i4++) {
            batch.draw(res.textureMimo, xTextures2.get(i4), yTextures2.get(i4));
        }
        if (_startAnimMimo2) {
            batch.draw(mAnimMimo2.getKeyFrame(deltaTime), x_texture2, y_texture2);
        }
        // enemy ships are drawn only once sunk
        for (TextureRegion tr : mData.regions_ship_player2) {
            if (boolShip2[i2]) {
                batch.draw(tr, mData.xTexturesShipPlayer2.get(i2), mData.yTexturesShipPlayer2.get(i2));
            }
            i2++;
        }

        for (i = 0; i < xTexturesRanen2.size() && i < yTexturesRanen2.size(); i++) {
            batch.draw(res.textureRanen, xTexturesRanen2.get(i), yTexturesRanen2.get(i));
        }

        if (_StartAnimBoom2) {
            batch.draw(mAnimBoom2.getKeyFrame(deltaTime), x_animBoom2, y_animBoom2);
        }
        // The aim is drawn after the opponent markers, so it stays visible over them.
        if (pricel_draw == 1) {
            batch.draw(res.texturePricel, x_pricel, y_pricel);
        }

        int j;
        for (j = 0; j < xTextures1.size() && j < yTextures1.size(); j++) {
            batch.draw(res.textureMimo, xTextures1.get(j), yTextures1.get(j));
        }
        if (_startAnimMimo1) {
            batch.draw(mAnimMimo1.getKeyFrame(deltaTime), x_texture1, y_texture1);
        }
        int j2 = 0;
        // Local ships are always drawn, hit or not.
        for (TextureRegion tr : mData.regions_ship_player1) {
            batch.draw(tr, mData.xTexturesShipPlayer1.get(j2), mData.yTexturesShipPlayer1.get(j2));
            j2++;
        }

        for (j = 0; j < xTexturesRanen1.size() && j < yTexturesRanen1.size(); j++) {
            batch.draw(res.textureRanen, xTexturesRanen1.get(j), yTexturesRanen1.get(j));
        }

        if (_StartAnimBoom1) {
            batch.draw(mAnimBoom1.getKeyFrame(deltaTime), x_animBoom1, y_animBoom1);
        }

        // Objects move while being drawn, by speed × deltaTime, and stop while the popup is open,
        // just as update stops.
        if (!isPopupPause) {

            if (_torpedoGo2) {
                // Both torpedoes move 150 px/s at any frame rate, so the two phones keep in step.
                xTorpedo2 -= 150 * deltaTime;
                torpedo2.set(xTorpedo2, yTorpedo2, 55, 43);
                batch.draw(res.textureTorpedoPC, xTorpedo2, yTorpedo2);
            }
            if (_planeGo2) {
                if (!_plane_crash2) {
                    xFlight2 -= 250 * deltaTime;
                    // The plane sprite sits 43 px below the flight row, and the hit test looks 64
                    // px above the sprite corner, i.e. 21 px above the row. For example, row 158
                    // tests y 179, which a zone at y 115 (covering 115–201) contains once xFlight2
                    // is 520 or less.
                    yFlight2 = mData.yFlightPathList_P2.get(0) - 43;
                    batch.draw(res.texturePlane, xFlight2, yFlight2);
                    for (Rectangle _airDef : AirDefensePlayer_List1) {
                        if (_airDef.contains(xFlight2, yFlight2 + 64)) {
                            _plane_crash2 = true;
                            if (_sound == 1) {
                                res.sPlaneGo.stop();
                                res.sAirDefense.play(1f);
                                res.sPlaneGo.stop();
                                res.sPlaneCrash.play();
                            }
                            // The crash cancels any torpedo still running; the zone is removed
                            // after the loop.
                            _torpedoGo2 = false;
                            _deleteAirDefPlayer1 = true;
                            AirDefenseDeletePlayer1 = _airDef;
                            _startAnimAirDef1 = true;
                            // The defense animation replaces the still air-defense sprite until
                            // its end callback clears the flag.
                            mAnimAirDef1.setAnimation(8, LOOP, 1, new IAnimationEndListener() {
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
                // The crashed plane keeps going left at 250 px/s while rising 30 px/s; the smoke
                // is started once per crash and moved on its own, so it can outlast the plane's
                // reset.
                if (_plane_crash2) {
                    xFlight2 -= 250 * deltaTime;
                    yFlight2 += 30 * deltaTime;
                    batch.draw(res.texturePlane, xFlight2, yFlight2);
                    if (addSmoke2) {
                        addSmoke2 = false;
                        // A new SmokeManager for each crash, so the trail starts from its first
                        // frame.
                        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1F);
                        x_Smoke2 = xFlight2;
                        y_Smoke2 = yFlight2 + 63;
                        _smokeGo2 = true;
                    }
                }
            }
            if (_smokeGo2) {
                x_Smoke2 -= 250 * deltaTime;
                y_Smoke2 += 30 * deltaTime;
                mSmoke2.present(batch, deltaTime, x_Smoke2 + 120, y_Smoke2 - 10);
            }
            // Once the trail is far off screen it stops, and addSmoke2 re-arms for the next crash.
            if (x_Smoke2 < -3000) {
                _smokeGo2 = false;
                addSmoke2 = true;
            }

            if (_torpedoGo1) {
                xTorpedo1 += 150 * deltaTime;
                torpedo1.set(xTorpedo1, yTorpedo1, 55, 43);
                batch.draw(res.textureTorpedo, xTorpedo1, yTorpedo1);
            }
            if (_planeGo1) {
                if (!_plane_crash1) {
                    xFlight1 += 250 * deltaTime;
                    yFlight1 = mData.yFlightPathList_P1.get(0) - 43;
                    batch.draw(res.texturePlaneBattle, xFlight1, yFlight1);
                    for (Rectangle _airDef : AirDefensePlayer_List2) {
                        // The same hit test as for the opponent plane; the zones start at x 455,
                        // so the crash comes on the first frame with xFlight1 at 455 or more.
                        if (_airDef.contains(xFlight1, yFlight1 + 64)) {
                            _plane_crash1 = true;
                            if (_sound == 1) {
                                res.sPlaneGo.stop();
                                res.sAirDefense.play(1f);
                                res.sPlaneGo.stop();
                                res.sPlaneCrash.play();
                            }
                            _torpedoGo1 = false;
                            _deleteAirDefPlayer2 = true;
                            AirDefenseDeletePlayer2 = _airDef;
                        }
                    }
                    if (_deleteAirDefPlayer2) {
                        _deleteAirDefPlayer2 = false;
                        AirDefensePlayer_List2.remove(AirDefenseDeletePlayer2);
                    }
                }

                // A crashed local plane keeps going right while sinking 30 px/s, with smoke
                // started once as above.
                if (_plane_crash1) {
                    xFlight1 += 250 * deltaTime;
                    yFlight1 -= 30 * deltaTime;
                    batch.draw(res.texturePlaneBattle, xFlight1, yFlight1);
                    if (addSmoke) {
                        addSmoke = false;
                        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1F);
                        x_Smoke = xFlight1;
                        y_Smoke = yFlight1 + 63;
                        _smokeGo = true;
                    }
                }
            }
            if (_smokeGo) {
                x_Smoke += 250 * deltaTime;
                y_Smoke -= 30 * deltaTime;
                mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke - 5);
            }
            if (x_Smoke > 3000) {
                _smokeGo = false;
                addSmoke = true;
            }
        }
        if (_startAnimOtschet) {
            batch.draw(mAnimOtschet.getKeyFrame(deltaTime), 688, 158);
        }
        // Turn banners are drawn only after the countdown has ended and until the next touch or
        // incoming message.
        if (_showOpp) {
            if (_show) {
                batch.draw(res.textureOppShoot, 576, 210);
            }
        }
        if (_showYou) {
            if (_show) {
                batch.draw(res.textureYouShoot, 550, 210);
            }
        }
        // The overlays are drawn after the board so they cover it; PerehodStart also ends its own
        // timer.
        if (_timerPerehod) {
            Perehod();
        }
        if (_timerStartScene) {
            PerehodStart();
        }

        // The popup is drawn last so it stays on top of everything.
        mPopupPause.present(batch, deltaTime);
        batch.end();

        // The scene switch comes after batch.end(), so the batch is never left open. It happens on
        // the first frame after 0.55 s of transition: a leave goes to MenuScene, any other ending
        // to FinalScene_P1.
        if ((_timerPerehod && TimerPerehod > 0.55)) {
            if (_back) {
                mg.setScene(new MenuScene(mg));
            }
            if ((mData._winP1 || !mData._winP1) && !_back) {
                mg.setScene(new FinalScene_P1(mg));
            }
        }

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (!isPopupPause) {
            _finger_touches = true;
            _show = false;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!isPopupPause) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
            y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
            _finger_touches = false;
            _startAnimBtnPlane2 = false;
            // The click sound plays on any release over the button, even when no launch follows.
            if (BtnPlane2.contains(x_finger, y_finger)) {
                if (_sound == 1) {
                    res.sClickPlane.play(1f);
                }
            }
            // A launch needs a flight row left, the turn, and no local plane in flight. The turn
            // is given up at once and comes back only if the torpedo hits a ship.
            if (BtnPlane2.contains(x_finger, y_finger) && mData.yFlightPathList_P1.size() > 0 && _shot_p2 && _tapBtnPlane2) {
                _planeGo1 = true;
                _shot_p2 = false;
                _tapBtnPlane2 = false;
                String xStr = String.valueOf(x_finger);
                String yStr = String.valueOf(y_finger);
                // The opponent is told with code 7000; parseXY in this class acts on that code
                // without using the coordinates sent with it.
                send("7000" + " " + xStr + " " + yStr);
                if (_sound == 1) {
                    res.sPlaneGo.play();
                }
            }
            // The shot is sent before it is applied here. If the first matching cell is open,
            // Shot_P2 clears _shot_p2, so a finger on an edge shared by two cells, which
            // Rectangle.contains counts for both, does not fire twice.
            for (Rectangle _cell : cellsPlayer2) {
                if (_cell.contains(x_finger, y_finger) && _shot_p2) {
                    // The cell corner plus 10 px is sent, so the point lies inside the cell rather
                    // than on its border.
                    String xStr = String.valueOf(_cell.getX() + 10);
                    String yStr = String.valueOf(_cell.getY() + 10);
                    send("2000" + " " + xStr + " " + yStr);
                    Shot_P2(_cell.getX() + 10, _cell.getY() + 10);
                }
            }
        }
        return false;
    }

    /**
     * Resolves a local shot or torpedo probe at (x, y) on the opponent grid: finds the open cell,
     * checks for a mine, then checks the ships. A hit keeps the turn, because the boom callback
     * restores _shot_p2, and a sinking also closes the cells around the ship. A tapped miss passes
     * the turn and plays the miss animation; during a torpedo run the miss is marked at once and
     * the torpedo keeps going.
     */
    private void Shot_P2(float x, float y) {
        int j = 0;
        int j2 = 0;
        int j3 = 0;
        int j4 = 0;
        // j indexes the cell and j5 the ship, starting at −1 so the first increment gives 0; j2
        // and j3 serve the sinking check, and j4 the closing of the surrounding cells.
        int j5 = -1;
        boolean b = true;
        for (Rectangle c : cellsPlayer2) {
            // & evaluates both sides; cells already resolved are skipped, so repeated taps or the
            // per-frame torpedo probe do nothing there.
            if (c.contains(x, y) & bool2[j]) {
                _shot_p2 = false;
                // The mine check comes before the ship check, so popal_v_minu is up to date when
                // the miss sound is chosen below.
                CheckEntering_the_Mine_P2(c.getX() + 10, c.getY() + 10);
                for (Rectangle s : shipListPlayer2) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {
                        _shot_p2 = false;
                        mData._player_shoots = 1;
                        // A torpedo stops on the first ship it hits and is reset for the next
                        // flight.
                        if (_torpedoGo1) {
                            _torpedoGo1 = false;
                            xTorpedo1 = 495;
                        }
                        // Counts how many cells of this ship are still open. The current cell is
                        // still marked open at this point, so a count of 1 means this hit is the
                        // ship's last; for example, a three-cell ship with two cells already hit
                        // gives j3 = 1 and sinks.
                        for (Rectangle cel : cellsPlayer2) {
                            if (s.contains(cel.getX() + 10, cel.getY() + 10)) {
                                if (bool2[j2]) {
                                    j3++;
                                }
                            }
                            j2++;
                        }
                        if (j3 == 1) {
                            _ubit2 = true;
                            if (_sound == 1) {
                                res.sUbit.play(1f);
                            }
                            if (mData._vibro == 1) {
                                Gdx.input.vibrate(ms + 150);
                            }
                            boolShip2[j5] = true;
                            j_pobeda_Player1++;
                            // The surrounding rectangle that contains the ship is the one built
                            // for it in add_to_List. Every cell whose center lies in it is closed,
                            // and cells outside the ship get a miss marker at once.
                            for (Rectangle ar : aroundListPlayer2) {
                                if (ar.contains(s)) {
                                    int i = 0;
                                    int i_dell = 50;
                                    // 50 stands for no mine found; if several mines lie in the
                                    // surrounding rectangle, the last one found is removed.
                                    for (Rectangle _mine : mData.minesListPlayer2) {
                                        if (ar.contains(_mine.getX() + 10, _mine.getY() + 10)) {
                                            i_dell = i;
                                        }
                                        i++;
                                    }
                                    if (i_dell != 50) {
                                        mData.minesListPlayer2.remove(i_dell);
                                    }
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
                        // Shared by sinkings and plain hits: the boom is drawn 43 px down and to
                        // the left of the cell, and only when it ends do the hit marker appear and
                        // the turn come back.
                        _StartAnimBoom2 = true;
                        bool2[j] = false;
                        b = false;
                        x_ranen2 = c.getX();
                        y_ranen2 = c.getY();
                        x_animBoom2 = x_ranen2 - 43;
                        y_animBoom2 = y_ranen2 - 43;
                        mAnimBoom2.setAnimation(9, LOOP, 1, new IAnimationEndListener() {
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
                        // A plain hit gets the hit sound and a 250 ms vibration; a sinking has
                        // already played its own sound and vibration.
                        if (!_ubit2) {
                            if (_sound == 1) {
                                res.sRanen.play(1f);
                            }
                            if (mData._vibro == 1) {
                                Gdx.input.vibrate(ms);
                            }
                        }
                        // Reset so the next shot starts out as not sunk.
                        _ubit2 = false;
                    }
                }
                // b is still true when no ship covers the cell, which makes it a miss.
                if (b) {
                    bool2[j] = false;
                    x_texture2 = c.getX();
                    y_texture2 = c.getY();
                    // During a torpedo run the miss is marked silently, and the turn is left to
                    // the torpedo's outcome in update.
                    if (_torpedoGo1) {
                        textRegion = new TextureRegion(res.textureMimo);
                        regions_mimo2.add(textRegion);
                        xTextures2.add(x_texture2);
                        yTextures2.add(y_texture2);
                    } else {
                        // A tapped miss passes the turn to the opponent; the miss sound is skipped
                        // when the cell held a mine, whose own sound the mine check already
                        // played.
                        _shot_p2 = false;
                        mData._player_shoots = 2;
                        if (_sound == 1) {
                            if (!popal_v_minu) {
                                res.sMimo.play(1f);
                            }
                        }
                        _startAnimMimo2 = true;
                        mAnimMimo2.setAnimation(9, LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                textRegion = new TextureRegion(res.textureMimo);
                                regions_mimo2.add(textRegion);
                                xTextures2.add(x_texture2);
                                yTextures2.add(y_texture2);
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
     * Set by the latest mine check, true when the shot cell held a mine; the miss branch later in
     * the same shot reads it to skip the miss sound.
     */
    private boolean popal_v_minu;

    /**
     * Removes the opponent mine under a local shot. For a tapped shot it also plays the blast and
     * strikes the local cell 516 px to the left; for example, a shot at (612,82) also hits the
     * local point (96,82), inside the cell at (86,72). During a torpedo run the mine is only
     * removed.
     */
    private void CheckEntering_the_Mine_P2(float _x, float _y) {
        int i = 0;
        // 50 stands for no mine found.
        int i_dell = 50;
        for (Rectangle _mine : mData.minesListPlayer2) {
            if (_mine.contains(_x, _y)) {
                i_dell = i;
            }
            i++;
        }
        if (i_dell == 50) {
            popal_v_minu = false;
        }
        if (i_dell != 50) {
            mData.minesListPlayer2.remove(i_dell);
            popal_v_minu = true;
            if (_sound == 1) {
                if (!_torpedoGo1) {
                    res.sMineExplosion.play(1f);
                }
            }
            if (!_torpedoGo1) {
                _startAnimMineExpl = true;
                x_animMine = _x - 10;
                y_animMine = _y - 10;
                mAnimMineExplosion.setAnimation(9, LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMineExpl = false;
                    }
                });
                Check_after_getting_mine_explosion_P2(_x - 43 * 12, _y);
            }
        }
    }

    /**
     * Applies a mine blast to the local grid at (_x, _y) with the same cell, ship and sinking
     * logic as Shot_P1, but with no animations, sounds or turn changes and no mine removal around
     * a sunk ship. A sinking here counts toward the opponent's 10.
     */
    private void Check_after_getting_mine_explosion_P2(float _x, float _y) {
        int j = 0;
        int j2 = 0;
        int j3 = 0;
        int j4 = 0;
        int j5 = -1;
        boolean b = true;
        for (Rectangle c : cellsPlayer1) {
            if (c.contains(_x, _y) & bool1[j]) {
                for (Rectangle s : shipListPlayer1) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {
                        for (Rectangle cel : cellsPlayer1) {
                            if (s.contains(cel.getX() + 10, cel.getY() + 10)) {
                                if (bool1[j2]) {
                                    j3++;
                                }
                            }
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
                        // The hit marker is added at once, whereas shots add it only after the
                        // boom animation.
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
     * Resolves an opponent shot or torpedo probe on the local grid, like Shot_P2 but with
     * different turn handling: it does not touch _shot_p2 at the start, a hit leaves the turn with
     * the opponent, and a tapped miss gives the turn to the local player only when the miss
     * animation ends.
     */
    private void Shot_P1(float x, float y) {
        int j = 0;
        int j2 = 0;
        int j3 = 0;
        int j4 = 0;
        int j5 = -1;
        boolean b = true;
        for (Rectangle c : cellsPlayer1) {
            if (c.contains(x, y) & bool1[j]) {
                // The mine check comes first so popal_v_minu is current for the miss sound.
                CheckEntering_the_Mine_P1(c.getX() + 10, c.getY() + 10);
                for (Rectangle s : shipListPlayer1) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {
                        // The opponent's torpedo stops on the first local ship it hits and is
                        // reset to x 550.
                        if (_torpedoGo2) {
                            _torpedoGo2 = false;
                            xTorpedo2 = 550;
                        }
                        for (Rectangle cel : cellsPlayer1) {
                            if (s.contains(cel.getX() + 10, cel.getY() + 10)) {
                                if (bool1[j2]) {
                                    j3++;
                                }
                            }
                            j2++;
                        }
                        // The last open cell of a local ship: the sinking counts toward the
                        // opponent's total, and the cells around the ship are closed and any mine
                        // inside them removed.
                        if (j3 == 1) {
                            _ubit1 = true;
                            if (_sound == 1) {
                                res.sUbit.play(1f);
                            }
                            if (mData._vibro == 1) {
                                Gdx.input.vibrate(ms + 150);
                            }
                            boolShip1[j5] = true;
                            j_pobeda_Player2++;
                            for (Rectangle ar : aroundListPlayer1) {
                                if (ar.contains(s)) {
                                    int i = 0;
                                    int i_dell = 50;
                                    for (Rectangle _mine : mData.minesListPlayer1) {
                                        if (ar.contains(_mine.getX() + 10, _mine.getY() + 10)) {
                                            i_dell = i;
                                        }
                                        i++;
                                    }
                                    if (i_dell != 50) {
                                        mData.minesListPlayer1.remove(i_dell);
                                    }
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
                        // The boom callback adds the hit marker but, unlike Shot_P2, does not hand
                        // back a turn, so the opponent keeps shooting after a hit.
                        mAnimBoom1.setAnimation(9, LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                _StartAnimBoom1 = false;
                                textRegion = new TextureRegion(res.textureRanen);
                                regions_ranen1.add(textRegion);
                                xTexturesRanen1.add(x_ranen1);
                                yTexturesRanen1.add(y_ranen1);
                            }
                        });
                        if (!_ubit1) {
                            if (_sound == 1) {
                                res.sRanen.play(1f);
                            }
                            if (mData._vibro == 1) {
                                Gdx.input.vibrate(ms);
                            }
                        }
                        _ubit1 = false;
                    }
                }
                if (b) {
                    bool1[j] = false;
                    x_texture1 = c.getX();
                    y_texture1 = c.getY();
                    // The opponent's torpedo misses are marked silently; the turn changes only
                    // when the torpedo leaves the screen.
                    if (_torpedoGo2) {
                        textRegion = new TextureRegion(res.textureMimo);
                        regions_mimo1.add(textRegion);
                        xTextures1.add(x_texture1);
                        yTextures1.add(y_texture1);
                    } else {
                        if (_sound == 1) {
                            if (!popal_v_minu) {
                                res.sMimo.play(1f);
                            }
                        }
                        // The turn comes back to the local player only in this callback, so the
                        // local player cannot shoot while the miss animation plays.
                        _startAnimMimo1 = true;
                        mAnimMimo1.setAnimation(9, LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                textRegion = new TextureRegion(res.textureMimo);
                                regions_mimo1.add(textRegion);
                                xTextures1.add(x_texture1);
                                yTextures1.add(y_texture1);
                                _shot_p2 = true;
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
     * Like the opponent-side check, but for an opponent shot on a local mine: the blast also
     * strikes the opponent grid 516 px to the right. For example, a probe at (96,82) in the local
     * cell (86,72) echoes to (612,82), inside the opponent cell (602,72).
     */
    private void CheckEntering_the_Mine_P1(float _x, float _y) {
        int i = 0;
        int i_dell = 50;
        for (Rectangle _mine : mData.minesListPlayer1) {
            if (_mine.contains(_x, _y)) {
                i_dell = i;
            }
            i++;
        }
        if (i_dell == 50) {
            popal_v_minu = false;
        }
        if (i_dell != 50) {
            mData.minesListPlayer1.remove(i_dell);
            popal_v_minu = true;
            if (_sound == 1) {
                if (!_torpedoGo2) {
                    res.sMineExplosion.play(1f);
                }
            }
            if (!_torpedoGo2) {
                _startAnimMineExpl2 = true;
                x_animMine = _x - 10;
                y_animMine = _y - 10;
                mAnimMineExplosion.setAnimation(9, LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMineExpl2 = false;
                    }
                });
                Check_after_getting_mine_explosion_P1(_x + 43 * 12, _y);
            }
        }
    }

    /**
     * Applies that blast to the opponent grid without animation or sound; a sinking there counts
     * for the local player and reveals the ship through boolShip2.
     */
    private void Check_after_getting_mine_explosion_P1(float _x, float _y) {
        int j = 0;
        int j2 = 0;
        int j3 = 0;
        int j4 = 0;
        int j5 = -1;
        boolean b = true;
        for (Rectangle c : cellsPlayer2) {
            if (c.contains(_x, _y) & bool2[j]) {
                for (Rectangle s : shipListPlayer2) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {
                        for (Rectangle cel : cellsPlayer2) {
                            if (s.contains(cel.getX() + 10, cel.getY() + 10)) {
                                if (bool2[j2]) {
                                    j3++;
                                }
                            }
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
     * Resets all cell and sunk flags and builds both 10×10 grids column by column. y starts at −14
     * and grows by 43 before each cell, so the rows sit at 29, 72, …, 416; x grows by 43 per
     * column, from 559 to 946 for the opponent and from 43 to 430 locally.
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
        // Matches the opponent grid exactly: ten cells of 43 px give 430 px from (559,29).
        Playing_Fields2 = new Rectangle(559, 29, 430, 430);
        cellsPlayer2 = new ArrayList<Rectangle>();
        x_cell_p2 = 559;
        y_cell_p2 = -14;
        for (i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell_p2 += 43;
                cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
                cellsPlayer2.add(cell_p2);
            }
            x_cell_p2 += 43;
            y_cell_p2 = -14;
        }
        cellsPlayer1 = new ArrayList<Rectangle>();
        x_cell_p1 = 43;
        y_cell_p1 = -14;
        for (i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell_p1 += 43;
                cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
                cellsPlayer1.add(cell_p1);
            }
            x_cell_p1 += 43;
            y_cell_p1 = -14;
        }
    }

    /**
     * Places the aim over the cell under the finger. 167/3 is integer division and gives 55, so
     * for the cell at (559,29) the aim is drawn at (504,−26). On an edge shared by two cells, the
     * last matching cell in the list wins.
     */
    private void drawPricel(ArrayList<Rectangle> cells) {
        int pricel = 0;
        for (Rectangle cell : cells) {
            if (cell.contains(x_finger, y_finger)) {
                pricel++;
                x_pricel = cell.getX() - (167 / 3);
                y_pricel = cell.getY() - (167 / 3);
            }
        }
        if (pricel > 0) {
            pricel_draw = 1;
        }
        if (pricel == 0) {
            pricel_draw = 0;
        }
    }

    /**
     * Copies the local ships and their surrounding rectangles from Data and builds the 3000
     * message: the code, then ten x values, ten y values, ten widths and ten heights, each cut to
     * int. A ship (43,29,172,43) adds 43, 29, 172 and 43 to those four groups. The arrays hold ten
     * entries, so an eleventh ship would throw ArrayIndexOutOfBoundsException, and fewer ships
     * leave the text "null" in the unused slots.
     */
    private void Arrangement_of_ships_Player1() {
        String _dataX, _dataY, _dataWidth, _dataHeight;
        String[] _xStr = new String[10];
        String[] _yStr = new String[10];
        String[] _widthStr = new String[10];
        String[] _heightStr = new String[10];
        int i = 0;
        shipListPlayer1 = new ArrayList<Rectangle>();
        aroundListPlayer1 = new ArrayList<Rectangle>();
        for (Rectangle _shipP1 : mData.shipListPlayer1) {
            shipListPlayer1.add(_shipP1);
            _xStr[i] = String.valueOf((int) _shipP1.getX());
            _yStr[i] = String.valueOf((int) _shipP1.getY());
            _widthStr[i] = String.valueOf((int) _shipP1.getWidth());
            _heightStr[i] = String.valueOf((int) _shipP1.getHeight());
            i++;
        }
        _dataX = _xStr[0] + " " + _xStr[1] + " " + _xStr[2] + " " + _xStr[3] + " " + _xStr[4] + " " + _xStr[5] + " " + _xStr[6] + " " + _xStr[7] + " " + _xStr[8] + " " + _xStr[9];
        _dataY = _yStr[0] + " " + _yStr[1] + " " + _yStr[2] + " " + _yStr[3] + " " + _yStr[4] + " " + _yStr[5] + " " + _yStr[6] + " " + _yStr[7] + " " + _yStr[8] + " " + _yStr[9];
        _dataWidth = _widthStr[0] + " " + _widthStr[1] + " " + _widthStr[2] + " " + _widthStr[3] + " " + _widthStr[4] + " " + _widthStr[5] + " " + _widthStr[6] + " " + _widthStr[7] + " " + _widthStr[8] + " " + _widthStr[9];
        _dataHeight = _heightStr[0] + " " + _heightStr[1] + " " + _heightStr[2] + " " + _heightStr[3] + " " + _heightStr[4] + " " + _heightStr[5] + " " + _heightStr[6] + " " + _heightStr[7] + " " + _heightStr[8] + " " + _heightStr[9];
        mass = "3000" + " " + _dataX + " " + _dataY + " " + _dataWidth + " " + _dataHeight;
        for (Rectangle _aroundP1 : mData.aroundListPlayer1) {
            aroundListPlayer1.add(_aroundP1);
        }
    }

    /**
     * One zone per defense line: 86 px high from the given y and 520 px wide from x 0, covering
     * the whole local grid (43–473) and the gap up to 520.
     */
    private void Filling_AirDefensePlayer1_List() {
        AirDefensePlayer_List1 = new ArrayList<Rectangle>();
        for (Float _y : mData.yLineOfDefenseList_P1) {
            AirDefensePlayer_List1.add(new Rectangle(0, _y, 520, 86));
        }
    }

    /**
     * Opening overlay: texturePerehod_5 for the first 0.55 s, then frames 4, 3 (with its extra
     * piece at x 656), 2 and 1 for 0.0625 s each; after 0.8 s the timer stops.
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
     * Closing overlay in the reverse order: frames 1, 2, 3 and 4 for 0.0625 s each, then frame 5
     * from 0.25 s; present switches scenes at 0.55 s, while frame 5 is still showing.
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
     * Takes only a 3000 message with at least 41 integer tokens: the code, then ten each of x, y,
     * width and height, passed as a group of four to add_to_List; tokens after the 41st are
     * ignored. read clears _parseMass after the first message whatever its code, so only the very
     * first incoming message can set the opponent's fleet.
     */
    private void parseMass(String data) {                //раскладывает массив в несколько более мелких
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        // The code token is checked first, so a non-numeric message is dropped before
        // Integer.parseInt could throw.
        if (massiv.isEmpty() || !allIntegers(massiv, 0, 1)) {
            return;
        }
        if (Integer.parseInt(massiv.get(0)) == 3000) {
            if (massiv.size() < 41 || !allIntegers(massiv, 1, 41)) {
                return;
            }
            ArrayList<String> massX = new ArrayList<String>();
            ArrayList<String> massY = new ArrayList<String>();
            ArrayList<String> massWidth = new ArrayList<String>();
            ArrayList<String> massHeight = new ArrayList<String>();
            int i;
            for (i = 1; i < 11; i++) {
                massX.add(massiv.get(i));
            }
            for (i = 11; i < 21; i++) {
                massY.add(massiv.get(i));
            }
            for (i = 21; i < 31; i++) {
                massWidth.add(massiv.get(i));
            }
            for (i = 31; i < 41; i++) {
                massHeight.add(massiv.get(i));
            }
            for (i = 0; i < 10; i++) {
                add_to_List(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
            }
        }
    }

    /**
     * Checks that the tokens from index from up to, but not including, to parse as int. An empty
     * range passes, while a value such as 12.5 or one beyond the int range fails.
     */
    private static boolean allIntegers(ArrayList<String> tokens, int from, int to) {
        for (int i = from; i < to; i++) {
            try {
                Integer.parseInt(tokens.get(i));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds one opponent ship: its drawing position, its rectangle, a surrounding rectangle 43 px
     * larger on every side, and a sprite chosen by orientation and length. For example, width 129
     * and height 43 is horizontal with 129/43 = 3 decks, giving texture3gor and a surrounding
     * rectangle (x−43, y−43, 215, 129).
     */
    private void add_to_List(String _x, String _y, String _width, String _height) {
        int x = Integer.parseInt(_x);
        int y = Integer.parseInt(_y);
        int width = Integer.parseInt(_width);
        int height = Integer.parseInt(_height);
        mData.xTexturesShipPlayer2.add((float) x);
        mData.yTexturesShipPlayer2.add((float) y);
        shipListPlayer2.add(new Rectangle(x, y, width, height));
        aroundListPlayer2.add(new Rectangle(x - 43, y - 43, width + 86, height + 86));
        int decks;
        if (width > height) {
            decks = width / 43;
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4gor);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3gor);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2gor);
            }
        }
        if (width < height) {
            decks = height / 43;
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4ver);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3ver);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2ver);
            }
        }
        // A square ship is drawn with the one-deck sprite.
        if (width == height) {
            textRegion = new TextureRegion(res.texture1palubnii);
        }
        mData.regions_ship_player2.add(textRegion);
        kol_ships++;
    }

    /**
     * Takes a 5000 message whose remaining tokens are all integers; each becomes an opponent
     * air-defense zone. A bare 5000 is also accepted and adds none, and once a message is accepted
     * no later one is parsed as air defense.
     */
    private void parseMassAirDef(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (massiv.isEmpty() || !allIntegers(massiv, 0, 1)) {
            return;
        }
        if (Integer.parseInt(massiv.get(0)) == 5000) {
            if (!allIntegers(massiv, 1, massiv.size())) {
                return;
            }
            Filling_AirDefensePlayer2_List(massiv);
            _parseMassAirDef = false;
        }
    }

    /**
     * Skips the code at index 0; each y gives a zone 520×86 from x 455, spanning the gap and the
     * opponent grid up to x 975.
     */
    private void Filling_AirDefensePlayer2_List(ArrayList<String> massAirDef) {
        int i = 0;
        for (String _y : massAirDef) {
            if (i != 0) {
                float addY = Integer.parseInt(_y);
                AirDefensePlayer_List2.add(new Rectangle(455, addY, 520, 86));
            }
            i++;
        }
    }

    /**
     * Takes a 4000 message whose remaining tokens are the opponent's flight rows, in the order the
     * planes will use them.
     */
    private void parseMassPlane(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (massiv.isEmpty() || !allIntegers(massiv, 0, 1)) {
            return;
        }
        if (Integer.parseInt(massiv.get(0)) == 4000) {
            if (!allIntegers(massiv, 1, massiv.size())) {
                return;
            }
            _parseMassPlane = false;
            add_to_yFlightPathList_P2(massiv);
        }
    }

    /**
     * Replaces the list rather than adding to it; each opponent flight later uses up the first
     * entry.
     */
    private void add_to_yFlightPathList_P2(ArrayList<String> massPlane) {
        int i = 0;
        mData.yFlightPathList_P2 = new ArrayList<Float>();
        for (String _y : massPlane) {
            if (i != 0) {
                float addY = Integer.parseInt(_y);
                mData.yFlightPathList_P2.add(addY);
            }
            i++;
        }
    }

    // opponent messages: 2000 shot, 7000 plane, 8000 leave, 3300 pause, 3200 resume
    private void parseXY(String xy) {
        // Every message after play has begun hides the turn banner before it is decoded.
        _show = false;
        ArrayList<String> massivXY = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(xy);
        while (st.hasMoreTokens()) {
            massivXY.add(st.nextToken());
        }
        if (massivXY.isEmpty()) {
            return;
        }
        float _shoots;
        try {
            // The code is parsed as a float, so "2000" and "2000.0" are treated alike, and a
            // non-numeric code ends parsing.
            _shoots = Float.parseFloat(massivXY.get(0));
        } catch (NumberFormatException e) {
            return;
        }
        // A shot needs the code and two coordinates, and it lands on the local grid.
        if (_shoots == 2000) {
            if (massivXY.size() < 3) {
                return;
            }
            float x;
            float y;
            try {
                x = Float.parseFloat(massivXY.get(1));
                y = Float.parseFloat(massivXY.get(2));
            } catch (NumberFormatException e) {
                return;
            }
            Shot_P1(x, y);
        }
        // The opponent's plane flies only while one of its flight rows remains.
        if (_shoots == 7000 && !mData.yFlightPathList_P2.isEmpty()) {
            _planeGo2 = true;
        }
        // A leave from the opponent lifts any pause and starts the transition back to MenuScene.
        if (_shoots == 8000) {
            isPopupPause = false;
            setPauseOff();
            _back = true;
            _timerPerehod = true;
        }
        // Checking isPopupPause stops an endless echo: setPauseOn itself sends 3300, and the side
        // that paused first is already paused when that copy comes back.
        if (_shoots == 3300) {
            if (!isPopupPause) {
                setPauseOn();
            }
        }
        if (_shoots == 3200) {
            if (isPopupPause) {
                setPauseOff();
            }
        }
    }

    /**
     * Takes a 6000 message where, after the code, all x values come first and then all y values.
     */
    private void parseMassMines(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (massiv.isEmpty() || !allIntegers(massiv, 0, 1)) {
            return;
        }
        if (Integer.parseInt(massiv.get(0)) == 6000) {
            if (!allIntegers(massiv, 1, massiv.size())) {
                return;
            }
            add_Mines(massiv);
            _parseMassMines = false;
        }
    }

    /**
     * Splits the values in half, the first half as x and the second as y, paired by position, and
     * places each mine 516 px to the right on the opponent grid. For example, "6000 43 86 29 72"
     * gives mines at (559,29) and (602,72). With an odd count, the extra value goes to the y half.
     */
    private void add_Mines(ArrayList<String> minesList) {
        ArrayList<Float> tempList = new ArrayList<Float>();
        int i = 0;
        int j;
        for (String value : minesList) {
            if (i != 0) {
                float addTemp = Integer.parseInt(value);
                tempList.add(addTemp);
            }
            i++;
        }
        for (j = 0; j < tempList.size() / 2; j++) {
            mData.xTexturesMinePlayer2.add(tempList.get(j));
        }
        for (j = tempList.size() / 2; j < tempList.size(); j++) {
            mData.yTexturesMinePlayer2.add(tempList.get(j));
        }
        // Runs over every stored x value; the Data lists were emptied in the constructor, and
        // parseMassMines stops after the first accepted message, so each mine is added once.
        for (int n = 0; n < mData.xTexturesMinePlayer2.size(); n++) {
            mData.minesListPlayer2.add(new Rectangle(43 * 12 + mData.xTexturesMinePlayer2.get(n), mData.yTexturesMinePlayer2.get(n), 43, 43));
        }
    }

    @Override
    public void pause() {
        setPauseOn();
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
        if (keycode == Input.Keys.BACK) {
            if (isPopupPause) {
                setPauseOff();
                send("3200");
            } else {
                setPauseOn();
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
        if (_parseMass) {
            parseMass(data);
            _parseMass = false;
        }
        if (_parseMassAirDef) {
            parseMassAirDef(data);
        }
        if (_parseMassPlane) {
            parseMassPlane(data);
        }
        if (_parseMassMines) {
            parseMassMines(data);
        }
        if (_shot) {
            parseXY(data);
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
     * Tells the opponent, opens the popup and pauses any plane sounds that are playing,
     * remembering them so setPauseOff resumes only those.
     */
    public void setPauseOn() {
        send("3300");
        isPopupPause = true;
        mPopupPause.openPopup();
        if (res.sPlaneGo.isPlaying()) {
            res.sPlaneGo.pause();
            playSoundPlane = true;
        }
        if (res.sPlaneCrash.isPlaying()) {
            res.sPlaneCrash.pause();
            playSoundPlaneCrash = true;
        }
    }

    /**
     * Closes the popup and resumes the remembered sounds without sending anything; callers that
     * resume both sides send 3200 themselves.
     */
    public void setPauseOff() {
        mPopupPause.closePopup();
        isPopupPause = false;
        if (color != null) {
            color.a = oldAlpha;
            batch.setColor(color);
        }

        if (playSoundPlane) {
            res.sPlaneGo.play();
            playSoundPlane = false;
        }
        if (playSoundPlaneCrash) {
            res.sPlaneCrash.play();
            playSoundPlaneCrash = false;
        }
    }


}
