/*
 * Runs one battleship match between the player and the computer. The constructor builds two 10×10
 * grids of 43-pixel cells and places the computer's ten ships at random. It copies the player's
 * fleet, planes, anti-aircraft batteries and mines from Data, and lets the computer spend scorePC
 * on planes and batteries of its own. Each frame, present() calls update() and then draws, so
 * logic and drawing share the flag fields declared below. A tap becomes an isUp request that
 * update() resolves against the computer's grid; a miss passes the turn, and the computer then
 * fires on a 1.5 s delay through shot, shot_2, shot_3 and shot_4, a hunt sequence chosen by
 * Shot_1..Shot_4 and the AI level. Planes drop torpedoes that sweep one row unless a battery downs
 * them, and ten sinks by either side end the match through a timed transition to the win or
 * game-over scene.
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
import com.jalnoza.battleship.AnimatedFrame.AnimationMode;
import com.jalnoza.battleship.Number.AnchorMode;

import java.util.ArrayList;
import java.util.Random;

/**
 * The scene is itself the first processor added to inputMultiplexer; its touch and key handlers
 * return false, so the multiplexer passes each event on to any later processor as well.
 */
public class GameScene extends Scene implements InputProcessor{
	
	private MyGdxGame mg;
	private Data mData;
	private Resources res;
    /**
     * Static, so every GameScene shares the field; the constructor replaces it with a new
     * SpriteBatch and dispose() releases it.
     */
    public static SpriteBatch batch;
    private TextureRegion textRegion;
    private Color color;
    /**
     * Alpha of the batch colour saved while the pause popup dims the scene, so it can be put back
     * before the popup itself is drawn.
     */
    private float oldAlpha;
    /**
     * Seconds elapsed in the exit transition (TimerPerehod) and in the entry transition
     * (TimerStartScene); each only counts while its flag is set.
     */
    float TimerPerehod;
    float TimerStartScene;
    /**
     * True while the pause popup is open; update(), touchDown and touchUp skip their work, so the
     * match is frozen.
     */
    private boolean isPopupPause = false;
    private boolean playSoundPlane = false;
    private boolean playSoundPlaneCrash = false;
    /**
     * Set while a held finger is over PlaneBtn, which swaps the static plane button for its
     * ping-pong animation.
     */
    private boolean _startAnimPlaneBtn = false;
    private boolean _finger_touch = false;
    /**
     * Vertical positions of the two planes and their torpedoes; a torpedo keeps the row of the
     * plane that dropped it.
     */
    float yFlight, yFlightPC;
    float yTorpedo,yTorpedoPC;
    
    /**
     * Tap area of the plane launch button in scene coordinates, 170 by 129 at (235, 480), tested
     * against x_finger and y_finger.
     */
    private Rectangle PlaneBtn;
    /**
     * Lower-left corners of miss markers on the PC grid; the x and y lists are filled together and
     * read by the same index in present().
     */
    private ArrayList<Float>xTextures,            yTextures;
    private ArrayList<Float>xTexturesShip,        yTexturesShip;
    private ArrayList<Float>xTexturesRanen,       yTexturesRanen;
    private ArrayList<Float>xTexturesMimoPlayer,  yTexturesMimoPlayer;
    private ArrayList<Float>xTexturesShipPlayer,  yTexturesShipPlayer;
    private ArrayList<Float>xTexturesRanenPlayer, yTexturesRanenPlayer;
    /**
     * Flight rows of the PC's bought planes, used from index 0 and removed as each plane leaves;
     * _Start holds the rows not yet bought.
     */
    private ArrayList<Float> yPositionsPlanePC,yPositionsPlanePC_Start;
    private ArrayList<Float> yPositionsAirDefensePC_Start;
    /**
     * Battery start rows the PC may no longer use: each placed battery adds its own row and the
     * rows 43 px above and below.
     */
    private ArrayList<Float> list_of_entrenched_positions;
    /**
     * Computer batteries as two-row strips over the PC grid; a strip is removed when it brings
     * down the player's plane.
     */
    private ArrayList<Rectangle> AirDefensePC_List;
    private ArrayList<Rectangle> AirDefensePlayer_List;
    private ArrayList<TextureRegion> regions_mimo = new ArrayList<TextureRegion>();
    private ArrayList<TextureRegion> regions_ship = new ArrayList<TextureRegion>();
    private ArrayList<TextureRegion> regions_ranen = new ArrayList<TextureRegion>();
    private ArrayList<TextureRegion> regions_mimo_player = new ArrayList<TextureRegion>();
    private ArrayList<TextureRegion> regions_ship_player = new ArrayList<TextureRegion>();
    private ArrayList<TextureRegion> regions_ranen_player = new ArrayList<TextureRegion>();
    /**
     * cells is the PC grid, cellsPlayer the player's grid, and cellsPlayerRandom the player cells
     * the PC has not yet shot; the last one shrinks with each resolved PC shot.
     */
    private ArrayList<Rectangle> cells, cellsPlayer, cellsPlayerRandom;
    /**
     * AI 3 only: the remaining deck cells of the wounded player ship, consumed from index 0 by
     * Shot_2, Shot_3 and Shot_4.
     */
    ArrayList<Rectangle> List_Cells;
    private ArrayList<Rectangle> shipList,          shipListPlayer;
    private ArrayList<Rectangle> aroundList,        aroundListPlayer,aroundListCheck;
    private AnimatedFrame mAnimAirDefense;
    private AnimatedFrame mAnimMimo;
    private AnimatedFrame mAnimMimoPC;
    private AnimatedFrame mAnimMineExplosion;
    private AnimatedFrame mAnimBoom;
    private AnimatedFrame mAnimBoomPC;
    private AnimatedFrame mAnimPlaneBtn;
    SmokeManager mSmoke;
    SmokeManager mSmoke2;
	private ArrayList<Rectangle>List_2_Cells = new ArrayList<Rectangle>();
	/**
	 * Candidate targets for AI 1 and 2: List_4_Cells holds the unshot neighbours of a first hit,
	 * and List_2_Cells_3Shot the cells past either end of two hits.
	 */
	private ArrayList<Rectangle>List_2_Cells_3Shot;
	private ArrayList<Rectangle>List_4_Cells;

    private boolean[] boolShip = new boolean[10];//цвет корабля, true - убит
    private boolean[] bool = new boolean[10*10];//цвет клетки true - не попал, с задержкой
    private boolean[] boolPlayer = new boolean[10*10];//цвет клетки true - не попал
    private Rectangle ship, cell, around;  
    private Rectangle shipPlayer,cellPlayer, cellPlayerRandom;
    private float decks;
    private float x_ship,y_ship;
    private float x_cell,y_cell;
    private float x_cellPlayer,y_cellPlayer;
    private float x_texture,y_texture;
    private float x_textureMimoPlayer,y_textureMimoPlaer;
    private float x_ranen,y_ranen,x_ranenPlayer,y_ranenPlayer;
    private float x_pricel,y_pricel;
    private float x_shot,y_shot;
    private float x_anim_mimoPC, y_anim_mimoPC;
    private float x_animBoom,y_animBoom,x_animBoomPC,y_animBoomPC;
    private float x_finger,y_finger;
    private float x_mine_Explosion, y_mine_Explosion;
	private float x_Smoke,y_Smoke;
	private float x_Smoke2,y_Smoke2;
    /**
     * Base vibration length in milliseconds; a hit vibrates for ms, a sink for ms + 150.
     */
    private int ms = 250;
    private boolean _pauseOK = false;
    /**
     * True while the player may fire; cleared during the player's animations, planes and the PC's
     * turn.
     */
    boolean nextShot = true;
    /**
     * Seconds since the PC's move became pending; the PC fires once it reaches 1.5.
     */
    private float timeCounter = 0;
    /**
     * While true the PC does not fire; clearing it together with setting isTime hands the turn to
     * the PC.
     */
    boolean bHit = false;
    /**
     * Set by touchUp when a release lands on a PC cell, and consumed by update(), which resolves
     * the shot.
     */
    private boolean isUp = false;
    private boolean isTime = false;
    private float timerCrash = 0;
    private boolean _timer = false;
    private float timerCrashPC = 0;
    private boolean _timerPC = false;
    /**
     * PC hunt step: Shot_1 is a random shot, Shot_2 the shot after a first hit, Shot_3 after a
     * second hit, Shot_4 after a third. Every assignment group sets exactly one of them true.
     */
    boolean Shot_1 = true, Shot_2 = false, Shot_3 = false, Shot_4 = false;
    /**
     * True while a PC plane is out, which keeps the PC's shell blocks in update() from firing.
     */
    boolean ShotPlane = false;
    int j, AI;//AI - уровень сложности (1..3)
    int z;
    /**
     * Sinks scored by the player (j_pobeda) and by the PC (j_pobedaPC); ten ends the match.
     */
    int j_pobeda = 0, j_pobedaPC = 0;
    boolean _2_cell = false;
    boolean _pricel_draw = false;
    boolean _pricel = false;
	/**
	 * Player's plane in flight; it starts off screen at x = -135 and flies right.
	 */
	private boolean _planeGo = false;
	float xFlight = -135f;
	/**
	 * Torpedo start x; the torpedo appears here once the plane passes 450.
	 */
	float xTorpedo = 450;
	boolean _createTorpedo = true;
	boolean _torpedoGo = false;
	boolean _shotPC = false;
	/**
	 * shot_number counts the player's tapped shots; the PC may launch a plane once it reaches
	 * shot_numberStart.
	 */
	int shot_number = 0, shot_numberStart = 0;
	private boolean _planePC_Go = false;
	/**
	 * PC plane starts to the right of the PC grid at x = 1050 and flies left.
	 */
	float xFlightPC = 1050f;
	float xTorpedoPC = 450;
	boolean _torpedoPC_Go = false;
	boolean _createTorpedoPC = true;
	/**
	 * Set by the sink branch of a shot so that the plain-hit vibration and sound are skipped, then
	 * cleared at once.
	 */
	private boolean _ubit = false;
	private boolean _plane_crash = false;
	private boolean _deleteAirDef = false;
	Rectangle AirDefenseDelete;
	private boolean _plane_crash_pc = false;
	private boolean _deleteAirDefPlayer = false;
	Rectangle AirDefenseDeletePlayer;
	private boolean _startAnimAirDef = false,_startAnimMimo = false, _startAnimMimoPC = false;
	private boolean _timerPobeda = false;
	private float timerPobeda;
	/**
	 * Guards the end-of-match statistics and score update so it happens once, although the victory
	 * checks run every frame.
	 */
	private boolean _addCoins = true;
	/**
	 * Cell the PC aims at in Shot_2..Shot_4; the neighbour builders also reuse it while they build
	 * their lists.
	 */
	Rectangle _cellPl, _cellPl2, torpedo,  torpedoPC;
	private Rectangle addRect;
	/**
	 * First hit on the current player ship, kept so the second hit can be compared with it to find
	 * the ship's axis.
	 */
	private Rectangle cellPlayer_zapomnil = null;
	/**
	 * The entry transition starts as soon as the scene exists.
	 */
	boolean _timerStartScene = true;
	boolean _timerPerehod = false;
	boolean _win = false;
	boolean _gameOv = false;
	private boolean _AnimMineExplosion = false;
	private boolean _mineExplosion = false;
    private boolean _StartAnimBoom = false;
    private boolean _StartAnimBoomPC = false;
    private boolean _back = false;
    private boolean _smokeGo = false;
	private boolean addSmoke = true;
    private boolean _smokeGo2 = false;
	private boolean addSmoke2 = true;
	/**
	 * Value of the player's equipment at construction, added to and taken from the stored score by
	 * pause() and resume().
	 */
	private int saveCoins;
    private Number mNumperPlane;
    private Number mNumperAirDef;
    private PopupPause mPopupPause;
    
    InputMultiplexer inputMultiplexer;
    
 
    /**
     * The grids are built before Arrangement_of_ships_PC, which samples cells. In non-classic mode
     * the battery and plane-row lists are filled before buy_PC, which draws from them. Input ends
     * up routed through inputMultiplexer, which the pause popup also receives.
     */
    public GameScene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        mData = mg.getData();
        res = mg.getResources();
        Gdx.input.setInputProcessor(this);

        batch = new SpriteBatch();
        
        xTextures = new ArrayList<Float>();
        yTextures = new ArrayList<Float>();
        xTexturesShip = new ArrayList<Float>();
        yTexturesShip = new ArrayList<Float>();
        xTexturesRanen = new ArrayList<Float>();
        yTexturesRanen = new ArrayList<Float>();
        xTexturesMimoPlayer = new ArrayList<Float>();
        yTexturesMimoPlayer = new ArrayList<Float>();
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        xTexturesRanenPlayer = new ArrayList<Float>();
        yTexturesRanenPlayer = new ArrayList<Float>();
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();

        mAnimAirDefense = new AnimatedFrame(res.textureAtlasAirDef,res.textureAtlasAirDef.getWidth(),res.textureAtlasAirDef.getHeight(),0,0,2,4,8);
        mAnimAirDefense.setAnimation(8, AnimationMode.LOOP,1,null);
        mAnimMimo = new AnimatedFrame(res.textureAtlasMimo,res.textureAtlasMimo.getWidth(),res.textureAtlasMimo.getHeight(),0,0,2,4,7);
        mAnimMimo.setAnimation(9, AnimationMode.LOOP,1,null);
        // Separate animation objects for the player's and the PC's misses and explosions let both
        // play in the same frame at different positions.
        mAnimMimoPC = new AnimatedFrame(res.textureAtlasMimo,res.textureAtlasMimo.getWidth(),res.textureAtlasMimo.getHeight(),0,0,2,4,7);
        mAnimMimoPC.setAnimation(9, AnimationMode.LOOP,1,null);
        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl,res.textureAtlasMineExpl.getWidth(),res.textureAtlasMineExpl.getHeight(),0,0,3,3,7);
        mAnimBoom = new AnimatedFrame(res.textureAtlasBoom,res.textureAtlasBoom.getWidth(),res.textureAtlasBoom.getHeight(),0,0,4,4,7);
        mAnimBoomPC = new AnimatedFrame(res.textureAtlasBoom,res.textureAtlasBoom.getWidth(),res.textureAtlasBoom.getHeight(),0,0,4,4,7);
        mAnimPlaneBtn = new AnimatedFrame(res.textureAtlasPlaneBtn,res.textureAtlasPlaneBtn.getWidth(),res.textureAtlasPlaneBtn.getHeight(),0,0,1,3,3);
        mAnimPlaneBtn.setAnimation(5, AnimationMode.PINGPONG,-1,null);
        
        // Two digit counters: one shows the player's planes left, the other the batteries left,
        // next to their buttons.
        mNumperPlane = new Number(res.textureAtlasCifr,res.textureAtlasCifr.getWidth(),res.textureAtlasCifr.getHeight(),3,4,12);
        mNumperAirDef = new Number(res.textureAtlasCifr,res.textureAtlasCifr.getWidth(),res.textureAtlasCifr.getHeight(),3,4,12);

        // Smoke emitters for the two planes; each is recreated when its plane is downed.
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3,3,7,0.1f);
        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3,3,7,0.1f);
        AI = mData.AI;
		// The PC may launch its first plane only after the player has fired at least this many
		// shots, a number from 0 to 14.
		shot_numberStart = (int)(Math.random()*15);
        Creation_of_playing_fields();
    	Arrangement_of_ships_PC();
        if(!mData.classic){
        Filling_AirDefensePlayer_List();//Заполняем массив с координатами зенитной артилерии игрока
        Filling_yPositionsPlanePC();//Заполняем массив с координатами самолётов от П.К.
        Filling_yPositionsAirDefensePC();//Заполняем массив с координатами зенитной артилерии п.к.
        buy_PC();
        }
    	Arrangement_of_ships_Player();

        


        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
		PlaneBtn = new Rectangle(235,480,170,129);
        

        
        
        // Yes closes the popup and starts the exit transition with _back set, so present()
        // switches to MenuScene. No closes it through setPauseOff, which also resumes any plane
        // sounds it paused.
        mPopupPause = new PopupPause(res, inputMultiplexer , new IPopup(){

			@Override
			public void onYes() {
				if(isPopupPause){
				mPopupPause.closePopup();
				isPopupPause=false;
				}
				_back = true;
				_timerPerehod = true;
			}

			@Override
			public void onNo() {
				if(isPopupPause){
				setPauseOff();
				}
			}
        	
        });
        
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching the back key makes BACK arrive at keyDown, which toggles the pause popup.
        Gdx.input.setCatchBackKey(true);
        mg.actionResolver.setPositionAdvt(2);
        if(!mData.classic){
        // Weights are 10 per flight row, 7 per battery and 2 per mine. Example: two rows, one
        // battery and three mines give 20 + 7 + 6 = 33.
        saveCoins = mData.yFlightPathList.size()*10 + AirDefensePlayer_List.size()*7 + mData.minesListPlayer.size()*2;
        }
    }

    /**
     * Advances the match once per frame and does nothing while paused. It settles victory, runs
     * both planes' torpedo cycles, follows the finger, resolves a pending player shot, and finally
     * lets the PC fire. The PC fires only when bHit is false, isTime is true and timeCounter has
     * reached 1.5 s, and the single true Shot_ flag picks the targeting step.
     */
    @Override
    public void update(float deltaTime) {
    if(!isPopupPause){
        if(!mData.classic){
        	 // Counters are refreshed every frame from the live list sizes, so a used flight row
        	 // or a lost battery shows at once.
        	 mNumperPlane.setNumber(mData.yFlightPathList.size(),345,560,0.4f,AnchorMode.RIGHT);
             mNumperAirDef.setNumber(AirDefensePlayer_List.size(),145,560,0.4f,AnchorMode.RIGHT);
        }

        // Определение победителя
        if(j_pobeda == 10){
        	_timerPobeda = true;
            nextShot = false;
            bHit = true;
            if(_addCoins){
            	_addCoins = false;
            	mData.battles++;
            	mData.setBattles(mData.battles);
                mData.i_win++;
                mData.setI_win(mData.i_win);
                if(!mData.classic){
                if(AI == 1){
                mData.score = mData.score + 30;
                mData.setScore(mData.score);
                }
                if(AI == 2){
                mData.score = mData.score + 40;
                mData.setScore(mData.score); 
                }
                if(AI == 3){
                mData.score = mData.score + 50;
                mData.setScore(mData.score);
                }
                }
            }
        }
        // PC has ten sinks: every boolShip flag is set so present() reveals the whole PC fleet.
        // Once, in non-classic mode, the player still gets 10 points and the PC 20, 30 or 40 by AI
        // level.
        if(j_pobedaPC == 10){
        	for(int i=0; i<boolShip.length; i++)
            	boolShip[i] = true;
        	_timerPobeda = true;
        	 nextShot = false;
             bHit = true;
             if(_addCoins){
            	 mData.battles++;
             mData.setBattles(mData.battles);
             mData.winPC++;
             mData.setWinPC(mData.winPC);
                 _addCoins = false;
                 if(!mData.classic){
                 mData.score = mData.score + 10;
                 mData.setScore(mData.score);
                 if(AI == 1){
                 mData.scorePC = mData.scorePC + 20;
                 mData.setScorePC(mData.scorePC);
                 }
                 if(AI == 2){
                 mData.scorePC = mData.scorePC + 30; 
                 mData.setScorePC(mData.scorePC);
                 }
                 if(AI == 3){
                         mData.scorePC = mData.scorePC + 40;
                         mData.setScorePC(mData.scorePC);
                 }
                 }
             }
        }
        if(_timerPobeda){
        	timerPobeda = timerPobeda + deltaTime;
        }
        // Win follows 2 s after victory, game over 5 s after defeat, and both go through the exit
        // transition.
        if(_timerPobeda && timerPobeda > 2 && j_pobeda == 10){
        	_timerPerehod = true;
        	_win = true;
        }
        if(_timerPobeda && timerPobeda > 5 && j_pobedaPC == 10){
        	_timerPerehod = true;
        	_gameOv = true;
        }
        
        // Таймер плавной смены сцены
        if(_timerStartScene)
            TimerStartScene += deltaTime;
        if(_timerPerehod)
            TimerPerehod += deltaTime;
       
        // Самолёт игрока
        if(xFlight > MyGdxGame.WinWconst+100 && _planeGo && !_plane_crash){
        	_planeGo = false;
        	xFlight = -135;
        	mData.yFlightPathList.remove(0);
        	_createTorpedo = true;
        }
        
        // Drop point: once the plane passes x = 450, a 55×43 torpedo starts there in the plane's
        // row; _createTorpedo limits each flight to one torpedo.
        if(xFlight > 450 && _createTorpedo  && !_plane_crash){
        	_createTorpedo = false;
        	_torpedoGo = true;

        	yTorpedo = mData.yFlightPathList.get(0);
        	torpedo = new Rectangle(450, yTorpedo, 55,43); 
        }
        
        // present() moves the torpedo after update(), so this check sees the position from the
        // previous frame.
        if(_torpedoGo)
        	Verify_the_location_Torpedo(torpedo);
        
        // The torpedo left the screen without reaching a ship deck, so the turn goes to the PC
        // through _shotPC.
        if(xTorpedo > MyGdxGame.WinWconst && _torpedoGo && !_plane_crash){
        	_torpedoGo = false;
        	xTorpedo = 450;
        	_shotPC = true;
        }
        
        // Clearing bHit and setting isTime starts the 1.5 s countdown used by the PC blocks at the
        // end of update().
        if (_shotPC){
        	_shotPC = false;
        	 bHit = false;
        	 isTime = true;
        }
        
        if (_timer)
        	timerCrash += deltaTime;
        
        // A downed player plane also ends the player's turn, 5.5 s after the crash.
        if (_timer && timerCrash > 5.5){
        	_timer = false;
        	timerCrash = 0;
        	_plane_crash = false;
        	_shotPC = true;
        }
        
        // Самолёт ПК
        if(xFlightPC < -100-29 && _planePC_Go && !_plane_crash_pc){
        	_planePC_Go = false;
        	xFlightPC = 1050;
        	yPositionsPlanePC.remove(0);
        	_createTorpedoPC = true;
        	_startAnimAirDef = false;
        	mAnimAirDefense.setAnimation(8, AnimationMode.LOOP,1,null);
        }
        
        // PC drop point: below x = 500 the torpedo starts at x = 550 in the plane's row and moves
        // left.
        if(xFlightPC < 500 && _createTorpedoPC  && !_plane_crash_pc){
        	_createTorpedoPC = false;
        	_torpedoPC_Go = true;
        	xTorpedoPC = 550;
        	yTorpedoPC = yPositionsPlanePC.get(0);
        	torpedoPC = new Rectangle(xTorpedoPC, yTorpedoPC, 55,43);
        }
        
        if(_torpedoPC_Go)
        	Verify_the_location_TorpedoPC(torpedoPC);
        
        // PC torpedo passed x = -55 without striking a deck: the hunt restarts at Shot_1 and the
        // player gets the turn.
        if(xTorpedoPC < -55 && _torpedoPC_Go){
        	_torpedoPC_Go = false;
        	ShotPlane = false;
        	Shot_1 = true;
        	Shot_2 = false;
        	Shot_3 = false;
        	Shot_4 = false;
        	nextShot = true;
        	bHit = true;
        }
        if (_timerPC)
        	timerCrashPC += deltaTime;
        
        // 5.5 s after a PC plane is downed, the turn returns to the player with the PC hunt reset
        // to Shot_1.
        if (_timerPC && timerCrashPC > 5.5){
        	_timerPC = false;
        	timerCrashPC = 0;
        	_plane_crash_pc = false;
        	Shot_1 = true;
        	Shot_2 = false;
        	Shot_3 = false;
        	Shot_4 = false;
        	nextShot = true;
        	ShotPlane = false;
        	 bHit = true;
        }
        
        // The svX/svY offset is removed and the rest is scaled by WinWconst/svW and WinHconst/svH
        // to reach scene coordinates. y is flipped because touch y grows downward.
        if(_finger_touch){
	        x_finger = (Gdx.input.getX()- MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()- MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
				if(!mData.classic){
					if(PlaneBtn.contains(x_finger, y_finger)){
            			_startAnimPlaneBtn = true;
            		}else{
            			_startAnimPlaneBtn = false;
            		}
				}
        }
        
		 //Прицел
		if(_pricel){
			x_finger = (Gdx.input.getX()- MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
	        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()- MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
	        int pricel = 0;
	        for(Rectangle cell : cells){
				if(cell.contains(x_finger, y_finger)){
					pricel++;
					x_pricel = cell.getX() - 55;
					y_pricel = cell.getY() - 55;
				}
	        }
            if(pricel > 0)
            	_pricel_draw = true;
            if(pricel == 0)
            	_pricel_draw = false;
		}

	        // timeCounter runs only while isTime marks a pending PC move; each PC shot block
	        // resets it.
	        if(isTime)
	        timeCounter += deltaTime;
	        
 // В М Е С Т О  Onclick()
	        
	        if (isUp && nextShot) {
	        	shot_number++;
	        	 for (Rectangle cell: cellsPlayerRandom) {
                     if (cell.contains(x_finger, y_finger))
                         nextShot = false;
                }
	            timeCounter = 0;
	            isUp = false;
	            isTime = true;
	            // j indexes cells, j2 and j4 walk cells again in the nested loops, and j5 tracks
	            // the position in shipList so boolShip[j5] reveals the right ship. b stays true
	            // when no ship covers the cell.
	            j = 0;
	            int j2=0, j3=0,j4=0;
	            int j5=-1;
	            boolean b = true;
	            for(Rectangle c : cells){
	                if(c.contains(x_finger, y_finger) & bool[j]){
	                	bHit = false;
	                    for(Rectangle s: shipList){
	                    	j5++;
	                    	// Testing a point 10 px inside the cell's corner keeps a ship whose
	                    	// edge only touches this cell from counting, since Rectangle.contains
	                    	// includes edges.
	                    	if(s.contains(c.getX()+10, c.getY()+10)){
                                nextShot = false;
	                    		bHit=true;
	                            // j3 counts this ship's cells still unshot, the current one
	                            // included because bool[j] is cleared only afterwards. So j3 == 1
	                            // means this shot sinks it; for example, a three-deck ship hit
	                            // twice before gives j3 = 1.
	                            for(Rectangle cel: cells){
	                                if (s.contains(cel.getX()+10, cel.getY()+10) && bool[j2])
	                                    j3++;
	                                j2++;
	                            }
	                            if (j3 == 1){
	                                _ubit = true;
	                                if(Data._sound == 1)
	                                	res.sUbit.play(1.0f);
	                                if(mData._vibro == 1)
	                                Gdx.input.vibrate(ms+150);
	                                boolShip[j5] = true; 
	                                j_pobeda++;
	                                // On a sink, every cell in this ship's one-cell surround is
	                                // marked as shot and the water cells get miss markers at once,
	                                // so the player cannot fire into them.
	                                for(Rectangle ar : aroundList)
	                                {
	                                    if(ar.contains(s)){
	                                        for(Rectangle ce : cells){
	                                            if(ar.contains(ce.getX()+10,ce.getY()+10)){
	                                            bool[j4] = false;
	                                            if(!s.contains(ce.getX()+10,ce.getY()+10)){
	    	                                        textRegion = new TextureRegion (res.textureMimo);
	    	                                        regions_mimo.add(textRegion);
	    	                                        x_texture = ce.getX();
	    	                                        xTextures.add(x_texture);
	    	                                        y_texture = ce.getY();
	    	                                        yTextures.add(y_texture);
	                                            }
	                                            }
	                                            j4++;
	                                        }
	                                    }
	                                }
	                            }
	                            // The explosion is drawn 43 px left of and below the cell so that
	                            // it surrounds it. The wounded marker is added and nextShot
	                            // restored only when the animation ends, so the player cannot fire
	                            // during it.
	                            _StartAnimBoom = true;
	                            bool[j] = false;
	                            b = false;
	                            x_ranen = c.getX();
	                            y_ranen = c.getY();
	                            x_animBoom = x_ranen - 43;
	                            y_animBoom = y_ranen - 43;
	                            mAnimBoom.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
	                                @Override
	                                public void OnEndAnimation(){
	                                    _StartAnimBoom = false;
	                                    nextShot = true;
	                                textRegion = new TextureRegion (res.textureRanen);
	                                regions_ranen.add(textRegion);
	                                xTexturesRanen.add(x_ranen);
	                                yTexturesRanen.add(y_ranen);
	                                }
	                            });
	                            
	                            if(!_ubit){
	                                if(mData._vibro == 1)
	                            	Gdx.input.vibrate(ms);
	                                if(Data._sound == 1){
	                                	res.sRanen.play(1.0f);
	                                }
	                                }
	                            _ubit = false;  
	                        }
	                        
	                    }   
	                    
	                    // No ship covers the cell, so this is a miss. nextShot stays false, and
	                    // since bHit was cleared and isTime set above, the PC fires 1.5 s later.
	                    // The miss marker is added when the animation ends.
	                    if(b){
	                        bool[j] = false;
	                        x_texture = c.getX();
	                        y_texture = c.getY();
	                        nextShot = false;

	                        if(Data._sound == 1)
                            	res.sMimo.play(1.0f);
                        	_startAnimMimo = true;
	                        mAnimMimo.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
	                            @Override
	                            public void OnEndAnimation(){
	                                textRegion = new TextureRegion (res.textureMimo);
	                                regions_mimo.add(textRegion);
	                                xTextures.add(x_texture);
	                                yTextures.add(y_texture);
	                                _startAnimMimo = false;
	                            }
	                        });
	                    }
	                }
	                j++;
	            }
	            
	            // After the tenth sink every PC cell is marked as shot, so no later tap, torpedo
	            // or mine blast resolves anything.
	            if(j_pobeda == 10){
					for (int i=0;i<bool.length;i++)
						bool[i] = false;
				}
	   }
	        if(!mData.classic){
	        // Instead of a shell, the PC launches a bought plane once the player has fired
	        // shot_numberStart shots and the hunt is at Shot_1. The next launch is put 0 to 9
	        // shots later. This test comes before the shell blocks because setting ShotPlane is
	        // what keeps them from firing.
	        if(!bHit && isTime && timeCounter >= 1.5 && shot_number >= shot_numberStart && yPositionsPlanePC.size() != 0 && Shot_1){
	        	_planePC_Go = true;
	        	shot_numberStart = (int) (shot_number + (Math.random()*10));
	        	ShotPlane = true;
	        	nextShot = false;
	        	if(Data._sound == 1)
	        		res.sPlaneGo.play();
	        }
	        }
	        
		// Random shot at a cell the PC has not shot. At AI 1, if the pick holds a player ship, one
		// new pick is drawn and used whatever it holds, which makes early hits less likely.
		if (!bHit && isTime && timeCounter >= 1.5 && Shot_1  && !ShotPlane){
			isTime = false;
			timeCounter = 0;
			xyRandom();
			if(AI == 1){
				int l = 0;
				for(Rectangle ship : shipListPlayer){
				if (ship.contains(x_shot + 10, y_shot + 10) && l == 0){
					xyRandom();
					l++;
				   }
				}
			}
			shot(x_shot, y_shot);
		}
	       

		// Shot after a first hit. AI 1 and 2 take a random neighbour from List_4_Cells and drop
		// it, so a miss there is not repeated. AI 3 takes the next deck that find_cells_ship
		// listed.
		if (!bHit && isTime && timeCounter >= 1.5 && Shot_2 && !ShotPlane)
				{
			        isTime = false;
			        timeCounter = 0;
					if (AI == 1 || AI == 2) {
						int q = (int)(Math.random()*(List_4_Cells.size()));
						_cellPl = List_4_Cells.get(q);
						x_shot = _cellPl.getX();
						y_shot = _cellPl.getY();
						List_4_Cells.remove(_cellPl);
					}
					if (AI == 3) {
						_cellPl = List_Cells.get(0);
						x_shot = _cellPl.getX();
						y_shot = _cellPl.getY();
						List_Cells.remove(0);
					}
					shot_2(x_shot, y_shot);
				}
		
		// Shot once two hits give the axis. AI 1 and 2 pick at random between the cells past
		// either end of the hit pair, and AI 3 keeps taking from List_Cells.
		if (!bHit && isTime && timeCounter >= 1.5 && Shot_3 && !ShotPlane)
				{
			        isTime = false;
			        timeCounter = 0;
					if (AI != 3) {
						int q = (int)(Math.random()*(List_2_Cells_3Shot.size()));
						_cellPl = List_2_Cells_3Shot.get(q);
						x_shot = _cellPl.getX();
						y_shot = _cellPl.getY();
						List_2_Cells_3Shot.remove(_cellPl);
					}
					if (AI == 3) {
						_cellPl = List_Cells.get(0);
						x_shot = _cellPl.getX();
						y_shot = _cellPl.getY();
						List_Cells.remove(0);
					}
					shot_3(x_shot, y_shot);
				}
		
		// Shot after three hits on a ship still afloat. AI 1 and 2 reuse _cellPl, which
		// Find_4_cell set to the ship's unshot deck, and AI 3 again takes from List_Cells.
		if (!bHit && isTime && timeCounter >= 1.5 && Shot_4 && !ShotPlane)
				{
			        isTime = false;
			        timeCounter = 0;
					if (AI != 3) {
						x_shot = _cellPl.getX();
						y_shot = _cellPl.getY();
					}
					if (AI == 3) {
						_cellPl = List_Cells.get(0);
						x_shot = _cellPl.getX();
						y_shot = _cellPl.getY();
						List_Cells.remove(0);
					}
					shot_4(x_shot, y_shot);
				}
        }
    }
    
    //C О Б С Т В Е Н Н О , Н А Р И С О В К А..
    @Override    
    public void present(float deltaTime) 
    {
        // update() runs first, so each frame draws the state it has just computed. While paused,
        // the scene is drawn with alpha 0.75 and restored before the popup draws, and the plane,
        // torpedo and smoke movement below is skipped so they freeze.
        update(deltaTime);
        
        int shipIndex = 0, shipPlayerIndex = 0, ranenIndex = 0, ranenPlayerIndex = 0;

        batch.setProjectionMatrix(mg.getCamera().combined);


        batch.begin();
        			// Alpha is changed on the colour read from the batch and written back with
        			// setColor; oldAlpha holds the value to restore.
        			if(isPopupPause){
        				color = batch.getColor();
        				oldAlpha = color.a;
                        color.a = 0.75f;
                        batch.setColor(color);
        			}
        			
        			//фоновый экран
        			
        			batch.draw(res.textureBumaga, 0, 0);
            		batch.draw(res.textureGameSceneFon, 0, 0);
            		
        			if(!mData.classic){
        				//кнопка запуска самолёта
	            		if(_startAnimPlaneBtn)
	            			batch.draw(mAnimPlaneBtn.getKeyFrame(deltaTime),245,480);
	            		if(!_startAnimPlaneBtn)
	            		batch.draw(res.texturePlaneBattle,245,480);
	            		//зенитка
	            		if(!_startAnimAirDef)
            			batch.draw(res.textureAirDefense,15,480);
	            		if(_startAnimAirDef)
	            			batch.draw(mAnimAirDefense.getKeyFrame(deltaTime), 15, 480);
	            		}
            		
                if(!mData.classic){
            	// Отрисовка мин  
                    int i_mine = 0;
            		 // Mine regions and positions live in parallel Data lists read by one index,
            		 // which is why every mine removal in this scene takes the same index out of
            		 // each list.
            		 for(TextureRegion trMine: mData.regions_mines_player){
                        batch.draw(trMine, mData.xTexturesMinePlayer.get(i_mine), mData.yTexturesMinePlayer.get(i_mine));
                        i_mine++;
            		 }
                }
            		 
            		 //анимация взрыва мины
                    if(_AnimMineExplosion)
            	    {
            	        TextureRegion tpm = mAnimMineExplosion.getKeyFrame(deltaTime);
            	        batch.draw(tpm, x_mine_Explosion, y_mine_Explosion);
            	        batch.draw(tpm, x_mine_Explosion + 516, y_mine_Explosion);
            	    }
	            	// Отрисовка мимоз
	                 for(int i=0; i<xTextures.size() ; i++){
	                     batch.draw(res.textureMimo, xTextures.get(i), yTextures.get(i));
	                 }

	        		 if(_startAnimMimo)
	                     batch.draw(mAnimMimo.getKeyFrame(deltaTime), x_texture, y_texture);
	                
	                 // Отрисовка кораблей
	                 for (TextureRegion ts : regions_ship){
	                	 if(boolShip[shipIndex])
	                		 batch.draw(ts, xTexturesShip.get(shipIndex), yTexturesShip.get(shipIndex));
	                	 shipIndex++;
	                 }
	                 // Отрисовка раненых
	                for (TextureRegion tr : regions_ranen){
	                    batch.draw(tr, xTexturesRanen.get(ranenIndex), yTexturesRanen.get(ranenIndex));
	                    ranenIndex++;
	                }
	            
	            // Отрисовка мимоз
                for(int i=0; i<xTexturesMimoPlayer.size() ; i++){
                    batch.draw(res.textureMimo, xTexturesMimoPlayer.get(i), yTexturesMimoPlayer.get(i));
                }

        		if(_startAnimMimoPC)
        		    batch.draw(mAnimMimoPC.getKeyFrame(deltaTime), x_anim_mimoPC, y_anim_mimoPC);
        		
                // Отрисовка кораблей
                for (TextureRegion ts : regions_ship_player){
               	batch.draw(ts, xTexturesShipPlayer.get(shipPlayerIndex), yTexturesShipPlayer.get(shipPlayerIndex));
               	shipPlayerIndex++;
                }
                // Отрисовка раненых
               for (TextureRegion tr : regions_ranen_player){
               	batch.draw(tr, xTexturesRanenPlayer.get(ranenPlayerIndex), yTexturesRanenPlayer.get(ranenPlayerIndex));
               	ranenPlayerIndex++;
               }
	            
            	//Прицел
            	if(_pricel_draw)
            		batch.draw(res.texturePricel,x_pricel,y_pricel);

            	
            	// Movement is done here, inside drawing and only while unpaused, so update()
            	// always works on positions from the previous frame.
            	if(!isPopupPause){
            	// Куда полетит тарпеда
            	if(_torpedoGo){
	        		xTorpedo = xTorpedo + 150f*deltaTime;
	        		torpedo.set(xTorpedo, yTorpedo, 55,43);
	        		batch.draw(res.textureTorpedo, xTorpedo, yTorpedo);
	        	}

            	//Самолёт
            	if(_planeGo){
            		if(!_plane_crash){
		            	xFlight = xFlight + 250*deltaTime;
		            	// The plane is drawn 43 px below its row, and the test point (xFlight +
		            	// 129, yFlight + 64) sits 21 px above the row's bottom. Example: row 158
		            	// gives yFlight 115 and a test y of 179, inside a battery at 115 that
		            	// spans 115 to 201.
		            	yFlight = mData.yFlightPathList.get(0) - 43;
		            	batch.draw(res.texturePlaneBattle, xFlight, yFlight );
		            	for(Rectangle AirDef : AirDefensePC_List)
		            	{
		            		if(AirDef.contains(xFlight+200/2+29, yFlight+64))
		            		{
		            			_plane_crash = true;
		            			
		            			if(Data._sound == 1){
		            				res.sPlaneGo.stop();
									res.sAirDefense.play(1.0f);
								res.sPlaneGo.stop();
		            				res.sPlaneCrash.play();
		            				}
		            			
		            			
		            			_timer = true;
		            			_deleteAirDef = true;
		            			AirDefenseDelete = AirDef;
		            		}
		            	}
		            	// Removal waits until the loop over AirDefensePC_List ends, since removing
		            	// inside a for-each over that list throws ConcurrentModificationException.
		            	// A battery downs one plane and is gone.
		            	if(_deleteAirDef){
		            		_deleteAirDef = false;
		            		AirDefensePC_List.remove(AirDefenseDelete);
		            	}
            		}
	            	// A downed plane keeps drifting right at 250 px/s while sinking at 30 px/s;
	            	// one smoke emitter starts at the crash point and then follows the same path.
	            	if(_plane_crash){
	            		xFlight = xFlight + 250*deltaTime;
	                	yFlight = yFlight - 30*deltaTime;
	                	batch.draw(res.texturePlaneBattle, xFlight, yFlight);
	                	
	                	if(addSmoke){
							addSmoke = false;
							mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3,3,7,0.1f);
							x_Smoke = xFlight;
							y_Smoke = yFlight + 63;
					    	_smokeGo = true;
					       	 }
	                }
            	}
            	
	           	//Дим
            		if(_smokeGo){
	           		 x_Smoke = x_Smoke + 250*deltaTime;
	                 y_Smoke = y_Smoke - 30*deltaTime;
	           		 mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke -5);
            		}
        		
	           		 if(x_Smoke > 3000){
	           		_smokeGo = false;
	           	 	addSmoke = true;
	           		 }
	           		 
            	
            	// Куда полетит тарпеда п.к.
            	
        		if(_torpedoPC_Go){
	        		xTorpedoPC = xTorpedoPC - 150f*deltaTime;
	        		torpedoPC.set(xTorpedoPC, yTorpedoPC, 55,43);
	        		batch.draw(res.textureTorpedoPC, xTorpedoPC, yTorpedoPC);
	        	}
        		
        		//Самолёт п.к.
        		
				if(_planePC_Go){
					if(!_plane_crash_pc){
					xFlightPC = xFlightPC - 250*deltaTime;
					yFlightPC = yPositionsPlanePC.get(0) - 43;
					batch.draw(res.texturePlane, xFlightPC, yFlightPC );
					// The PC plane's test point is its left edge at yFlightPC + 64. Player
					// batteries span x 0 to 520, so a plane in a defended row reaches 520 before
					// the drop point at 500.
					for(Rectangle AirDef : AirDefensePlayer_List)
	            	{
	            		if(AirDef.contains(xFlightPC, yFlightPC + 64))
	            		{
	            			_plane_crash_pc = true;
	            			
	            			if(Data._sound == 1){
		            				res.sPlaneGo.stop();
									res.sAirDefense.play(1.0f);
								res.sPlaneGo.stop();
		            				res.sPlaneCrash.play();
		            				}
	            			
	            			_timerPC = true;
	            			_deleteAirDefPlayer = true;
	            			AirDefenseDeletePlayer = AirDef;
	            			// Starts the player's battery firing animation, which runs until the
	            			// PC plane leaves the screen.
	            			_startAnimAirDef = true;
	            		}
	            	}
	            	// Deferred for the same reason as the PC battery removal:
	            	// AirDefensePlayer_List is the list being iterated.
	            	if(_deleteAirDefPlayer){
	            		_deleteAirDefPlayer = false;
	            		AirDefensePlayer_List.remove(AirDefenseDeletePlayer);
	            	}
	            	}
	            	// A downed PC plane keeps moving left at 250 px/s while its y grows by 30
	            	// px/s, with its own smoke emitter following it.
	            	if(_plane_crash_pc){
	            		xFlightPC = xFlightPC - 250*deltaTime;
	                	yFlightPC = yFlightPC + 30*deltaTime;
	                	batch.draw(res.texturePlane, xFlightPC, yFlightPC);
	                	
	                	if(addSmoke2){
							addSmoke2 = false;
							mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3,3,7,0.1f);
							x_Smoke2 = xFlightPC;
							y_Smoke2 = yFlightPC + 63;
					    	_smokeGo2 = true;
					       	 }
	                }
				}
	           	
	           	if(_smokeGo2){
	           		 x_Smoke2 = x_Smoke2 - 250*deltaTime;
	                 y_Smoke2 = y_Smoke2 + 30*deltaTime;
	           		mSmoke2.present(batch, deltaTime, x_Smoke2 + 120, y_Smoke2 - 10);
         		}
	           	
	           		 // The second emitter stops once x_Smoke2 passes -3000, which also re-arms
	           		 // addSmoke2 for the next crash.
	           		 if(x_Smoke2 < -3000){
	           		_smokeGo2 = false;
	           	 	addSmoke2 = true;
	           		 }
            	}
            	
			// Explosions are drawn after the markers and planes so they appear on top of them.
			if(_StartAnimBoom)
			    batch.draw(mAnimBoom.getKeyFrame(deltaTime), x_animBoom, y_animBoom);
			if(_StartAnimBoomPC)
			    batch.draw(mAnimBoomPC.getKeyFrame(deltaTime), x_animBoomPC, y_animBoomPC);
			
			if(!mData.classic){
			//цифры рядом с кнопками
			mNumperPlane.present(batch,deltaTime);
			batch.draw(res.textureKrestik, 330,560);
			mNumperAirDef.present(batch,deltaTime);
			batch.draw(res.textureKrestik, 130,560);
			}
			
	           	 //Перерыв с переходом на другой экран
	            if(_timerPerehod)
	            	Perehod();
	        
	            if(_timerStartScene)
	            	PerehodStart();
	            if(isPopupPause){
	            	color.a = oldAlpha;
	                batch.setColor(color);
	    			}
            mPopupPause.present(batch,deltaTime);
        batch.end();
        
//переключение на другие сцены
        if(_timerPerehod && TimerPerehod > 0.10*5 + 0.05){
        	if(_win)
        		mg.setScene(new WinnerScene(mg));
        	else if(_gameOv)
        		mg.setScene(new GameOverScene(mg));
        	else if(_back)
        		mg.setScene(new MenuScene(mg));
        }
    }    

    @Override
    public void dispose() {
        // Releases the SpriteBatch that this scene's constructor created.
        batch.dispose();
    }  
    
    /**
     * A release over the plane button uses x_finger and y_finger as last set by update(), and
     * launches a plane when a flight row remains, nextShot is true and no plane is out. Then, on
     * the player's turn, a release on a PC cell sets isUp so that update() resolves the shot.
     */
    @Override
	public boolean touchUp(int x, int y, int pointer, int button) 
		{
    if(!isPopupPause){
		_finger_touch = false;
        if(PlaneBtn.contains(x_finger, y_finger) && !mData.classic){
        	if(Data._sound == 1)
			res.sClickPlane.play(1.0f);
        	_startAnimPlaneBtn = false;
        	 if  (mData.yFlightPathList.size() > 0 && nextShot && !_planeGo){
        		 PlaneGo();
        		 if(Data._sound == 1)
    				res.sPlaneGo.play();
        	 }
        }
		_pricel = false;
		_pricel_draw = false;
		if (nextShot) {
			 x_finger = (Gdx.input.getX()- MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			 y_finger = MyGdxGame.WinHconst - (Gdx.input.getY()- MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
			 
			Rectangle tapped = null;
		    for(Rectangle c : cells){
		    if (c.contains(x_finger, y_finger)) {
		       isUp = true;
		       tapped = c;
		    }
		      }
		    // A tap on a grid line is one shot, at the last cell under it, where the sight was.
		    if (tapped != null) {
		       // The +10 moves the point inside the chosen cell, so update()'s contains tests
		       // match that cell and not its neighbours.
		       x_finger = tapped.getX() + 10;
		       y_finger = tapped.getY() + 10;
		    }
			}
        }
		return false;
		}
    
    // Проверка сначала торпеды,потом попадаения
    
    private void Verify_the_location_Torpedo(Rectangle _torp)
    {
		// Checks the player's torpedo each frame at a point 5 px behind its left edge and 21 px
		// up, the middle of its 43 px height. An unshot water cell there becomes a miss at once,
		// without animation, and the torpedo continues. The first unshot ship deck is hit or sunk
		// as in a tapped shot and stops the torpedo, and when the explosion ends the player gets
		// another shot instead of passing the turn.
		j = 0;
	     int j2=0, j3=0,j4=0;
	     int j5=-1;
	     boolean b = true;
    for(Rectangle c : cells){
        if(c.contains(_torp.getX() - 5, _torp.getY() + 21) & bool[j]){
            for(Rectangle s: shipList){
            	j5++;
            	if(s.contains(c.getX()+10, c.getY()+10)){
                    for(Rectangle cel: cells){
                        if (s.contains(cel.getX()+10, cel.getY()+10) && bool[j2])
                            j3++;
                        j2++;
                    }
                    if (j3 == 1){
                        _ubit = true;
                        if(Data._sound == 1)
                        	res.sUbit.play(1.0f);
                        if(mData._vibro == 1)
                        Gdx.input.vibrate(ms+150);
                        boolShip[j5] = true; 
                        j_pobeda++;
                        for(Rectangle ar : aroundList)
                        {
                                if(ar.contains(s)){
                                        for(Rectangle ce : cells){
                                                if(ar.contains(ce.getX()+10,ce.getY()+10)){
                                                bool[j4] = false;
                                                if(!s.contains(ce.getX()+10,ce.getY()+10)){
                                                textRegion = new TextureRegion (res.textureMimo);
                                                regions_mimo.add(textRegion);
                                                x_texture = ce.getX();
                                                xTextures.add(x_texture);
                                                y_texture = ce.getY();
                                                yTextures.add(y_texture);
                                                }
                                                }
                                                j4++;
                                        }
                                }
                        }
                    }
                    // bool[j] is cleared only here, after the j3 count, because that count relies
                    // on the hit cell still being unshot.
                    bool[j] = false;
                                            b=false;
                                            x_ranen = c.getX();
                            y_ranen = c.getY();
                            x_animBoom = x_ranen - 43;
                            y_animBoom = y_ranen - 43;
                            _StartAnimBoom = true;
	                        mAnimBoom.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
	                            @Override
	                            public void OnEndAnimation(){
	                                _StartAnimBoom = false;
	                                textRegion = new TextureRegion (res.textureRanen);
	                                regions_ranen.add(textRegion);
	                                xTexturesRanen.add(x_ranen);
	                                yTexturesRanen.add(y_ranen);
	                                nextShot = true;
	                            }
	                        });
	                        
	                        // Stopping the torpedo here keeps update()'s off-screen test from
	                        // firing for it, so _shotPC stays false and the PC does not get the
	                        // turn.
	                        _torpedoGo = false;
    	                	xTorpedo = 450;
	                        if(!_ubit){
	                        if(Data._sound == 1)
                            	res.sRanen.play(1.0f);
	                        if(mData._vibro == 1)
	                        Gdx.input.vibrate(ms);
	                        }
	                        _ubit = false;
                }
            }
                if(b){
                    textRegion = new TextureRegion (res.textureMimo);
                    regions_mimo.add(textRegion);
                    bool[j] = false;
                    x_texture = c.getX();
                    xTextures.add(x_texture);
                    y_texture = c.getY();
                    yTextures.add(y_texture);
                        
                }
            }
            j++;
        }
    }
    
    
    
    
    /**
     * The same sweep for the PC torpedo over the player's grid. A sink or hit stops the torpedo
     * and leaves the PC to fire again 1.5 s later, at Shot_1 after a sink or Shot_2 after a hit,
     * with its hunt lists built as for a shell. A water cell becomes a miss, any player mine there
     * is removed without exploding, and the torpedo continues.
     */
    private void Verify_the_location_TorpedoPC(Rectangle _torp) 
    {
		j = 0;
    for(Rectangle c : cellsPlayer){ 
        // x + 5 lies just inside the PC torpedo's left (leading) edge and y + 21 at its
        // mid-height. boolPlayer[j] skips cells already resolved, which needs j to follow
        // cellsPlayer order.
        if(c.contains(_torp.getX() + 5, _torp.getY() + 21) && boolPlayer[j]){
        	cellPlayer = FindCellContains(c.getX(), c.getY());
        	boolean ShipContainsXY = FindShipPlayerContains(c.getX(), c.getY());
        	if (ShipContainsXY){
                boolean ShipUbit = CheckShipPlayerUbit();
            	if(ShipUbit){
                
                Ubit();
                
                _torpedoPC_Go = false;
                xTorpedoPC = 599;
                timeCounter = 0;
                isTime = true;	
                ShotPlane = false;
                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;
                bHit = false;
                return;
            	} 
            	 if(!ShipUbit){
            		 if(AI == 1 || AI ==2){
            			create_4_cells();
            		 }
            		 if(AI == 3){
            			 find_cells_ship();
            		 }          		 
     	          	Ranen();    
     	          	_torpedoPC_Go = false;
     	          	xTorpedoPC = 599;
     	          	timeCounter = 0;
         			isTime = true;
         			ShotPlane = false;
         			Shot_1 = false;
         			Shot_2 = true;
         			Shot_3 = false;
         			Shot_4 = false;
         			bHit = false;
         			return;
                 }
        	}
        	
            if(!ShipContainsXY){
            	// The mine index is found first and the four parallel lists are trimmed after the
            	// loop, because minesListPlayer is being iterated.
            	int _i = 0, _i_dell = -1;
	        	for(Rectangle mine : mData.minesListPlayer){
	        		if(mine.contains(cellPlayer.getX()+10, cellPlayer.getY()+10)){
	        			_i_dell = _i;
	        		}
	        		_i++;
	        	}
	        	if(_i_dell != -1){
		        	mData.regions_mines_player.remove(_i_dell);
		        	mData.xTexturesMinePlayer.remove(_i_dell);
		        	mData.yTexturesMinePlayer.remove(_i_dell);
		        	mData.minesListPlayer.remove(_i_dell);
	        	}
            	// With the torpedo still running, Mimo leaves nextShot alone; the turn returns
            	// when the torpedo leaves the screen.
            	Mimo();
            }
        }
        j++;
    }
    
    
    }
    
    //--- потом фактический выстрел
    
    public void shot(float x, float y){
		// Random-shot result at the lower-left corner (x, y) of a player cell. A sink keeps
		// Shot_1. Another hit lists the next targets (neighbours for AI 1 and 2, exact decks for
		// AI 3), marks the cell and moves to Shot_2. Both kinds of hit reset timeCounter and set
		// isTime so that the PC fires again. A miss checks for a player mine and stays at Shot_1.
		cellPlayer = FindCellContains(x, y);
		boolean ShipContainsXY = FindShipPlayerContains(x, y);
		// FindShipPlayerContains also stores the hit ship in shipPlayer, which CheckShipPlayerUbit
		// reads next, so the call order matters.
		if(ShipContainsXY){
        boolean ShipUbit = CheckShipPlayerUbit();
    	if(ShipUbit){
        
        Ubit();
        timeCounter = 0;
        isTime = true;	
        
        Shot_1 = true;
        Shot_2 = false;
        Shot_3 = false;
        Shot_4 = false;
    	}
    	
    	if(!ShipUbit){
    	 if(AI == 1 || AI ==2){
    			create_4_cells();
    		 }
    	 if(AI == 3){
			 find_cells_ship();
		 } 
	  	Ranen();    
	  	timeCounter = 0;
			isTime = true;
			
			Shot_1 = false;
			Shot_2 = true;
			Shot_3 = false;
			Shot_4 = false;
        }
	   }
    	// On a miss the turn is handed over later, by Mimo at the end of the miss animation or by
    	// the mine explosion's listener, so bHit stays false until then.
    	if(!ShipContainsXY){
			if(!mData.classic)
        	CheckEntering_the_Mine();
        	if(!_mineExplosion){
        		x_anim_mimoPC = x;
				y_anim_mimoPC = y;
				_startAnimMimoPC = true;
				if(Data._sound == 1)
					res.sMimo.play(1.0f);
        		mAnimMimoPC.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
         		    @Override
         		    public void OnEndAnimation(){
         		    	_startAnimMimoPC = false;
         		    	Mimo();
         	      }
         		});
        	}
        	// Reset so that the next miss animates normally, whether or not a mine went off this
        	// time.
        	_mineExplosion = false;
        	
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;
		}
}
    
    /**
     * Shot after a first hit. A sink returns to Shot_1. A second hit fixes the axis; AI 1 and 2
     * then list the cells past the ends of the pair and move on to Shot_3. A miss keeps Shot_2, so
     * another neighbour is tried after the player's turn.
     */
    public void shot_2(float x, float y)
    {
    	cellPlayer = FindCellContains(x, y);
		boolean ShipContainsXY = FindShipPlayerContains(x, y);
		if(ShipContainsXY){
        boolean ShipUbit = CheckShipPlayerUbit();
    	if(ShipUbit){
        
        Ubit();
        timeCounter = 0;
        isTime = true;	
        
        Shot_1 = true;
        Shot_2 = false;
        Shot_3 = false;
        Shot_4 = false;
        
    	}
    	
    	if(!ShipUbit){
    	 if(AI != 3){
			 create_2_cells_3Shot();
		 }
	  	Ranen();    
	  	timeCounter = 0;
			isTime = true;
			
			Shot_1 = false;
			Shot_2 = false;
			Shot_3 = true;
			Shot_4 = false;
       }
	   }
    	if(!ShipContainsXY){
    		if(!mData.classic)
        	CheckEntering_the_Mine();
    		if(!_mineExplosion){
        		x_anim_mimoPC = x;
				y_anim_mimoPC = y;
				_startAnimMimoPC = true;
				if(Data._sound == 1)
					res.sMimo.play(1.0f);
        		mAnimMimoPC.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
         		    @Override
         		    public void OnEndAnimation(){
         		    	_startAnimMimoPC = false;
         		    	Mimo();
         	      }
         		});
        	}
        	 _mineExplosion = false;
            Shot_1 = false;
            Shot_2 = true;
            Shot_3 = false;
            Shot_4 = false;
		}
	    
    	
    }
    
    /**
     * Third shot. Ranen runs before Find_4_cell, so the cell just hit is already gone from
     * cellsPlayerRandom and only the ship's unshot deck can become _cellPl. Example: decks at x
     * 86, 129, 172 and 215 on one row, hit at 129, 172 and 215, leave 86.
     */
    public void shot_3(float x, float y)
    {
    	cellPlayer = FindCellContains(x, y);
		boolean ShipContainsXY = FindShipPlayerContains(x, y);
		if(ShipContainsXY){
        boolean ShipUbit = CheckShipPlayerUbit();
    	if(ShipUbit){
    	
    	Ubit();
        timeCounter = 0;
        isTime = true;	
        
        Shot_1 = true;
        Shot_2 = false;
        Shot_3 = false;
        Shot_4 = false;
 }
    	
    	if(!ShipUbit){
    	Ranen();    
    	 if(AI != 3){
			 Find_4_cell();
		 }
    	
		timeCounter = 0;
		isTime = true;
		
		Shot_1 = false;
		Shot_2 = false;
		Shot_3 = false;
		Shot_4 = true;
	}
 }
    	if(!ShipContainsXY){
			if(!mData.classic)
	    	CheckEntering_the_Mine();
    		if(!_mineExplosion){
        		x_anim_mimoPC = x;
				y_anim_mimoPC = y;
				_startAnimMimoPC = true;
				if(Data._sound == 1)
					res.sMimo.play(1.0f);
        		mAnimMimoPC.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
         		    @Override
         		    public void OnEndAnimation(){
         		    	_startAnimMimoPC = false;
         		    	Mimo();
         	      }
         		});
        	}
        	_mineExplosion = false;
            // A miss keeps Shot_3. With AI 1 and 2 the missed candidate was already removed, so
            // the other end of the pair is tried next.
            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = true;
            Shot_4 = false;
		}
}
    
    /**
     * Fourth and later shots. A hit or a miss keeps Shot_4 and only a sink returns to Shot_1.
     */
    public void shot_4(float x, float y)
    {
    	cellPlayer = FindCellContains(x, y);
		boolean ShipContainsXY = FindShipPlayerContains(x, y);
		if(ShipContainsXY){
        boolean ShipUbit = CheckShipPlayerUbit();
    	if(ShipUbit){
        
        Ubit();
        timeCounter = 0;
        isTime = true;	
        
        Shot_1 = true;
        Shot_2 = false;
        Shot_3 = false;
        Shot_4 = false;
    }
    	
    	if(!ShipUbit){
    	Ranen();    
		timeCounter = 0;
		isTime = true;
		
		
		Shot_1 = false;
		Shot_2 = false;
		Shot_3 = false;
		Shot_4 = true;
	}
}
    	if(!ShipContainsXY){
			if(!mData.classic)
	    	CheckEntering_the_Mine();
    		if(!_mineExplosion){
        		x_anim_mimoPC = x;
				y_anim_mimoPC = y;
				_startAnimMimoPC = true;
				if(Data._sound == 1)
					res.sMimo.play(1.0f);
        		mAnimMimoPC.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
         		    @Override
         		    public void OnEndAnimation(){
         		    	_startAnimMimoPC = false;
         		    	Mimo();
         	      }
         		});
        	}
            _mineExplosion = false;
            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = true;
		}
}
    
    //--- Нахождение клетки и корабля, содержащих выбранную точку ---------------
    
    
    private Rectangle FindCellContains( float _x, float _y)
    {
    	// Returns the player cell containing (x + 10, y + 10), or null when the point is off the
    	// grid. Given a cell's own corner, the +10 selects that cell alone.
    	Rectangle FindCell = null;
        for (Rectangle cellPl: cellsPlayer)
        {
            if (cellPl.contains(_x+10, _y+10))
            FindCell = cellPl;
        }
        return FindCell;
    }
    
    /**
     * True when (x + 10, y + 10) is inside a cell the PC has not shot and inside a player ship. As
     * a side effect it stores that ship in shipPlayer, which CheckShipPlayerUbit, Ubit and
     * find_cells_ship read. A ship cell that was already shot reports false.
     */
    private boolean FindShipPlayerContains(float _x, float _y)
    {
    	int i = 0;
    	boolean b = false;
        for (Rectangle _cell: cellsPlayerRandom)
        {
            if ((_cell.contains(_x+10, _y+10)))
                {
                    for (Rectangle ship : shipListPlayer)
                    {
                        if (ship.contains(_x+10, _y+10))
                        {
                            shipPlayer = ship;
                            i++;
                        }
                    }
                }
        }
        if (i==0) b = false;
        if (i>0) b = true;
        return b;
    }
    
    /**
     * Counts shipPlayer's cells still in cellsPlayerRandom. The current shot's cell is still
     * there, because Ranen or Ubit remove it afterwards, so a count of 1 means this shot takes the
     * last deck. Example: a two-deck ship hit once before leaves one cell, so it sinks.
     */
    private boolean CheckShipPlayerUbit(){
    	int j3Player=0;
    	boolean ubit = false;
        for(Rectangle cel: cellsPlayerRandom){

            if (shipPlayer.contains(cel.getX()+10, cel.getY()+10))
                j3Player++;
        }
        
        if (j3Player == 1) ubit = true;
        if (j3Player != 1) ubit = false;
        return ubit;
    }

    /**
     * Records a PC miss on cellPlayer: it adds a marker on the player's grid, clears the cell's
     * boolPlayer flag and drops the cell from cellsPlayerRandom so it is not picked again. bHit
     * true stops further PC fire, and the player gets nextShot back unless a PC torpedo is still
     * running.
     */
    private void Mimo()
    { 
	         textRegion = new TextureRegion (res.textureMimo);
	         regions_mimo_player.add(textRegion);
	         x_textureMimoPlayer = cellPlayer.getX();
	         xTexturesMimoPlayer.add(x_textureMimoPlayer);
	         y_textureMimoPlaer = cellPlayer.getY();
	         yTexturesMimoPlayer.add(y_textureMimoPlaer);
	         int j = 0;
	         for(Rectangle c : cellsPlayer){ 
	             if(c.contains(x_textureMimoPlayer+10, y_textureMimoPlaer+10)){
	                 boolPlayer[j] = false;
	             }
	         j++;
	         }
	         
         cellsPlayerRandom.remove(cellPlayer);
    		if(!_torpedoPC_Go)
	         nextShot = true;
	         bHit = true;
    }
    
    /**
     * Handles a PC shell landing on a player mine at cellPlayer. The mine's drawing entries are
     * removed inside the loop, since they are not the list being iterated, and the mine rectangle
     * after it. The blast also strikes the matching PC cell, and when the animation ends the
     * player's cell is marked as a miss and the turn is handed over, as in Mimo.
     */
    private void CheckEntering_the_Mine(){
    	int _i_dell = -1;
    	int _i = 0;
    	for(Rectangle mines : mData.minesListPlayer){
    		if(mines.contains(cellPlayer.getX()+10, cellPlayer.getY()+10)){
    			if(Data._sound == 1){
    				res.sMineExplosion.play(1.0f);
    				}

    			mData.regions_mines_player.remove(_i);
    			mData.xTexturesMinePlayer.remove(_i);
    			mData.yTexturesMinePlayer.remove(_i);
    			_i_dell = _i;
    			_AnimMineExplosion = true;
    			// _mineExplosion tells the calling shot method to skip its own miss animation,
    			// since this explosion's listener marks the cell.
    			_mineExplosion = true;
    			x_mine_Explosion = cellPlayer.getX();
    			y_mine_Explosion = cellPlayer.getY();
    			Check_after_getting_mine_explosion(cellPlayer.getX() + 516, cellPlayer.getY()); // та же клетка на поле ПК
    			mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
             		    @Override
             		    public void OnEndAnimation(){
             		    _AnimMineExplosion = false;
             		   textRegion = new TextureRegion (res.textureMimo);
                        regions_mimo_player.add(textRegion);
                        x_textureMimoPlayer = cellPlayer.getX();
                        xTexturesMimoPlayer.add(x_textureMimoPlayer);
                        y_textureMimoPlaer = cellPlayer.getY();
                        yTexturesMimoPlayer.add(y_textureMimoPlaer);
                        int j = 0;
                        for(Rectangle c : cellsPlayer){ 
                            if(c.contains(x_textureMimoPlayer+10, y_textureMimoPlaer+10)){
                                boolPlayer[j] = false;
                            }
                        j++;
                        }
                        
                    cellsPlayerRandom.remove(cellPlayer);
            	    if(!_torpedoPC_Go)
            		nextShot = true;
                    bHit = true;
             		      }	 
             		});
    		}
    		_i++;
    	}
    	if(_i_dell != -1){
         	mData.minesListPlayer.remove(_i_dell);
        }
    	
    }
    
    /**
     * Resolves a blast on the PC grid at (x + 10, y + 10) with the same sink and surround rules as
     * a tapped shot but without sound or vibration. A hit shows its wounded marker at once, while
     * a miss animates first.
     */
    private void Check_after_getting_mine_explosion(float _x, float _y){
    	j = 0;
    	int j2=0,j3=0,j4=0;
    	int j5=-1;
    	boolean b = true;
    	
        for(Rectangle c : cells){
            if((c.contains(_x + 10, _y + 10) & bool[j])){
                 
                for(Rectangle s: shipList){
                	j5++;
                    if(s.contains(c.getX()+10, c.getY()+10)){
                        bHit=true;
                        for(Rectangle cel: cells){
                            if (s.contains(cel.getX()+10, cel.getY()+10) && bool[j2])
                                j3++;
                            j2++;
                        }
                        if (j3 == 1){
                            _ubit = true;
                            boolShip[j5] = true; 
                            j_pobeda++;
                            for(Rectangle ar : aroundList)
                            {
                                    if(ar.contains(s)){
                                            for(Rectangle ce : cells){
                                                    if(ar.contains(ce.getX()+10,ce.getY()+10)){
                                                    bool[j4] = false;
                                                    if(!s.contains(ce.getX()+10,ce.getY()+10)){
                                                    textRegion = new TextureRegion (res.textureMimo);
                                                    regions_mimo.add(textRegion);
                                                    x_texture = ce.getX();
                                                    xTextures.add(x_texture);
                                                    y_texture = ce.getY();
                                                    yTextures.add(y_texture);
                                                    }
                                                    }
                                                    j4++;
                                            }
                                    }
                            }
                        }
                        
                        textRegion = new TextureRegion (res.textureRanen);
                        regions_ranen.add(textRegion);
                        bool[j] = false;
                        b = false;
                        x_ranen = c.getX();
                        xTexturesRanen.add(x_ranen);
                        y_ranen = c.getY();
                        yTexturesRanen.add(y_ranen);
                        
                        
                        _ubit = false;
                        
                    }
                }
                if(b){//если не попал, то мимо
                	bool[j] = false;
                    x_texture = c.getX();
                    y_texture = c.getY();
                  _startAnimMimo = true;
                  mAnimMimo.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
                      @Override
                      public void OnEndAnimation(){
                    	  textRegion = new TextureRegion (res.textureMimo);
                          regions_mimo.add(textRegion);
                          xTextures.add(x_texture);
                          yTextures.add(y_texture);
                          _startAnimMimo = false;
                      }
                  });

                    
                }
            }
            j++;
        }
        if(j_pobeda == 10){
        	for (int i=0;i<bool.length;i++)
    			bool[i] = false;
        	return;
        }
        
    }
    
    /**
     * PC sinks shipPlayer. Every player cell in the ship's surround is closed: boolPlayer is
     * cleared, the cell is dropped from cellsPlayerRandom so random picks skip it, any player mine
     * there is removed in non-classic mode, and water cells get miss markers. The explosion then
     * plays at cellPlayer and leaves a wounded marker when it ends.
     */
    private void Ubit(){
    	if(Data._sound == 1)
            res.sUbit.play(1.0f);
            if(mData._vibro == 1)
            Gdx.input.vibrate(ms+150);

            j_pobedaPC++;
           int j=0;

            for(Rectangle ar : aroundListPlayer){
                if(ar.contains(shipPlayer)){
                    for(Rectangle ce : cellsPlayer){
                            if(ar.contains(ce.getX()+10,ce.getY()+10)){
                            	
                            	if(!mData.classic){
                            	int _i = 0, _i_dell = -1;
        	                	for(Rectangle mine : mData.minesListPlayer){
        	                		if(mine.contains(ce.getX()+10, ce.getY()+10)){
        	                			_i_dell = _i;
        	                		}
        	                		_i++;
        	                	}
        	                	if(_i_dell != -1){
        		                	mData.regions_mines_player.remove(_i_dell);
        		                	mData.xTexturesMinePlayer.remove(_i_dell);
        		                	mData.yTexturesMinePlayer.remove(_i_dell);
        		                	mData.minesListPlayer.remove(_i_dell);
        	                	}
                            	}
                                boolPlayer[j] = false;
                                
                                if(shipPlayer.contains(ce.getX()+10, ce.getY()+10)){
                                	cellsPlayerRandom.remove(ce);
                                }else{
                                textRegion = new TextureRegion (res.textureMimo);
                                regions_mimo_player.add(textRegion);
                                x_textureMimoPlayer = ce.getX();
                                xTexturesMimoPlayer.add(x_textureMimoPlayer);
                                y_textureMimoPlaer = ce.getY();
                                yTexturesMimoPlayer.add(y_textureMimoPlaer);
                                cellsPlayerRandom.remove(ce);
                            }
                            }
                        j++;
                    }
                }
            }
            
            x_ranenPlayer = cellPlayer.getX();
            y_ranenPlayer = cellPlayer.getY();
            x_animBoomPC = x_ranenPlayer - 43;
            y_animBoomPC = y_ranenPlayer - 43;
            _StartAnimBoomPC = true;
            mAnimBoomPC.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
                @Override
                public void OnEndAnimation(){
                    _StartAnimBoomPC = false;
                textRegion = new TextureRegion (res.textureRanen);
                regions_ranen_player.add(textRegion);
                xTexturesRanenPlayer.add(x_ranenPlayer);
                yTexturesRanenPlayer.add(y_ranenPlayer);
                }
            });
            
            int j1 = 0;
			for(Rectangle c : cellsPlayer){ 
				 if(c.contains(x_ranenPlayer, y_ranenPlayer)){
		                boolPlayer[j1] = false;
			}
		 j1++;
}
    }
    
    /**
     * PC hit that does not sink. It vibrates, plays the explosion at cellPlayer with a wounded
     * marker added when it ends, clears the cell's boolPlayer flag and removes the cell from
     * cellsPlayerRandom. The PC keeps the turn; the callers reset timeCounter and set isTime.
     */
    private void Ranen(){
    	 if(mData._vibro == 1)
         Gdx.input.vibrate(ms);

    	x_ranenPlayer = cellPlayer.getX();
        y_ranenPlayer = cellPlayer.getY();
        x_animBoomPC = x_ranenPlayer - 43;
        y_animBoomPC = y_ranenPlayer - 43;
        _StartAnimBoomPC = true;
        mAnimBoomPC.setAnimation(9, AnimationMode.LOOP,1, new IAnimationEndListener(){
            @Override
            public void OnEndAnimation(){
            	_StartAnimBoomPC = false;
                textRegion = new TextureRegion (res.textureRanen);
                regions_ranen_player.add(textRegion);
                xTexturesRanenPlayer.add(x_ranenPlayer);
                yTexturesRanenPlayer.add(y_ranenPlayer);
            }
        });
              
        int j = 0;
        for(Rectangle c : cellsPlayer){ 
                if(c.contains(x_ranenPlayer, y_ranenPlayer)){
                        boolPlayer[j] = false;
        }
    j++;
}
        
        
        
        if(Data._sound == 1)
        	res.sRanen.play(1.0f);
        
    	cellsPlayerRandom.remove(cellPlayer);
    }
    
    /**
     * Picks a cell the PC has not shot, uniformly at random, and stores its corner in x_shot and
     * y_shot. Random.nextInt needs a positive bound, so cellsPlayerRandom must not be empty.
     */
    public void xyRandom() {
        int q;
        Random random = new Random();
  
            q = random.nextInt(cellsPlayerRandom.size());
            cellPlayerRandom = cellsPlayerRandom.get(q);
            x_shot = cellPlayerRandom.getX();
            y_shot = cellPlayerRandom.getY();
        }
    
    /**
     * Stores the first hit in cellPlayer_zapomnil and lists its up, right, down and left
     * neighbours that are still unshot; off-grid and already shot neighbours are left out.
     * Example: a first hit at (86, 29) on the bottom row gives (86, 72), (129, 29) and (43, 29),
     * with no cell below it.
     */
    private void create_4_cells()
	{
    	cellPlayer_zapomnil = new Rectangle(cellPlayer.getX(),cellPlayer.getY(),43,43);
		List_4_Cells = new ArrayList<Rectangle>();
	    
		_cellPl = new Rectangle(cellPlayer.getX(),cellPlayer.getY()+43,43,43);
		for (Rectangle cell: cellsPlayerRandom) {
			if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
				List_4_Cells.add(_cellPl);
		}
		_cellPl = new Rectangle(cellPlayer.getX()+43,cellPlayer.getY(),43,43);
		for (Rectangle cell: cellsPlayerRandom) {
			if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
				List_4_Cells.add(_cellPl);
		}
		_cellPl = new Rectangle(cellPlayer.getX(),cellPlayer.getY()-43,43,43);
		for (Rectangle cell: cellsPlayerRandom) {
			if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
				List_4_Cells.add(_cellPl);
		}
		_cellPl = new Rectangle(cellPlayer.getX()-43,cellPlayer.getY(),43,43);
		for (Rectangle cell: cellsPlayerRandom) {
			if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
				List_4_Cells.add(_cellPl);
		}
    }
    
    private void create_2_cells() {
    	cellPlayer_zapomnil = new Rectangle(cellPlayer.getX(),cellPlayer.getY(),43,43);
	    
	    List_2_Cells = new ArrayList<Rectangle>();
	   
	    _cellPl = new Rectangle(cellPlayer.getX(),cellPlayer.getY()+43,43,43);
	    for (Rectangle cell: cellsPlayerRandom) {
	    	if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10) && shipPlayer.contains(_cellPl.getX()+10, _cellPl.getY()+10)) {
	    		List_2_Cells.add(_cellPl);
	    		_cellPl = new Rectangle(cellPlayer_zapomnil.getX(),cellPlayer_zapomnil.getY()-43,43,43);
	    		for (Rectangle cpr: cellsPlayerRandom) {
	    			if (cpr.contains(_cellPl.getX() + 10, _cellPl.getY() + 10))
	    				List_2_Cells.add(_cellPl);
	    		}
	    	}
	    }
	    _cellPl = new Rectangle(cellPlayer.getX()+43,cellPlayer.getY(),43,43);
	    for (Rectangle cell: cellsPlayerRandom) {
	    	if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10) && shipPlayer.contains(_cellPl.getX()+10, _cellPl.getY()+10)) {
	    		List_2_Cells.add(_cellPl);
	    		_cellPl = new Rectangle(cellPlayer_zapomnil.getX()-43,cellPlayer_zapomnil.getY(),43,43);
	    		for (Rectangle cpr: cellsPlayerRandom) {
	    			if (cpr.contains(_cellPl.getX() + 10, _cellPl.getY() + 10))
	    				List_2_Cells.add(_cellPl);
	    		}
	    	}
	    }
	    _cellPl = new Rectangle(cellPlayer.getX(),cellPlayer.getY()-43,43,43);
	    for (Rectangle cell: cellsPlayerRandom) {
	    	if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10) && shipPlayer.contains(_cellPl.getX()+10, _cellPl.getY()+10)) {
	    		List_2_Cells.add(_cellPl);
	    		_cellPl = new Rectangle(cellPlayer_zapomnil.getX(),cellPlayer_zapomnil.getY()+43,43,43);
	    		for (Rectangle cpr: cellsPlayerRandom) {
	    			if (cpr.contains(_cellPl.getX() + 10, _cellPl.getY() + 10))
	    				List_2_Cells.add(_cellPl);
	    		}
	    	}
	    }
	    _cellPl = new Rectangle(cellPlayer.getX()-43,cellPlayer.getY(),43,43);
	    for (Rectangle cell: cellsPlayerRandom) {
	    	if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10) && shipPlayer.contains(_cellPl.getX()+10, _cellPl.getY()+10)) {
	    		List_2_Cells.add(_cellPl);
	    		_cellPl = new Rectangle(cellPlayer_zapomnil.getX()+43,cellPlayer_zapomnil.getY(),43,43);
	    		for (Rectangle cpr: cellsPlayerRandom) {
	    			if (cpr.contains(_cellPl.getX() + 10, _cellPl.getY() + 10))
	    				List_2_Cells.add(_cellPl);
	    		}
	    	}
	    }
    }
    
    /**
     * From the first hit (cellPlayer_zapomnil) and the second (cellPlayer), which share a row or
     * column, lists the unshot cell past the second hit and the one past the first on the far
     * side. Example: a first hit at (129, 115) and a second at (129, 158) give (129, 201) and
     * (129, 72).
     */
    private void create_2_cells_3Shot()
	{
		
		List_2_Cells_3Shot= new ArrayList<Rectangle>();
		
		float _xCellPlayer = cellPlayer.getX();
		float _yCellPlayer = cellPlayer.getY();
		float _xCell_zapomnil= cellPlayer_zapomnil.getX();
		float _yCell_zapomnil= cellPlayer_zapomnil.getY();

		if ((_xCellPlayer == _xCell_zapomnil && _yCellPlayer > _yCell_zapomnil)) {
			_cellPl = new Rectangle(_xCellPlayer,_yCellPlayer+43,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}
			_cellPl = new Rectangle(_xCell_zapomnil,_yCell_zapomnil-43,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}
		}
		if ((_xCellPlayer > _xCell_zapomnil && _yCellPlayer == _yCell_zapomnil)) {
			_cellPl = new Rectangle(_xCellPlayer+43,_yCellPlayer,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}
			_cellPl = new Rectangle(_xCell_zapomnil-43,_yCell_zapomnil,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}

		}
		if ((_xCellPlayer == _xCell_zapomnil && _yCellPlayer < _yCell_zapomnil)) {
			_cellPl = new Rectangle(_xCellPlayer,_yCellPlayer-43,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);}
			_cellPl = new Rectangle(_xCell_zapomnil,_yCell_zapomnil+43,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}
		}

		if ((_xCellPlayer < _xCell_zapomnil && _yCellPlayer == _yCell_zapomnil)) {
			_cellPl = new Rectangle(_xCellPlayer-43,_yCellPlayer,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}
			_cellPl = new Rectangle(_xCell_zapomnil+43,_yCell_zapomnil,43,43);
			for (Rectangle cell: cellsPlayerRandom) {
				if (cell.contains(_cellPl.getX()+10, _cellPl.getY()+10))
					List_2_Cells_3Shot.add(_cellPl);
			}
		}
		_2_cell = true;
	}
    
    /**
     * AI 3: lists the other decks of shipPlayer from the hit cell. The deck count is the ship's
     * long side over 43. Cells are tried forward (right or up) first and then backward if fewer
     * than decks − 1 were found. Example: a horizontal three-deck ship at x 129, 172 and 215 hit
     * at 172 finds 215 but not 258, then adds 129, giving [215, 129]. When width equals height
     * neither branch runs and the list stays empty.
     */
    private void find_cells_ship()
	{
		List_Cells = new ArrayList<Rectangle>(); // массив для найденных клеток корабля
		                 
		if ((shipPlayer.getWidth() > shipPlayer.getHeight())) // ищем горизонтальные корабли
		{
			decks = shipPlayer.getWidth() / 43;
			if (decks == 4) {
				addRect = new Rectangle(cellPlayer.getX() + 43,cellPlayer.getY(),43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				addRect = new Rectangle(cellPlayer.getX() + 43 + 43,cellPlayer.getY(),43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				addRect = new Rectangle(cellPlayer.getX() + 43 + 43 + 43,cellPlayer.getY(),43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				if (List_Cells.size() != 3) {
					addRect = new Rectangle(cellPlayer.getX() - 43,cellPlayer.getY(),43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
					addRect = new Rectangle(cellPlayer.getX() - 43 - 43,cellPlayer.getY(),43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
					addRect = new Rectangle(cellPlayer.getX() - 43 - 43 - 43,cellPlayer.getY(),43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
				}
			}
			if (decks == 3) {
				addRect = new Rectangle(cellPlayer.getX() + 43,cellPlayer.getY(),43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				addRect = new Rectangle(cellPlayer.getX() + 43 + 43,cellPlayer.getY(),43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				if (List_Cells.size() != 2) {
					addRect = new Rectangle(cellPlayer.getX() - 43,cellPlayer.getY(),43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
					addRect = new Rectangle(cellPlayer.getX() - 43 - 43,cellPlayer.getY(),43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
				}
			}
			if (decks == 2) {
				addRect = new Rectangle(cellPlayer.getX() + 43,cellPlayer.getY(),43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);

				if (List_Cells.size() != 1) {
					addRect = new Rectangle(cellPlayer.getX() - 43,cellPlayer.getY(),43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
				}
			}
		}
		if ((shipPlayer.getWidth() < shipPlayer.getHeight())) // ищем вертикальные корабли
		{
			decks = shipPlayer.getHeight() / 43;
			if (decks == 4) {
				addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() + 43,43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43 + 43,43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() + 43 + 43 + 43,43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				if (List_Cells.size() != 3) {
					addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() - 43,43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
					addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43 - 43,43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
					addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43 - 43 - 43,43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
				}
			}
			if (decks == 3) {
				addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() + 43,43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() + 43 + 43,43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);
				if (List_Cells.size() != 2) {
					addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() - 43,43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
					addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() - 43 - 43,43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
				}
			}
			if (decks == 2) {
				addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() + 43,43,43);
				if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
					List_Cells.add(addRect);

				if (List_Cells.size() != 1) {
					addRect = new Rectangle(cellPlayer.getX(),cellPlayer.getY() - 43,43,43);
					if (shipPlayer.contains(addRect.getX()+10, addRect.getY()+10))
						List_Cells.add(addRect);
				}
			}
		}
	}
    
    /**
     * Sets _cellPl to the last cell, in grid order, of shipPlayer still in cellsPlayerRandom, and
     * leaves it unchanged when none remains.
     */
    private void Find_4_cell()
    {          
    	for (Rectangle cell: cellsPlayerRandom) 
		{
			if (shipPlayer.contains(cell.getX()+10, cell.getY()+10))
				_cellPl = cell;
		}
    }
    
   //создание игровых полей
    public void Creation_of_playing_fields()
    {
    	//поле ПК
        cells = new ArrayList<Rectangle>();
        // Cells are laid out column by column, bottom to top: y starts at -14 and is raised before
        // each cell, so rows run from 29 to 416 and index = column × 10 + row. Example: the PC
        // cell at (645, 158) is column 2, row 3, so it is cells[23] with flag bool[23]. The player
        // grid starts at x 43, 516 px left of the PC grid.
        x_cell = 559;
        y_cell = -14;
        for (int i=0; i<10; i++)
        {
            for (int j=0; j<10; j++)
            {
                y_cell=y_cell+43;
                cell = new Rectangle(x_cell, y_cell,43,43);
                cells.add(cell);
            }
            x_cell=x_cell+43;
            y_cell=-14;
        }
        
      //поле игрока
        cellsPlayer = new ArrayList<Rectangle>();
        cellsPlayerRandom = new ArrayList<Rectangle>();
        x_cellPlayer=43;
        y_cellPlayer=-14;
        for (int i=0; i<10; i++)
        {
            for (int j=0; j<10; j++)
            {
                y_cellPlayer=y_cellPlayer+43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer,43,43);
                cellsPlayer.add(cellPlayer);
                // Both player lists hold the same Rectangle objects, so a cell found through
                // cellsPlayer can be removed from cellsPlayerRandom.
                cellsPlayerRandom.add(cellPlayer);// клетки, по которым ПК ещё не стрелял
            }
            x_cellPlayer=x_cellPlayer+43;
            y_cellPlayer=-14;
        }
    }

    //расстановка кораблей п.к.
    public void Arrangement_of_ships_PC()
    {
    	// Places one four-deck, two three-deck, three two-deck and four one-deck ships by retrying
    	// at random. A random cell is the lower-left origin, d picks the orientation, and around
    	// is the ship grown by one cell on every side. z1 counts grid cells whose inner point lies
    	// in the ship, so fewer than the deck count means the ship runs off the grid. Example: a
    	// horizontal four-deck ship starting at column 8 covers only columns 8 and 9, gives z1 = 2
    	// and is rejected.
    	int q, d, z1, z2;
		shipList = new ArrayList<Rectangle>();
		aroundList = new ArrayList<Rectangle>();
			aroundListCheck = new ArrayList<Rectangle>();
	//расстановка 4-палубных
    	z=1;
    	while(z>0)
    	{
    		q = (int) (Math.random()*cells.size()); // случайный номер клетки
			cell = cells.get(q);
			x_ship = cell.getX();
			y_ship = cell.getY();
			d = (int) (Math.random()*2); // 1 - по вертикали,0 - по горизонтали
    		
				if (d==1){
					ship = new Rectangle(x_ship,y_ship,43,43*4);
					around = new Rectangle(x_ship-43,y_ship-43,43*3,43*6);
				} 
				else{
					ship = new Rectangle(x_ship,y_ship,43*4,43);
					around = new Rectangle(x_ship-43,y_ship-43,43*6,43*3);
				}
				
				z1=0;
	            for(Rectangle c1 : cells){ // проверка выхода за рамки игрового поля
	                if(ship.contains(c1.getX()+10,c1.getY()+10)){
	                    z1++;
	                }
	            }
            
        	if(z1==4){
        	shipList.add(ship);
        	aroundList.add(around);
        	z=-1;
        	
        	// aroundListCheck collects every grid cell in a placed ship's surround, the ship's own
        	// cells included. Later ships must cover none of them, which keeps ships from
        	// touching, even at corners.
        	for (Rectangle c : cells) {
				if (around.contains(c.getX() + 10, c.getY() + 10))
					aroundListCheck.add(c);
			}
        	
        	if(d==1){
				textRegion = new TextureRegion (res.texture4ver);
				regions_ship.add(textRegion);
				xTexturesShip.add(x_ship);
				yTexturesShip.add(y_ship);
		            }
			else{
				textRegion = new TextureRegion (res.texture4gor);
				regions_ship.add(textRegion);
				xTexturesShip.add(x_ship);
				yTexturesShip.add(y_ship);
			}
	    }
    }
    	
//расстановка 3-хпалубных
		for(int i=0; i<2; i++)
    	{
	    	z=1;
	    	while(z>0)
	    	{
	    		q = (int) (Math.random()*cells.size());
				cell = cells.get(q);
				x_ship = cell.getX();
				y_ship = cell.getY();
				d = (int) (Math.random()*2); 
	    		
					if (d==1){
						ship = new Rectangle(x_ship,y_ship,43,43*3);
					around = new Rectangle(x_ship-43,y_ship-43,43*3,43*5);}
					else
					{ship = new Rectangle(x_ship,y_ship,43*3,43);
					around = new Rectangle(x_ship-43,y_ship-43,43*5,43*3);}

					z1=0;
		            z2=0;
		            for(Rectangle c1 : cells){ 
		                if(ship.contains(c1.getX()+10,c1.getY()+10)){
		                    z1++;
		                }
		                // z2 counts overlaps with aroundListCheck. This inner loop repeats for
		                // every c1, so the count is multiplied, but only whether it is zero
		                // matters.
		                for (Rectangle alc: aroundListCheck) {
		            		if(ship.contains(alc.getX()+ 10, alc.getY() + 10))
		            			z2++;
		            	}
		                // The acceptance test sits inside the cell loop and fires when z1 reaches
		                // the deck count. Once a ship is accepted its own cells join
		                // aroundListCheck, so z2 turns positive on the next pass and the same ship
		                // is not added twice.
		                if (z2==0 & z1==3){
		                	shipList.add(ship);
		                	aroundList.add(around);
		                	for (Rectangle c : cells) {
		            			if (around.contains(c.getX() + 10, c.getY() + 10))
		            				aroundListCheck.add(c);
		            		}
				        	z=-1;

		        	if(d==1){
		        		textRegion = new TextureRegion (res.texture3ver);
        				regions_ship.add(textRegion);

        				xTexturesShip.add(x_ship);
        				yTexturesShip.add(y_ship);
        			       }
        			else{
        				textRegion = new TextureRegion (res.texture3gor);
        				regions_ship.add(textRegion);
        				xTexturesShip.add(x_ship);
        				yTexturesShip.add(y_ship);
        			}
		                }
		            }
		        
	    	}
    	}
    	
//расстановка 2-хпалубных
		for(int i=0; i<3; i++)
    	{
	    	z=1;
	    	while(z>0)
	    	{
	    		q = (int) (Math.random()*cells.size());
				cell = cells.get(q);
				x_ship = cell.getX();
				y_ship = cell.getY();
				d = (int) (Math.random()*2); 

					if (d==1){
						ship = new Rectangle(x_ship,y_ship,43,43*2);
					around = new Rectangle(x_ship-43,y_ship-43,43*3,43*4);}
					else
					{ship = new Rectangle(x_ship,y_ship,43*2,43);
					around = new Rectangle(x_ship-43,y_ship-43,43*4,43*3);}

					z1=0;
	                z2=0;
	                for(Rectangle c1 : cells){ 
	                    if(ship.contains(c1.getX()+10,c1.getY()+10)){
	                        z1++;
	                    }
	                    for (Rectangle alc: aroundListCheck) {
	                		if(ship.contains(alc.getX()+ 10, alc.getY() + 10))
	                			z2++;
	                	}
	                    if (z2==0 & z1==2){
	                    	shipList.add(ship);
	                    	aroundList.add(around);
	                    	for (Rectangle c : cells) {
	                			if (around.contains(c.getX() + 10, c.getY() + 10))
	                				aroundListCheck.add(c);
	                		}
					        z=-1;
	        	if(d==1){
	        		textRegion = new TextureRegion (res.texture2ver);
    				regions_ship.add(textRegion);

    				xTexturesShip.add(x_ship);
    				yTexturesShip.add(y_ship);
    			        }
    			else{
    				textRegion = new TextureRegion (res.texture2gor);
    				regions_ship.add(textRegion);
    				xTexturesShip.add(x_ship);
    				yTexturesShip.add(y_ship);
    			}
	                    }
	                }
	        
	    	}
    	}
    			
    	
    	
    	// расстановка 1-палубных
		
    	for(int i=0; i<4; i++)
    	{
	    	z=1;
	    	while(z>0)
	    	{
	    		q = (int) (Math.random()*cells.size());
				cell = cells.get(q);
				x_ship = cell.getX();
				y_ship = cell.getY();
				ship = new Rectangle(x_ship,y_ship,43,43);
				around = new Rectangle(x_ship-43,y_ship-43,43*3,43*3);

					z1=0;
	                z2=0;
	                for(Rectangle c1 : cells){ 
	                    if(ship.contains(c1.getX()+10,c1.getY()+10)){
	                        z1++;
	                    }
	                    for (Rectangle alc: aroundListCheck) {
	                		if(ship.contains(alc.getX()+ 10, alc.getY() + 10))
	                			z2++;
	                	}
	                    if (z2==0 & z1==1){
	                    	shipList.add(ship);
	                    	aroundList.add(around);
	                    	for (Rectangle c : cells) {
	                			if (around.contains(c.getX() + 10, c.getY() + 10))
	                				aroundListCheck.add(c);
	                		}
					        z=-1;

	        			textRegion = new TextureRegion (res.texture1palubnii);
	    				regions_ship.add(textRegion);
	    				xTexturesShip.add(x_ship);
	    				yTexturesShip.add(y_ship);
	                    }
	                }
	        
	    	}
    	}
    	
    	
    	
    	// Placement is done; the flag arrays are set for a fresh match on both grids.
    	for (int i=0;i<bool.length;i++)
			bool[i] = true;
		for (int i=0;i<10;i++)
			boolShip[i] = false;
		for(int i=0;i<boolPlayer.length;i++)
    	    boolPlayer[i] = true;
    }
    
    //расстановка кораблей ИГРОКА

    public void Arrangement_of_ships_Player()
    {
        // Copies the player's fleet from Data in order, so the region and position lists stay
        // index-aligned. The Rectangle references are shared with Data.
        for(Rectangle ship : mData.shipListPlayer)
            shipListPlayer.add(ship);
        for(Rectangle around : mData.aroundListPlayer)
            aroundListPlayer.add(around);
        for (Float xT : mData.xTexturesShipPlayer)
            xTexturesShipPlayer.add(xT);
        for (Float yT : mData.yTexturesShipPlayer)
            yTexturesShipPlayer.add(yT);
        for (TextureRegion ts : mData.regions_ship_player)
            regions_ship_player.add(ts);
    }
    
    /**
     * nextShot false blocks taps while the player's plane and its torpedo are out.
     */
    public void PlaneGo(){
    	_planeGo = true;
    	nextShot = false;
    }
    
    //Система покупки
	
	 private void buy_PC(){
		  // The PC buys before the battle. A random plan q from 0 to 6 is forced to 5 (three
		  // planes and three batteries) when scorePC is at least 65. Each single purchase checks
		  // the balance first, 10 for a plane and 7 for a battery, and q = 6 buys nothing.
		  // Example: scorePC 24 with q = 4 buys two planes (24 → 14 → 4) and then no battery,
		  // since 4 < 7.
		  yPositionsPlanePC = new ArrayList<Float>(); 
		  int q = (int)(Math.random()*7);
		  
		  if(mData.scorePC >= 65)
			  q = 5;
		  
		  if(q==0){
			  for(int i=0; i<3; i++){
				  if(mData.scorePC >= 10)
					  buy_PlanePC();
			  }
		  }
		  if(q==1){
			  if(mData.scorePC >= 10)
			  buy_PlanePC();
			  if(mData.scorePC >= 7)
			  buy_AirDefensePC();
		  }
		  if(q==2){
			  for(int i=0; i<2; i++){
				  if(mData.scorePC >= 10)
				  buy_PlanePC();
			  }
			  if(mData.scorePC >= 7)
			  buy_AirDefensePC();
		  }
		  if(q==3){
			  if(mData.scorePC >= 10)
			  buy_PlanePC();
			  for(int i=0; i<2; i++){
				  if(mData.scorePC >= 7)
				  buy_AirDefensePC();
			  }
		  }
		  if(q==4){
			  for(int i=0; i<2; i++){
				  if(mData.scorePC >= 10)
				  buy_PlanePC();
			  }
			  for(int i=0; i<2; i++){
				  if(mData.scorePC >= 7)
				  buy_AirDefensePC();
			  }
		  }
		  if(q==5){
			  for(int i=0; i<3; i++){
				  if(mData.scorePC >= 10)
				  buy_PlanePC();
			  }
			  for(int i=0; i<3; i++){
				  if(mData.scorePC >= 7)
				  buy_AirDefensePC();
			  }
		  }
		
	 }
	  
	  
	  
	  
	  /**
	   * Moves a random unbought flight row into yPositionsPlanePC, so no row is bought twice, then
	   * charges 10 and saves scorePC.
	   */
	  private void buy_PlanePC(){
		  int q = (int) (Math.random()*yPositionsPlanePC_Start.size());
			  yPositionsPlanePC.add(yPositionsPlanePC_Start.get(q));
			  yPositionsPlanePC_Start.remove(q);
			  mData.scorePC = mData.scorePC - 10;
			  mData.setScorePC(mData.scorePC);
	  }
	  
	  /**
	   * Battery strips start at x 440 and are 585 wide and 86 high, covering two rows of the PC
	   * grid. Float.equals compares values, and every row is a whole number, so sums such as 115 +
	   * 43 match exactly.
	   */
	  private void buy_AirDefensePC(){
		  int q = (int) (Math.random()*yPositionsAirDefensePC_Start.size());
		  // A taken row means drawing again; that draw makes the purchase.
		  for( Float _y : list_of_entrenched_positions){
			  if(_y.equals(yPositionsAirDefensePC_Start.get(q))){
			  buy_AirDefensePC();
			  return;
			  }
		  }
	  
		  AirDefensePC_List.add(new Rectangle(440,yPositionsAirDefensePC_Start.get(q),585,43*2));
		  // Blocking the start row and the rows 43 above and below keeps batteries from
		  // overlapping. Example: a battery at 115 covers 115 to 201 and blocks starts at 72, 115
		  // and 158, while 201 stays free.
		  list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(q));
		  list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(q) + 43);
		  list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(q) - 43);
		  yPositionsAirDefensePC_Start.remove(q);
		  mData.scorePC = mData.scorePC - 7;
		  mData.setScorePC(mData.scorePC);
	}
	  
	  /**
	   * Ten flight rows from 29 to 416, one per grid row.
	   */
	  private void Filling_yPositionsPlanePC(){
		  float _y = 29;
		  yPositionsPlanePC_Start = new ArrayList<Float>();
		  for(int i=0; i<10; i++){
		  yPositionsPlanePC_Start.add(_y);
		  _y = _y + 43; 
		  }

	  }
	  /**
	   * Nine battery start rows from 29 to 373, since a battery started at 373 already reaches the
	   * top row at 416.
	   */
	  private void Filling_yPositionsAirDefensePC(){
		  AirDefensePC_List = new ArrayList<Rectangle>();
		  list_of_entrenched_positions = new ArrayList<Float>();
		  float _y = 29;
		  yPositionsAirDefensePC_Start = new ArrayList<Float>();
		  for(int i=0; i<9; i++){
			  yPositionsAirDefensePC_Start.add(_y);
		  _y = _y + 43; 
		  }

	  }
	  
	  /**
	   * Player batteries, one per row stored in Data: strips from x 0, 520 wide and two rows high
	   * over the player's grid, which a PC plane's test point enters as it crosses x 520.
	   */
	  private void Filling_AirDefensePlayer_List(){
		  AirDefensePlayer_List = new ArrayList<Rectangle>(); 
		  for(Float _y : mData.yLineOfDefenseList ){
			  AirDefensePlayer_List.add(new Rectangle(0,_y,520,43*2));
		  }
	  }

	  
    /**
     * Entry transition over the first 0.8 s: frame 5 until 0.55 s, then frames 4, 3 (with its 3_1
     * part at x 656), 2 and 1 for 0.0625 s each. After 0.8 s _timerStartScene turns off and the
     * scene shows.
     */
    private void PerehodStart(){
		 if(_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55){
			 batch.draw(res.texturePerehod_5, 0,0);}
		 if(_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125){
			 batch.draw(res.texturePerehod_4, 0,0);}
		 if(_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675){
			 batch.draw(res.texturePerehod_3, 0,0);
			 batch.draw(res.texturePerehod_3_1, 656,0);}
		 if(_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375){
			 batch.draw(res.texturePerehod_2, 0,0);}
		 if(_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8){
			 batch.draw(res.texturePerehod_1, 0,0);}
		 if(_timerStartScene && TimerStartScene > 0.8){
			 _timerStartScene = false;}
}
    
    /**
     * Exit transition with the frames in reverse order: 1, 2, 3 and 4 for 0.0625 s each, then
     * frame 5 from 0.25 s. present() switches scenes at 0.55 s, while frame 5 is showing.
     */
    private void Perehod(){
		 if(_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625){
			 batch.draw(res.texturePerehod_1, 0,0);}
		 if(_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125){
			 batch.draw(res.texturePerehod_2, 0,0);}
		 if(_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875){
			 batch.draw(res.texturePerehod_3, 0,0);
			 batch.draw(res.texturePerehod_3_1, 656,0);}
		 if(_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25){
			 batch.draw(res.texturePerehod_4, 0,0);}
		 if(_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6){
			 batch.draw(res.texturePerehod_5, 0,0);}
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
     * BACK toggles the pause popup; the back key is caught in the constructor so that it arrives
     * here.
     */
    @Override
    public boolean keyDown(int keycode) {
    	if (keycode == Keys.BACK) {
    		if(isPopupPause){
			setPauseOff();
			}else{
			setPauseOn();
			}
    		
    	}
        return false;
        }

    @Override
    public boolean keyUp(int keycode) 
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
    

    /**
     * The sight is shown only on the player's turn. _finger_touch lets update() follow the finger
     * for the plane button. Both are skipped while paused.
     */
    @Override
	public boolean touchDown(int x, int y, int pointer, int button) {
    if(!isPopupPause){
		if(nextShot){
		_pricel = true;}
		 _finger_touch = true;
    }
		return false;
	}
	

    @Override
    public Scene setScene(int scene){
    return null;
    }

    @Override
    public void setItem(int item) {  
    	
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void send(String data) {

    }
    
    /**
     * In non-classic mode, adds saveCoins to the stored score and saves it. _pauseOK records that
     * this ran, and the pause popup opens.
     */
    @Override
    public void pause() {
    	if(!mData.classic){
		mData.score = mData.score + saveCoins;
		mData.setScore(mData.score);
    	}
        _pauseOK = true;
    	setPauseOn();
    }
    
    /**
     * Takes saveCoins back out only if pause() ran first, so the stored score returns to its
     * earlier value.
     */
    @Override
    public void resume() {
    	if(_pauseOK){
		mData.score = mData.score - saveCoins;
        mData.setScore(mData.score);
        }
    }
    
    /**
     * Opens the popup and pauses the plane flight and crash sounds that are playing, noting which
     * ones so that setPauseOff resumes just those.
     */
    public void setPauseOn()
	{
		isPopupPause=true;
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
     * Closes the popup, unfreezes the match and restarts the sounds that setPauseOn paused,
     * clearing their notes.
     */
    public void setPauseOff()
	{
		mPopupPause.closePopup();
		isPopupPause=false;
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
