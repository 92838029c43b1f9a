/*
 * Runs the second player's side of a two-device battleship match: the local fleet sits on the
 * right field, shifted 516 px, and the opponent's fleet, learned from incoming messages, sits on
 * the left. The constructor builds both 10×10 cell grids, shifts the local ships and mines into
 * place and prepares a ship-layout message. update then sends the local layout, air-defense rows,
 * mines and plane paths one by one on a frame countdown before enabling play. read routes incoming
 * text messages to the setup parsers whose flags are still set and, once play starts, to parseXY,
 * which applies the opponent's shots, plane launches and pause commands. Local taps in touchUp
 * send a shot and apply it at once through Shot_P1, opponent shots go through Shot_P2, and present
 * moves planes, torpedoes and smoke, draws the frame and finally switches scene.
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
import java.util.StringTokenizer;

public class GameBl_P2_Scene extends Scene implements InputProcessor {
    /**
     * Vibration length in milliseconds, passed to Gdx.input.vibrate whenever a ship is hit or sunk
     * and vibration is enabled in Data.
     */
    private int ms = 250;
    /**
     * While true, update skips all game logic, touch input is ignored and present freezes
     * torpedoes, planes and smoke in place; set by setPauseOn and cleared by setPauseOff or the
     * popup's yes button.
     */
    private boolean isPopupPause;
    /**
     * setPauseOff writes oldAlpha back into this colour and applies it to the batch, but only when
     * color is non-null.
     */
    private Color color;
    private float oldAlpha;
    /**
     * Remember which plane sounds setPauseOn paused, so setPauseOff resumes exactly those and no
     * others.
     */
    private boolean playSoundPlane, playSoundPlaneCrash;

    /**
     * Call order matters: the grids and open-cell flags must exist before any shot, and the local
     * ships, air-defense rows and mines are shifted or built from Data here, before update starts
     * sending them. The ship and mine rectangles in Data are moved by +516 in place, so Data must
     * hold them at their left-field coordinates when this runs.
     */
    public GameBl_P2_Scene(MyGdxGame scene) {
        super(scene);
        isPopupPause = false;
        oldAlpha = 1;
        playSoundPlane = false;
        playSoundPlaneCrash = false;

        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        batch = new SpriteBatch();

        // The opponent's ship textures, positions and flight rows start empty and are filled only
        // when its 3000 and 4000 messages are parsed in read.
        mData.regions_ship_player1 = new ArrayList<>();
        mData.xTexturesShipPlayer1 = new ArrayList<>();
        mData.yTexturesShipPlayer1 = new ArrayList<>();
        mData.yFlightPathList_P1 = new ArrayList<>();

        // Filled by Filling_AirDefensePlayer1_List when the opponent's 5000 message arrives; the
        // local player's planes are tested against these rows.
        AirDefensePlayer_List1 = new ArrayList<Rectangle>();
        mData.minesListPlayer1 = new ArrayList<Rectangle>();

        mData.xTexturesMinePlayer1 = new ArrayList<>();
        mData.yTexturesMinePlayer1 = new ArrayList<>();

        // Opens all 200 cells, then moves the local ships and surrounding zones right by 516 and
        // builds the outgoing layout string, then builds local air-defense rows and shifts local
        // mines to the right field.
        Creation_of_playing_fields();
        Arrangement_of_ships_Player2();
        Filling_AirDefensePlayer2_List();
        setMinesP2();

        //Control Planes
        BtnPlane2 = new Rectangle(235, 480, 160, 129);

        // Each field gets its own miss and hit animation objects, so an effect on one field can
        // play while the other field's effect is still running.
        mAnimMimo2 = new AnimatedFrame(res.textureAtlasMimo, res.textureAtlasMimo.getWidth(), res.textureAtlasMimo.getHeight(), 0, 0, 2, 4, 7);
        mAnimMimo2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimBoom2 = new AnimatedFrame(res.textureAtlasBoom, res.textureAtlasBoom.getWidth(), res.textureAtlasBoom.getHeight(), 0, 0, 4, 4, 7);
        mAnimBoom2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimMimo1 = new AnimatedFrame(res.textureAtlasMimo, res.textureAtlasMimo.getWidth(), res.textureAtlasMimo.getHeight(), 0, 0, 2, 4, 7);
        mAnimMimo1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimBoom1 = new AnimatedFrame(res.textureAtlasBoom, res.textureAtlasBoom.getWidth(), res.textureAtlasBoom.getHeight(), 0, 0, 4, 4, 7);
        mAnimBoom1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);

        mAnimBtnPlane1 = new AnimatedFrame(res.textureAtlasPlaneBtn, res.textureAtlasPlaneBtn.getWidth(), res.textureAtlasPlaneBtn.getHeight(), 0, 0, 1, 3, 3);
        mAnimBtnPlane1.setAnimation(5, AnimatedFrame.AnimationMode.PINGPONG, -1, null);
        mAnimBtnPlane2 = new AnimatedFrame(res.textureAtlasPlaneBtn, res.textureAtlasPlaneBtn.getWidth(), res.textureAtlasPlaneBtn.getHeight(), 0, 0, 1, 3, 3);
        mAnimBtnPlane2.setAnimation(5, AnimatedFrame.AnimationMode.PINGPONG, -1, null);
        //AirDefense
        mAnimAirDef1 = new AnimatedFrame(res.textureAtlasAirDef, res.textureAtlasAirDef.getWidth(), res.textureAtlasAirDef.getHeight(), 0, 0, 2, 4, 8);
        mAnimAirDef1.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimAirDef2 = new AnimatedFrame(res.textureAtlasAirDef, res.textureAtlasAirDef.getWidth(), res.textureAtlasAirDef.getHeight(), 0, 0, 2, 4, 8);
        mAnimAirDef2.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, null);
        //Mines
        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl, res.textureAtlasMineExpl.getWidth(), res.textureAtlasMineExpl.getHeight(), 0, 0, 3, 3, 7);
        //Otschet
        mAnimOtschet = new AnimatedFrame(res.textureAtlasOtschet, res.textureAtlasOtschet.getWidth(), res.textureAtlasOtschet.getHeight(), 0, 0, 3, 3, 9);

        //NumberCounts
        mNumperPlane = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 12);
        mNumperAirDef = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(), res.textureAtlasCifr.getHeight(), 3, 4, 12);
        //smoke
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);
        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);

        // This processor is replaced further down by the multiplexer, which holds this scene and
        // is also handed to PopupPause.
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        //Popups
        mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {
            // Closes the popup; during play (_shot set) it also tells the peer with an 8000
            // message and starts the exit transition back to the menu, since _back is set.
            @Override
            public void onYes() {//yes
                if (isPopupPause) {
                    mPopupPause.closePopup();
                    isPopupPause = false;
                }
                // Before play has started _shot is false, so yes only closes the popup and nothing
                // is sent.
                if (_shot) {
                    send("8000 2 2");
                    _timerPerehod = true;
                    _back = true;
                }
            }

            // Resumes locally and sends 3200 so the peer's parseXY also closes its popup.
            @Override
            public void onNo() {//no
                if (isPopupPause) {
                    setPauseOff();
                    send("3200");
                }
            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);

        // From here on send() goes out through actionResolver.sendMsg; the ad position is set for
        // this scene.
        mg.actionResolver.setScene(this);
        mg.actionResolver.setPositionAdvt(2);
    }

    /**
     * Per-frame game logic, called from present before drawing. It runs setup sends on a frame
     * count, awards the win, recycles planes and torpedoes, and tracks the finger; nothing here
     * runs while the pause popup is open.
     */
    @Override
    public void update(float deltaTime) {
        if (!isPopupPause) {
            // Counts shown are the local planes still in yFlightPathList_P2 and local air-defense
            // rows still standing, anchored at their right edge.
            mNumperPlane.setNumber(mData.yFlightPathList_P2.size(), 345, 560, 0.4f, Number.AnchorMode.RIGHT);
            mNumperAirDef.setNumber(AirDefensePlayer_List2.size(), 145, 560, 0.4f, Number.AnchorMode.RIGHT);

            // Runs once, after PerehodStart clears _timerStartScene at 0.8 s; the countdown's end
            // listener sets _show so the turn banner appears.
            if (!_timerStartScene && _odin_raz5) {
                _odin_raz5 = false;
                _startAnimOtschet = true;
                mAnimOtschet.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimOtschet = false;
                        _show = true;
                    }
                });
            }

            // kol_kadrov counts rendered frames, not seconds, and only while some staged send is
            // still pending. At 60 fps the ship layout goes out on frame 51 (about 0.85 s), air
            // defense on 81, mines on 101 and planes on 121, each in its own message.
            if (_odin_raz ||
                    _odin_raz2 ||
                    _odin_raz3 ||
                    _odin_raz4) {
                kol_kadrov++;
            }
            if (kol_kadrov > 50 && _odin_raz) {
                _odin_raz = false;
                // mass is the 3000 ship-layout message built in Arrangement_of_ships_Player2.
                send(mass);
            }
            if (kol_kadrov > 80 && _odin_raz2) {
                _odin_raz2 = false;
                // Air defense, mines and planes are each sent only when the local list is
                // non-empty, so a side with none of them sends nothing for that step.
                if (mData.yLineOfDefenseList_P2.size() != 0) {
                    send(mData.massAirDef2);
                }
            }
            if (kol_kadrov > 100 && _odin_raz3) {
                _odin_raz3 = false;
                if (mData.xTexturesMinePlayer2.size() != 0) {
                    send(mData.massMines2);
                }
            }
            if (kol_kadrov > 120 && _odin_raz4) {
                _odin_raz4 = false;
                if (mData.yFlightPathList_P2.size() != 0) {
                    send(mData.massPlane2);
                }
                // After the last staged send play begins: _shot lets read pass messages to
                // parseXY. The first battle (battlesBluetooth 0) opens with the opponent's turn;
                // later battles give the first turn to this side only if it won the previous one
                // (_winP2 set, _winP1 clear).
                _shot = true;
                if (mData.battlesBluetooth == 0) {
                    _showYou = false;
                    _showOpp = true;
                    _shot_p1 = false;
                } else {
                    if (mData._winP2 && !mData._winP1) {
                        _showYou = true;
                        _showOpp = false;
                        _shot_p1 = true;
                    } else {
                        _showYou = false;
                        _showOpp = true;
                        _shot_p1 = false;
                    }
                }
            }

            // j_pobeda_Player1 grows when a local ship on the right field is sunk, so 10 means all
            // ten local ships are gone. All opponent ships are then revealed, shooting stops, and
            // _addCoins makes the tally run once: 10 points here, 30 on a win.
            if (j_pobeda_Player1 == 10) {
                for (int i = 0; i < boolShip1.length; i++)
                    boolShip1[i] = true;
                _shot_p1 = false;
                _shot = false;
                if (_addCoins) {
                    _addCoins = false;
                    _timerPobeda = true;
                    mData.battlesBluetooth++;
                    mData.winBluetooth_P1++;
                    mData.score_P2 = mData.score_P2 + 10;
                }
            }
            // j_pobeda_Player2 grows when an opponent ship on the left field is sunk; 10 means
            // this side has sunk the whole enemy fleet.
            if (j_pobeda_Player2 == 10) {
                for (int i = 0; i < boolShip2.length; i++)
                    boolShip2[i] = true;
                _shot_p1 = false;
                _shot = false;
                if (_addCoins) {
                    _addCoins = false;
                    _timerPobeda = true;
                    mData.battlesBluetooth++;
                    mData.winBluetooth_P2++;
                    mData.score_P2 = mData.score_P2 + 30;
                }
            }
            // Five seconds after a win is decided the exit transition starts and the winner is
            // stored in Data, where the next battle's turn order reads it.
            if (_timerPobeda) timerPobeda = timerPobeda + deltaTime;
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
            //Replace_Plane/AirDef_things
            if (xFlight2 < -129 && _planeGo2 && !_plane_crash2) {//P2
                // The own plane has left the screen on the left (x below −129) without being shot
                // down: its row is dropped from the head of the list, the launch button is
                // re-armed and the next plane may drop a torpedo.
                _planeGo2 = false;
                xFlight2 = 1050;
                mData.yFlightPathList_P2.remove(0);
                _tapBtnPlane1 = true;
                _createTorpedo2 = true;
            }
            // A shot-down plane is kept flying until x < −700 so its fall stays visible, then its
            // row is dropped and the turn passes to the opponent (_shot_p1 false, _player_shoots
            // 1).
            if (xFlight2 < -700 && _planeGo2 && _plane_crash2) {
                _planeGo2 = false;
                xFlight2 = 1050;
                _plane_crash2 = false;
                mData.yFlightPathList_P2.remove(0);
                _shot_p1 = false;
                mData._player_shoots = 1;
                _createTorpedo2 = true;
                _tapBtnPlane1 = true;
            }
            // When the plane passes x = 500 a torpedo starts at x = 550 on the plane's row; the
            // head of yFlightPathList_P2 is still this plane's row because rows are removed only
            // once the plane leaves.
            if (xFlight2 < 500 && _createTorpedo2 && !_plane_crash2) {
                _createTorpedo2 = false;
                yTorpedo2 = mData.yFlightPathList_P2.get(0);
                torpedo2 = new Rectangle(550, yTorpedo2, 55, 43);
                _torpedoGo2 = true;
            }
            // The torpedo is tested every frame at a point 10 px inside its rectangle; Shot_P1
            // only acts on cells still open in bool1, so each cell it crosses is resolved at most
            // once.
            if (_torpedoGo2) {
                Shot_P1(torpedo2.getX() + 10, torpedo2.getY() + 10);
            }
            // The torpedo crossed the whole field without hitting a ship, so the turn passes to
            // the opponent and the start x is restored for the next launch.
            if (xTorpedo2 < -55 && _torpedoGo2 && !_plane_crash2) {
                _torpedoGo2 = false;
                xTorpedo2 = 550;
                _shot_p1 = false;
                mData._player_shoots = 1;
            }
            // The opponent's plane flies rightward from −135; passing the window width without a
            // crash drops its row and arms its torpedo.
            if (xFlight1 > MyGdxGame.WinWconst && _planeGo1 && !_plane_crash1) {//P1
                _planeGo1 = false;
                xFlight1 = -135;
                mData.yFlightPathList_P1.remove(0);
                _createTorpedo1 = true;
            }
            // After a crash the opponent plane flies on until x > 1724, then its row is dropped
            // and the turn returns to this side (_shot_p1 true, _player_shoots 2).
            if (xFlight1 > 1724 && _planeGo1 && _plane_crash1) {
                _planeGo1 = false;
                xFlight1 = -135;
                _plane_crash1 = false;
                mData.yFlightPathList_P1.remove(0);
                _shot_p1 = true;
                mData._player_shoots = 2;
                _createTorpedo1 = true;
            }
            // The opponent's torpedo starts at x = 495 on the plane's row once the plane passes x
            // = 485.
            if (xFlight1 > 485 && _createTorpedo1 && !_plane_crash1) {
                _createTorpedo1 = false;
                yTorpedo1 = mData.yFlightPathList_P1.get(0);
                torpedo1 = new Rectangle(495, yTorpedo1, 55, 43);
                _torpedoGo1 = true;
            }
            if (_torpedoGo1) {
                Shot_P2(torpedo1.getX() + 10, torpedo1.getY() + 10);
            }
            // An opponent torpedo that leaves the screen to the right without a ship hit hands the
            // turn back to this side.
            if (xTorpedo1 > MyGdxGame.WinWconst && _torpedoGo1 && !_plane_crash1) {
                _torpedoGo1 = false;
                xTorpedo1 = 495;
                _shot_p1 = true;
                mData._player_shoots = 2;
            }
            // Both timers only accumulate while their flag is set; PerehodStart and Perehod pick
            // transition frames from them.
            if (_timerStartScene)
                TimerStartScene = TimerStartScene + deltaTime;
            if (_timerPerehod)
                TimerPerehod = TimerPerehod + deltaTime;
            //Pricel
            pricel_draw = 0;
            if (_finger_touches) {
                // Converts the raw touch position into game coordinates: subtract the viewport
                // origin, scale by WinWconst/svW, and flip y because screen y grows downward. With
                // svX = 0 and svW = WinWconst, x stays unchanged, and a touch at screen y = svY
                // maps to y = WinHconst.
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
                y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;

                if (Playing_Fields1.contains(x_finger, y_finger) && _shot_p1)
                    drawPricel(cellsPlayer1);//P2

                // Hovering the finger over the plane button switches its icon to the animated
                // version; touchUp switches it back off.
                if (BtnPlane2.contains(x_finger, y_finger)) {//P2
                    _startAnimBtnPlane1 = true;
                } else {
                    _startAnimBtnPlane1 = false;
                }
            }
        }
    }

    /**
     * Runs update first, then draws back to front: background, counters, buttons, mine blasts,
     * mines, markers and ships of both fields, then moving torpedoes, planes and smoke, banners,
     * transitions and finally the popup.
     */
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

        // The plane button uses the static texture unless the finger is hovering over it.
        if (!_startAnimBtnPlane1) batch.draw(res.texturePlaneBattle, 245, 480);
        if (_startAnimBtnPlane1)
            batch.draw(mAnimBtnPlane1.getKeyFrame(deltaTime), 245, 480);

        // _startAnimAirDef2 is raised when a local air-defense row downs the opponent's plane and
        // cleared by the animation's end listener.
        if (!_startAnimAirDef2)
            batch.draw(res.textureAirDefense, 15, 480);
        if (_startAnimAirDef2)
            batch.draw(mAnimAirDef2.getKeyFrame(deltaTime), 15, 480);

        //Explosion of mine for player_1
        if (_startAnimMineExpl) {
            // A mine on the local field hit by the opponent: the blast is drawn on that mine and
            // on the matching cell 516 px to the left, where Check_after_getting_mine_explosion_P2
            // applies its effect.
            TextureRegion tpm = mAnimMineExplosion.getKeyFrame(deltaTime);
            batch.draw(tpm, x_animMine, y_animMine);
            batch.draw(tpm, x_animMine - 516, y_animMine);
        }
        //Explosion of mine for player_2
        if (_startAnimMineExpl2) {
            // A mine on the opponent field hit by this side: the blast is drawn there and mirrored
            // 516 px to the right, matching Check_after_getting_mine_explosion_P1.
            TextureRegion tpm = mAnimMineExplosion.getKeyFrame(deltaTime);
            batch.draw(tpm, x_animMine, y_animMine);
            batch.draw(tpm, x_animMine + 516, y_animMine);
        }
        //Mines
        for (int i = 0; i < mData.minesListPlayer2.size(); i++) {
            // Only local mines are drawn; their rectangles were already moved to the right field
            // by setMinesP2.
            Rectangle rectTemp = mData.minesListPlayer2.get(i);
            batch.draw(res.textureMina, rectTemp.getX(), rectTemp.getY());
        }
        //mimo
        int j = 0;
        // Marker positions live in parallel x and y lists; bounding by both sizes keeps the loop
        // safe if one list is longer.
        for (int j4 = 0; j4 < xTextures1.size() && j4 < yTextures1.size(); j4++) {
            batch.draw(res.textureMimo, xTextures1.get(j4), yTextures1.get(j4));//P1
        }
        if (_startAnimMimo1)
            batch.draw(mAnimMimo1.getKeyFrame(deltaTime), x_texture1, y_texture1);
        // Opponent ships stay hidden until boolShip1 marks them sunk or the win reveal sets every
        // flag; j follows the order ships were added in add_to_List, the same order Shot_P1 uses
        // for j5.
        for (TextureRegion ts : mData.regions_ship_player1) {//P1
            if (boolShip1[j])
                batch.draw(ts, mData.xTexturesShipPlayer1.get(j), mData.yTexturesShipPlayer1.get(j));
            j++;
        }
        for (int j4 = 0; j4 < xTexturesRanen1.size() && j4 < yTexturesRanen1.size(); j4++) {
            batch.draw(res.textureRanen, xTexturesRanen1.get(j4), yTexturesRanen1.get(j4));
        }
        if (_StartAnimBoom1) batch.draw(mAnimBoom1.getKeyFrame(deltaTime), x_animBoom1, y_animBoom1);
        //mimo
        int j4 = 0;
        // Markers for the local field are stored with field coordinates already, so no offset is
        // added here.
        for (int i = 0; i < xTextures2.size() && i < yTextures2.size(); i++) {//P2
            batch.draw(res.textureMimo, xTextures2.get(i), yTextures2.get(i));//P2
        }
        if (_startAnimMimo2)
            batch.draw(mAnimMimo2.getKeyFrame(deltaTime), x_texture2, y_texture2);
        for (TextureRegion ts : mData.regions_ship_player2) {//P2
            // Local ships are always visible; their texture coordinates in Data are unshifted, so
            // 516 is added here while the hit-test rectangles were shifted in the constructor.
            batch.draw(ts, 516 + mData.xTexturesShipPlayer2.get(j4), mData.yTexturesShipPlayer2.get(j4));
            j4++;
        }
        for (int i = 0; i < xTexturesRanen2.size() && i < yTexturesRanen2.size(); i++) {
            batch.draw(res.textureRanen, xTexturesRanen2.get(i), yTexturesRanen2.get(i));
        }
        if (_StartAnimBoom2) batch.draw(mAnimBoom2.getKeyFrame(deltaTime), x_animBoom2, y_animBoom2);
        // pricel_draw is 1 only when drawPricel found a cell under the finger during this frame's
        // update.
        if (pricel_draw == 1) batch.draw(res.texturePricel, x_pricel, y_pricel);
        //Torpedos
        if (!isPopupPause) {
            //Torpedo for player_2
            if (_torpedoGo2) {//P2
                // Both torpedoes move 150 px/s at any frame rate, so the two phones keep in step.
                xTorpedo2 = xTorpedo2 - 150 * deltaTime;
                // Keeping torpedo2 in step with the drawn position lets the next update probe the
                // cells it now covers.
                torpedo2.set(xTorpedo2, yTorpedo2, 55, 43);
                batch.draw(res.textureTorpedoPC, xTorpedo2, yTorpedo2);
            }
            //Airplane for player_2
            if (_planeGo2) {//P2
                // The plane moves left at 250 px/s and rides 43 px below its row value.
                if (!_plane_crash2) {//P2
                    xFlight2 = xFlight2 - 250 * deltaTime;
                    yFlight2 = mData.yFlightPathList_P2.get(0) - 43;
                    batch.draw(res.texturePlane, xFlight2, yFlight2);
                    // The plane is tested at its left edge, 64 px up, against the opponent's
                    // air-defense rows (x 0–520, 86 high). On a hit the plane crashes, any torpedo
                    // is cancelled and that row is marked for removal.
                    for (Rectangle _airDef : AirDefensePlayer_List1) {//P2
                        if (_airDef.contains(xFlight2, yFlight2 + 64)) {
                            _plane_crash2 = true;
                            if (Data._sound == 1) {
                                res.sPlaneGo.stop();
                                res.sAirDefense.play(1);
                                res.sPlaneGo.stop();
                                res.sPlaneCrash.play();
                            }
                            _torpedoGo2 = false;
                            _deleteAirDefPlayer1 = true;
                            AirDefenseDeletePlayer1 = _airDef;
                        }
                    }
                    // The row is removed after the loop, because removing it while iterating the
                    // same list would throw ConcurrentModificationException.
                    if (_deleteAirDefPlayer1) {
                        _deleteAirDefPlayer1 = false;
                        AirDefensePlayer_List1.remove(AirDefenseDeletePlayer1);
                    }
                }
                // A crashing plane keeps its leftward speed and drifts 30 px/s upward until update
                // retires it past x = −700.
                if (_plane_crash2) {//P2
                    xFlight2 = xFlight2 - 250 * deltaTime;
                    yFlight2 = yFlight2 + 30 * deltaTime;
                    batch.draw(res.texturePlane, xFlight2, yFlight2);
                    // Smoke is created once per crash; addSmoke2 is re-armed only after the trail
                    // drifts past x = −3000.
                    if (addSmoke2) {
                        addSmoke2 = false;
                        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 3, 3, 7, 0.1f);
                        x_Smoke2 = xFlight2;
                        y_Smoke2 = yFlight2 + 63;
                        _smokeGo2 = true;
                    }
                }
            }
            //Particles for player_2
            if (_smokeGo2) {
                // The smoke trail moves at the plane's speed and drift, so it stays attached to
                // the falling plane with a fixed offset.
                x_Smoke2 = x_Smoke2 - 250 * deltaTime;
                y_Smoke2 = y_Smoke2 + 30 * deltaTime;
                mSmoke2.present(batch, deltaTime, x_Smoke2 + 120, y_Smoke2 - 10);
            }
            // The trail resets only after travelling far off screen; before the first crash
            // x_Smoke2 is 0, so this does not fire.
            if (x_Smoke2 < -3000) {
                _smokeGo2 = false;
                addSmoke2 = true;
            }
            //Torpedo for player_1
            if (_torpedoGo1) {//P1
                // The opponent torpedo moves right; torpedo1 follows it for the next Shot_P2
                // probe.
                xTorpedo1 = xTorpedo1 + 150 * deltaTime;
                torpedo1.set(xTorpedo1, yTorpedo1, 55, 43);
                batch.draw(res.textureTorpedo, xTorpedo1, yTorpedo1);
            }
            //Airplane for player_1
            if (_planeGo1) {//P1
                // Mirror of the local plane: rightward at 250 px/s, tested against local
                // air-defense rows that start at x = 455.
                if (!_plane_crash1) {//P1
                    xFlight1 = xFlight1 + 250 * deltaTime;
                    yFlight1 = mData.yFlightPathList_P1.get(0) - 43;
                    batch.draw(res.texturePlaneBattle, xFlight1, yFlight1);
                    for (Rectangle _airDef : AirDefensePlayer_List2) {//P1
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
                            //Animation of anti-aircraft gun for player_1
                            _startAnimAirDef2 = true;
                            mAnimAirDef2.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                                @Override
                                public void OnEndAnimation() {
                                    _startAnimAirDef2 = false;
                                }
                            });
                        }
                    }
                    // Removed after the loop for the same reason as the opponent's row above.
                    if (_deleteAirDefPlayer2) {
                        _deleteAirDefPlayer2 = false;
                        AirDefensePlayer_List2.remove(AirDefenseDeletePlayer2);
                    }
                }
                // A downed opponent plane drifts 30 px/s downward while still moving right until
                // retired past x = 1724.
                if (_plane_crash1) {//P1
                    xFlight1 = xFlight1 + 250 * deltaTime;
                    yFlight1 = yFlight1 - 30 * deltaTime;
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
//Particles for player_1
            if (_smokeGo) {
                // The trail mirrors the opponent plane's motion; it is reset once it passes x =
                // 3000.
                x_Smoke = x_Smoke + 250 * deltaTime;
                y_Smoke = y_Smoke - 30 * deltaTime;
                mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke - 5);
            }
            if (x_Smoke > 3000) {
                _smokeGo = false;
                addSmoke = true;
            }
        }

        // Countdown drawn over the fields until its end listener hides it.
        if (_startAnimOtschet) {
            batch.draw(mAnimOtschet.getKeyFrame(deltaTime), 172, 158);
        }

        // _show is cleared on each touch and each play message, so the banner appears only until
        // the next interaction.
        if (_showOpp && _show)
            batch.draw(res.textureOppShoot, 43, 210);
        if (_showYou && _show)
            batch.draw(res.textureYouShoot, 43, 210);

        // Transition frames are drawn inside the same batch, above the game and below the popup.
        if (_timerPerehod) Perehod();
        if (_timerStartScene) PerehodStart();

        mPopupPause.present(batch, deltaTime);
        batch.end();

        // After 0.55 s of the exit transition the scene switches: to the menu when leaving through
        // the popup or an 8000 message, otherwise to the final scene.
        if (_timerPerehod && TimerPerehod > 0.55) {
            if (_back) {
                mg.setScene(new MenuScene(mg));
            }
            if (mData._winP1 || !mData._winP1) {
                if (!_back) {
                    mg.setScene(new FinalScene_P2(mg));
                }
            }
        }
    }

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    SpriteBatch batch;
    /**
     * The air-defense rows downed during the current frame; kept here so they can be removed after
     * iteration ends.
     */
    private Rectangle AirDefenseDeletePlayer1, AirDefenseDeletePlayer2, BtnPlane2, torpedo2, torpedo1;
    private ArrayList<Rectangle> AirDefensePlayer_List1;
    /**
     * Replaced with a new list by Filling_AirDefensePlayer2_List in the constructor.
     */
    private ArrayList<Rectangle> AirDefensePlayer_List2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> aroundListPlayer2 = new ArrayList<Rectangle>();
    private AnimatedFrame mAnimMimo2, mAnimBoom2, mAnimMimo1, mAnimBoom1, mAnimBtnPlane1, mAnimBtnPlane2;
    private AnimatedFrame mAnimAirDef1, mAnimAirDef2, mAnimMineExplosion, mAnimOtschet;
    /**
     * The 3000 ship-layout message: code, ten x values, ten y values, ten widths, ten heights.
     */
    private String mass;
    private Number mNumperPlane, mNumperAirDef;
    int kol_ships;
    /**
     * Sunk-ship tallies (ten ends the game); pricel_draw is 1 when the sight should be drawn.
     */
    private int j_pobeda_Player1, j_pobeda_Player2, pricel_draw;
    /**
     * Torpedo start positions; the same values are restored whenever a torpedo ends.
     */
    private float xTorpedo2 = 550, xTorpedo1 = 495;
    private float x_texture1, y_texture1, x_texture2, y_texture2, x_ranen1, y_ranen1, x_ranen2, y_ranen2, x_pricel, y_pricel;
    private float x_finger, y_finger, x_animBoom1, y_animBoom1, x_animBoom2, y_animBoom2, x_animMine, y_animMine;
    float TimerStartScene, TimerPerehod;
    /**
     * Plane start positions: the local plane enters from the right, the opponent's from the left.
     */
    private float xFlight2 = 1050, xFlight1 = -135, yFlight1, yFlight2, timerPobeda;
    /**
     * True at start so the intro transition plays; _back selects the menu over the final scene
     * when the exit transition ends.
     */
    boolean _timerStartScene = true, _timerPerehod, _back;
    private boolean _StartAnimBoom1, _StartAnimBoom2, _deleteAirDefPlayer1, _deleteAirDefPlayer2;
    /**
     * popal_v_minu is set by the mine checks and silences the miss sound for a shot that landed on
     * a mine.
     */
    private boolean _plane_crash2, _plane_crash1, _planeGo2, _planeGo1, _createTorpedo2 = true, _createTorpedo1 = true, popal_v_minu, _timerPobeda;
    /**
     * Each _parse flag stays set until its message type is recognised, except _parseMass, which
     * read clears after the first message.
     */
    private boolean _shot, _parseMass = true, _parseMassAirDef = true, _parseMassPlane = true, _ubit2, _ubit1;
    /**
     * The _odin_raz flags make each staged setup send fire once. _tapBtnPlane1 allows one own
     * plane in flight, and _shot_p1 is true while this side may fire.
     */
    private boolean _odin_raz = true, _odin_raz2 = true, _odin_raz3 = true, _odin_raz4 = true, _odin_raz5 = true, _startAnimOtschet, _parseMassMines = true, _tapBtnPlane1 = true, _finger_touches, _show, _shot_p1;
    private boolean _startAnimAirDef2, _startAnimBtnPlane1, _addCoins = true, _startAnimMineExpl, _startAnimMineExpl2, _startAnimMimo1, _startAnimMimo2;
    private boolean _torpedoGo2, _torpedoGo1, _smokeGo, addSmoke = true, _smokeGo2, addSmoke2 = true, _showYou, _showOpp;
    /**
     * Playing_Fields1 covers the opponent's grid, x 43–473 and y 29–459, and is used for the
     * sight.
     */
    private Rectangle Playing_Fields1, cell_p1, cell_p2;
    private float x_Smoke, x_Smoke2, y_Smoke, y_Smoke2, x_cell_p1, x_cell_p2, y_cell_p1, y_cell_p2;
    private Float yTorpedo1, yTorpedo2;
    /**
     * Each list holds 100 cells, index = column × 10 + row, matching the bool1 and bool2 indices.
     */
    private ArrayList<Rectangle> cellsPlayer1 = new ArrayList<Rectangle>(), cellsPlayer2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> shipListPlayer1 = new ArrayList<Rectangle>(), shipListPlayer2 = new ArrayList<Rectangle>(), aroundListPlayer1 = new ArrayList<Rectangle>();
    /**
     * bool1 and bool2 are true while a cell has not been resolved yet; boolShip1 and boolShip2
     * flag sunk or revealed ships by list index.
     */
    private boolean[] boolShip2 = new boolean[10], bool2 = new boolean[100], boolShip1 = new boolean[10], bool1 = new boolean[100];
    /**
     * Frames counted while setup sends are pending; see update.
     */
    private int kol_kadrov;
    SmokeManager mSmoke;
    SmokeManager mSmoke2;
    InputMultiplexer inputMultiplexer;
    private PopupPause mPopupPause;

    /**
     * The regions lists collect a TextureRegion per marker, while present draws markers straight
     * from res textures using the parallel x/y lists.
     */
    ArrayList<TextureRegion> regions_mimo1 = new ArrayList<TextureRegion>();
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
    TextureRegion textRegion;

    /**
     * Applies a shot at game coordinates (x, y) to the local right-hand field; parseXY calls it
     * for the opponent's 2000 message and update calls it each frame an opponent torpedo is
     * moving. Only still-open cells are handled, a mine check runs first, and then the cell is
     * tested against every local ship, with j5 tracking the ship index.
     */
    private void Shot_P2(float x, float y) {
        boolean mimo = true;
        int j = 0, j2 = 0, j3 = 0, j4 = 0;
        int j5 = -1;
        for (Rectangle c : cellsPlayer2) {
            // j indexes cellsPlayer2 and bool2 together, so a cell already resolved is skipped.
            if (c.contains(x, y) & bool2[j]) {//P2
                //check of entering of the mine
                CheckEntering_the_Mine_P2(c.getX() + 10, c.getY() + 10);

                for (Rectangle s : shipListPlayer2) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {//P2
                        // A hit stops the opponent's torpedo and resets its start x, so one
                        // torpedo sinks into at most one ship.
                        if (_torpedoGo1) {
                            _torpedoGo1 = false;
                            xTorpedo1 = 495;
                        }
                        // Counts the ship's cells still open. The current cell is still open, so
                        // j3 == 1 means it was the last one: a 3-deck ship with two decks already
                        // hit gives j3 = 1 and is sunk.
                        for (Rectangle cel : cellsPlayer2) {
                            if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool2[j2]) {
                                j3++;
                            }
                            j2++;
                        } //check_j
                        if (j3 == 1) {
                            _ubit2 = true;
                            if (Data._sound == 1) res.sUbit.play(1);
                            if (mData._vibro == 1) Gdx.input.vibrate(ms);
                            boolShip2[j5] = true;
                            // Sinking a local ship counts toward the opponent's ten needed for
                            // victory.
                            j_pobeda_Player1 = j_pobeda_Player1 + 1;
                            //Arrangement of mimo
                            for (Rectangle ar : aroundListPlayer2) {
                                // The sunk ship's zone, one cell wider on every side, is found by
                                // containment.
                                if (ar.contains(s)) {
                                    //remove a mine around the sunk ship
                                    int i = 0;
                                    // 50 is used as "no mine found"; if several mines lie in the
                                    // zone only the last one matched is removed.
                                    int i_dell = 50;
                                    for (Rectangle _mine : mData.minesListPlayer2) {
                                        if (ar.contains(_mine.getX() + 10, _mine.getY() + 10)) {
                                            i_dell = i;
                                        }
                                        i++;
                                    }
                                    if (i_dell != 50) mData.minesListPlayer2.remove(i_dell);

                                    //close the cells around the sunk ship
                                    for (Rectangle ce : cellsPlayer2) {
                                        // Every cell in the zone is closed; those outside the ship
                                        // also get a marker straight away, without animation.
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
                        //Explosion of wounded player_2
                        _StartAnimBoom2 = true;
                        // The hit cell closes now, while its wound marker is added only when the
                        // blast animation ends.
                        bool2[j] = false;
                        mimo = false;
                        x_ranen2 = c.getX();
                        y_ranen2 = c.getY();

                        x_animBoom2 = x_ranen2 - 43;
                        y_animBoom2 = y_ranen2 - 43;
                        mAnimBoom2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                _StartAnimBoom2 = false;
                                textRegion = new TextureRegion(res.textureRanen);
                                regions_ranen2.add(textRegion);
                                xTexturesRanen2.add(x_ranen2);
                                yTexturesRanen2.add(y_ranen2);
                            }
                        });
                        // A plain hit plays the wound sound; a sinking already played its own
                        // sound above, and _ubit2 is reset for the next hit.
                        if (!_ubit2) {
                            if (Data._sound == 1) res.sRanen.play(1);
                            if (mData._vibro == 1) Gdx.input.vibrate(ms);
                        }
                        _ubit2 = false;
                    }
                } //check_s
                // Miss on the local field. During a torpedo run the marker is added at once and
                // the turn is unchanged; a direct shot plays the sound (unless it hit a mine) and
                // hands the turn to this side when the animation ends.
                if (mimo) {//P2
                    bool2[j] = false;
                    x_texture2 = c.getX();
                    y_texture2 = c.getY();
                    if (_torpedoGo1) {//P2
                        textRegion = new TextureRegion(res.textureMimo);
                        regions_mimo2.add(textRegion);
                        xTextures2.add(x_texture2);
                        yTextures2.add(y_texture2);
                    } else {
                        if (Data._sound == 1 && popal_v_minu == false)
                            res.sMimo.play(1);
                        //Animation of missing player_2
                        _startAnimMimo2 = true;
                        mAnimMimo2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                textRegion = new TextureRegion(res.textureMimo);
                                regions_mimo2.add(textRegion);
                                xTextures2.add(x_texture2);
                                yTextures2.add(y_texture2);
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
     * Looks for a local mine under the shot point. When one is found it is removed and
     * popal_v_minu is set; for a direct shot, not a torpedo, the blast animation starts and the
     * same grid cell on the opponent's field, 516 px left, is resolved too.
     */
    private void CheckEntering_the_Mine_P2(float _x, float _y) {//P2
        // Prints a trace line to standard output on each call.
        System.out.println("CheckEntering_the_Mine_P2()");
        int i = 0;
        int i_dell = 50;
        for (Rectangle _mine : mData.minesListPlayer2) {
            if (_mine.contains(_x, _y)) {
                i_dell = i;
            }
            i++;
        }
        // The 50 sentinel means no mine contained the point.
        if (i_dell == 50) {
            popal_v_minu = false;
        }
        if (i_dell != 50) {
            mData.minesListPlayer2.remove(i_dell);
            popal_v_minu = true;
            if (Data._sound == 1 && _torpedoGo1 == false)
                res.sMineExplosion.play(1);
            //Starting the explosion of the mine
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
                // The point moves 516 px left onto the matching cell of the opponent field, so
                // cell (col, row) on one side answers with cell (col, row) on the other.
                Check_after_getting_mine_explosion_P2(_x - 516, _y);
            }
        }
    }

    /**
     * Resolves the mine's rebound shot on the opponent's field. It follows the same hit, sink and
     * miss rules as Shot_P1, but places markers immediately, with no sounds, animations, torpedo
     * handling or turn change, and without checking that field's mines.
     */
    private void Check_after_getting_mine_explosion_P2(float _x, float _y) {//P2
        System.out.println("Check_after_getting_mine_explosion_P2()");
        boolean mimo = true;
        int j = 0, j2 = 0, j3 = 0, j4 = 0;
        int j5 = -1;
        for (Rectangle c : cellsPlayer1) {
            // Only an open cell under the point is resolved; a rebound onto an already shot cell
            // does nothing.
            if (c.contains(_x, _y) & bool1[j]) {//P1
                for (Rectangle s : shipListPlayer1) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {//P1
                        for (Rectangle cel : cellsPlayer1) {//P1
                            if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool1[j2]) {
                                j3++;
                            }
                            j2++;
                        }
                        if (j3 == 1) {//P1
                            boolShip1[j5] = true;
                            // A sinking caused by a mine rebound still counts toward this side's
                            // ten.
                            j_pobeda_Player2 = j_pobeda_Player2 + 1;
                            for (Rectangle ar : aroundListPlayer1) {
                                if (ar.contains(s)) {
                                    for (Rectangle ce : cellsPlayer1) {//P1
                                        if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {
                                            bool1[j4] = false;
                                            if (!s.contains(ce.getX() + 10, ce.getY() + 10)) {//P1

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
                        //Wounded
                        bool1[j] = false;
                        mimo = false;
                        x_ranen1 = c.getX();
                        y_ranen1 = c.getY();

                        textRegion = new TextureRegion(res.textureRanen);
                        regions_ranen1.add(textRegion);
                        xTexturesRanen1.add(x_ranen1);
                        yTexturesRanen1.add(y_ranen1);
                    }
                } //check_s
                if (mimo) {//P1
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
     * Applies this side's shot, from a tap or a moving local torpedo, to the opponent's left-hand
     * field. Turn handling: the turn is taken away as soon as an open cell is hit, returned when a
     * hit animation ends, and stays with the opponent after a direct miss.
     */
    private void Shot_P1(float x, float y) {
        boolean mimo = true;
        int j = 0, j2 = 0, j3 = 0, j4 = 0;
        int j5 = -1;
        for (Rectangle c : cellsPlayer1) {
            if (c.contains(x, y) & bool1[j]) {//P1
                // Clearing the turn first stops a second tap from firing before this shot is
                // resolved.
                _shot_p1 = false;
                //check of entering of the mine
                CheckEntering_the_Mine_P1(c.getX() + 10, c.getY() + 10);

                for (Rectangle s : shipListPlayer1) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {//P1
                        _shot_p1 = false;
                        if (_torpedoGo2) {
                            _torpedoGo2 = false;
                            xTorpedo2 = 550;
                        }
                        for (Rectangle cel : cellsPlayer1) {
                            if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool1[j2]) {
                                j3++;
                            }
                            j2++;
                        } //check_j
                        // Same counting rule as in Shot_P2: one open cell left, the current one,
                        // means the ship sinks.
                        if (j3 == 1) {
                            _ubit1 = true;
                            if (Data._sound == 1) res.sUbit.play(1);
                            if (mData._vibro == 1) Gdx.input.vibrate(ms);
                            boolShip1[j5] = true;
                            j_pobeda_Player2 = j_pobeda_Player2 + 1;
                            //Arrangement of mimo
                            for (Rectangle ar : aroundListPlayer1) {
                                // Clears one mine and closes every cell around the sunk opponent
                                // ship, as Shot_P2 does for the local field.
                                if (ar.contains(s)) {
                                    //remove a mine around the sunk ship
                                    int i = 0;
                                    int i_dell = 50;
                                    for (Rectangle _mine : mData.minesListPlayer1) {
                                        if (ar.contains(_mine.getX() + 10, _mine.getY() + 10)) {
                                            i_dell = i;
                                        }
                                        i++;
                                    }
                                    if (i_dell != 50) mData.minesListPlayer1.remove(i_dell);

                                    //close the cells around the sunk ship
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
                        //Explosion of wounded player_1
                        _StartAnimBoom1 = true;
                        // The hit cell closes now; the boom animation's end listener returns the
                        // turn and adds the wound marker.
                        bool1[j] = false;
                        mimo = false;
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
                            if (Data._sound == 1) res.sRanen.play(1);
                            if (mData._vibro == 1) Gdx.input.vibrate(ms);
                        }
                        _ubit1 = false;
                    }
                } //check_s
                // Miss on the opponent field: markers are added at once during a torpedo run,
                // otherwise after the animation; in both cases the turn stays with the opponent.
                if (mimo) {//P1
                    bool1[j] = false;
                    x_texture1 = c.getX();
                    y_texture1 = c.getY();
                    if (_torpedoGo2) {
                        textRegion = new TextureRegion(res.textureMimo);
                        regions_mimo1.add(textRegion);
                        xTextures1.add(x_texture1);
                        yTextures1.add(y_texture1);
                    } else {
                        _shot_p1 = false;
                        //Animation of missing player_1
                        if (Data._sound == 1 && popal_v_minu == false)
                            res.sMimo.play(1);
                        _startAnimMimo1 = true;
                        mAnimMimo1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                textRegion = new TextureRegion(res.textureMimo);
                                regions_mimo1.add(textRegion);
                                xTextures1.add(x_texture1);
                                yTextures1.add(y_texture1);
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
     * Mirror of CheckEntering_the_Mine_P2 for the opponent's mines, which come from the 6000
     * message.
     */
    private void CheckEntering_the_Mine_P1(float _x, float _y) {//P1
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
            if (Data._sound == 1 && _torpedoGo2 == false)
                res.sMineExplosion.play(1);
            //Starting the explosion of the mine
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
                // The rebound moves 516 px right onto the matching cell of the local field.
                Check_after_getting_mine_explosion_P1(_x + 516, _y);
            }
        }
    }

    /**
     * Resolves a rebound onto the local field with immediate markers; a sinking here counts toward
     * the opponent's ten.
     */
    private void Check_after_getting_mine_explosion_P1(float _x, float _y) {
        boolean mimo = true;
        int j = 0, j2 = 0, j3 = 0, j4 = 0;
        int j5 = -1;
        for (Rectangle c : cellsPlayer2) {
            if (c.contains(_x, _y) & bool2[j]) {//P2
                for (Rectangle s : shipListPlayer2) {
                    j5++;
                    if (s.contains(c.getX() + 10, c.getY() + 10)) {//P2
                        for (Rectangle cel : cellsPlayer2) {//P2
                            if (s.contains(cel.getX() + 10, cel.getY() + 10) && bool2[j2]) {
                                j3++;
                            }
                            j2++;
                        }
                        if (j3 == 1) {//P2
                            boolShip2[j5] = true;
                            j_pobeda_Player1 = j_pobeda_Player1 + 1;
                            for (Rectangle ar : aroundListPlayer2) {
                                if (ar.contains(s)) {
                                    for (Rectangle ce : cellsPlayer2) {//P2
                                        if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {
                                            bool2[j4] = false;
                                            if (!s.contains(ce.getX() + 10, ce.getY() + 10)) {//P2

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
                        //Wounded
                        bool2[j] = false;
                        mimo = false;
                        x_ranen2 = c.getX();
                        y_ranen2 = c.getY();

                        textRegion = new TextureRegion(res.textureRanen);
                        regions_ranen2.add(textRegion);
                        xTexturesRanen2.add(x_ranen2);
                        yTexturesRanen2.add(y_ranen2);
                    }
                } //check_s
                if (mimo) {//P2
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
     * Opens all 200 cells, clears the sunk flags, and lays out both 10×10 grids of 43-px cells
     * column by column. Index 13 is column 1, row 3: on the left field that is x = 43 + 43 = 86, y
     * = 29 + 3·43 = 158.
     */
    public void Creation_of_playing_fields() {
        for (int i = 0; i < bool1.length; i++) {
            bool1[i] = true;
        }
        for (int i = 0; i < 10; i++) {
            boolShip1[i] = false;
        }

        for (int i = 0; i < bool2.length; i++) {
            bool2[i] = true;
        }
        for (int i = 0; i < 10; i++) {
            boolShip2[i] = false;
        }
        cellsPlayer2 = new ArrayList<Rectangle>();//P2
        // The right grid starts at x = 559, which is 43 + 516, so the same column and row sit
        // exactly 516 px apart on the two fields.
        x_cell_p2 = 559;
        y_cell_p2 = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // y starts at −14 so the first increment puts row 0 at y = 29.
                y_cell_p2 += 43;
                cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
                cellsPlayer2.add(cell_p2);
            }
            x_cell_p2 += 43;
            y_cell_p2 = -14;

        }

        cellsPlayer1 = new ArrayList<Rectangle>();//P1
        Playing_Fields1 = new Rectangle(43, 29, 430, 430);

        x_cell_p1 = 43;
        y_cell_p1 = -14;
        for (int i = 0; i < 10; i++) {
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
     * Moves each local ship right by 516 in place, keeps the same objects in shipListPlayer2, and
     * writes their shifted bounds as integers into the 3000 message. It needs exactly ten ships,
     * because each array holds ten and every slot is joined into the string.
     */
    private void Arrangement_of_ships_Player2() {
        String _dataX, _dataY, _dataWidth, _dataHeight;
        String[] _xStr = new String[10];
        String[] _yStr = new String[10];
        String[] _widthStr = new String[10];
        String[] _heightStr = new String[10];
        //transformation of coordinates
        int i = 0;
        for (Rectangle ship : mData.shipListPlayer2) {

            ship.set(ship.getX() + 516, ship.getY(), ship.getWidth(), ship.getHeight());
            shipListPlayer2.add(ship);

            int x = (int) ship.getX();
            int y = (int) ship.getY();
            int width = (int) ship.getWidth();
            int height = (int) ship.getHeight();

            _xStr[i] = String.valueOf(x);
            _yStr[i] = String.valueOf(y);
            _widthStr[i] = String.valueOf(width);
            _heightStr[i] = String.valueOf(height);
            i++;
        }
        _dataX = _xStr[0] + " " + _xStr[1] + " " + _xStr[2] + " " + _xStr[3] + " " + _xStr[4] + " " + _xStr[5] + " " + _xStr[6] + " " + _xStr[7] + " " + _xStr[8] + " " + _xStr[9];
        _dataY = _yStr[0] + " " + _yStr[1] + " " + _yStr[2] + " " + _yStr[3] + " " + _yStr[4] + " " + _yStr[5] + " " + _yStr[6] + " " + _yStr[7] + " " + _yStr[8] + " " + _yStr[9];
        _dataWidth = _widthStr[0] + " " + _widthStr[1] + " " + _widthStr[2] + " " + _widthStr[3] + " " + _widthStr[4] + " " + _widthStr[5] + " " + _widthStr[6] + " " + _widthStr[7] + " " + _widthStr[8] + " " + _widthStr[9];
        _dataHeight = _heightStr[0] + " " + _heightStr[1] + " " + _heightStr[2] + " " + _heightStr[3] + " " + _heightStr[4] + " " + _heightStr[5] + " " + _heightStr[6] + " " + _heightStr[7] + " " + _heightStr[8] + " " + _heightStr[9];
        // Result: "3000" followed by four space-separated groups of ten, the layout parseMass
        // expects (tokens 1–10 x, 11–20 y, 21–30 width, 31–40 height).
        mass = "3000 " + _dataX + " " + _dataY + " " + _dataWidth + " " + _dataHeight;
        //Arrangement of shipBoundaries
        for (Rectangle around : mData.aroundListPlayer2) {
            // The zones are copied into new shifted rectangles, so the zone list in Data keeps its
            // original coordinates.
            aroundListPlayer2.add(new Rectangle(around.getX() + 516, around.getY(), around.getWidth(), around.getHeight()));
        }
    }

    /**
     * Places the sight 55 px left and below the cell under the finger; pricel_draw is 1 only if
     * such a cell exists.
     */
    private void drawPricel(ArrayList<Rectangle> cells) {
        int pricel = 0;
        for (Rectangle cell : cells) {
            if (cell.contains(x_finger, y_finger)) {

                pricel = pricel + 1;
                x_pricel = cell.getX() - 55;
                y_pricel = cell.getY() - 55;
            }
        }
        if (pricel > 0) pricel_draw = 1;
        if (pricel == 0) pricel_draw = 0;
    }

    /**
     * Each local air-defense row becomes a 520×86 band starting at x = 455, across the local
     * field; opponent planes crash on entering one.
     */
    private void Filling_AirDefensePlayer2_List() {
        AirDefensePlayer_List2 = new ArrayList<Rectangle>();//P2
        for (Float _y : mData.yLineOfDefenseList_P2) {//P2
            AirDefensePlayer_List2.add(new Rectangle(455, _y, 520, 86));
        }
    }

    /**
     * Intro transition: frames 5 down to 1 in time windows ending at 0.55, 0.6125, 0.675, 0.7375
     * and 0.8 s. Past 0.8 s the flag clears and update starts the countdown.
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
        if (_timerStartScene && TimerStartScene > 0.8)
            _timerStartScene = false;
    }

    /**
     * Exit transition: frames 1 up to 5, the last held from 0.25 s; present switches scene once
     * the timer passes 0.55 s.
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


    ///////Receipt of data
    private void parseMass(String data) {
        // Splits the message on whitespace; only a 3000 message with at least 41 tokens is turned
        // into opponent ships, ten in order, and non-integer tokens throw NumberFormatException.
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }

        if (Integer.parseInt(massiv.get(0)) == 3000) {//P1

            ArrayList<String> massX = new ArrayList<String>();
            ArrayList<String> massY = new ArrayList<String>();
            ArrayList<String> massWidth = new ArrayList<String>();
            ArrayList<String> massHeight = new ArrayList<String>();

            for (int i = 1; i < 11; i++) {
                massX.add(massiv.get(i));
            }
            for (int i = 11; i < 21; i++) {
                massY.add(massiv.get(i));
            }
            for (int i = 21; i < 31; i++) {
                massWidth.add(massiv.get(i));
            }
            for (int i = 31; i < 41; i++) {
                massHeight.add(massiv.get(i));
            }

            for (int i = 0; i < 10; i++) {
                add_to_List(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
            }
        }
    }

    /**
     * Records one opponent ship: its texture position, its hit rectangle and a zone one cell (43
     * px) wider on each side. A ship at (129, 72) of 86×43 gets the zone (86, 29, 172, 129).
     */
    private void add_to_List(String _x, String _y, String _width, String _height) {//P1

        int x = Integer.parseInt(_x);
        int y = Integer.parseInt(_y);
        int width = Integer.parseInt(_width);
        int height = Integer.parseInt(_height);

        mData.xTexturesShipPlayer1.add((float) x);
        mData.yTexturesShipPlayer1.add((float) y);

        shipListPlayer1.add(new Rectangle(x, y, width, height));
        aroundListPlayer1.add(new Rectangle(x - 43, y - 43, width + 86, height + 86));

        // Decks = long side ÷ 43 selects the horizontal or vertical texture; a square ship uses
        // the single-deck texture.
        int decks;//horizontal
        if (width > height) {
            decks = width / 43;

            if (decks == 4) textRegion = new TextureRegion(res.texture4gor);
            if (decks == 3) textRegion = new TextureRegion(res.texture3gor);
            if (decks == 2) textRegion = new TextureRegion(res.texture2gor);
        }
        if (width < height) {
            decks = height / 43;
            if (decks == 4) textRegion = new TextureRegion(res.texture4ver);
            if (decks == 3) textRegion = new TextureRegion(res.texture3ver);
            if (decks == 2) textRegion = new TextureRegion(res.texture2ver);
        }
        if (width == height) {
            textRegion = new TextureRegion(res.texture1palubnii);

        }
        mData.regions_ship_player1.add(textRegion);
        // The texture is added in the same order as the ship rectangle, so present and Shot_P1
        // share one index per ship.
        kol_ships++;

    }


    /**
     * Tries the message as the opponent's air-defense rows; the flag clears only when the 5000
     * code matches.
     */
    private void parseMassAirDef(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (Integer.parseInt(massiv.get(0)) == 5000) {

            Filling_AirDefensePlayer1_List(massiv);
            _parseMassAirDef = false;
        }
    }

    /**
     * Every token after the code is a row y; each becomes a 520×86 band from x = 0 across the
     * opponent field.
     */
    private void Filling_AirDefensePlayer1_List(ArrayList<String> massAirDef) {//P1
        int i = 0;
        for (String _y : massAirDef) {
            if (i != 0) {
                float addY = Integer.parseInt(_y);
                AirDefensePlayer_List1.add(new Rectangle(0, addY, 520, 86));
            }
            i++;
        }
    }

    /**
     * Tries the message as the opponent's flight rows (code 4000), clearing the flag when it
     * matches.
     */
    private void parseMassPlane(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }

        if (Integer.parseInt(massiv.get(0)) == 4000) {

            _parseMassPlane = false;
            add_to_yFlightPathList_P1(massiv);
        }
    }

    private void add_to_yFlightPathList_P1(ArrayList<String> massPlane) {//P1
        int i = 0;
        // The list is replaced, not appended to, so only the rows of this message remain.
        mData.yFlightPathList_P1 = new ArrayList<Float>();
        for (String _y : massPlane) {
            if (i != 0) {
                float addY = Integer.parseInt(_y);
                mData.yFlightPathList_P1.add(addY);
            }
            i++;
        }
    }

    /**
     * Handles messages during play and hides the turn banner. 2000 x y applies the opponent's
     * shot, 7000 launches the opponent's plane (its coordinates are not read), 8000 starts the
     * return to the menu, and 3300 or 3200 open or close the pause popup.
     */
    private void parseXY(String xy) {
        _show = false;
        ArrayList<String> massivXY = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(xy);
        while (st.hasMoreTokens()) {
            massivXY.add(st.nextToken());
        }

        float _shoots;
        _shoots = Float.parseFloat(massivXY.get(0));
        if (_shoots == 2000) {
            float x = Float.parseFloat(massivXY.get(1));
            float y = Float.parseFloat(massivXY.get(2));
            Shot_P2(x, y);//P2
        }
        if (_shoots == 7000) {
            _planeGo1 = true; //P1
        }
        if (_shoots == 8000) {
            isPopupPause = false;
            setPauseOff();
            _back = true;
            _timerPerehod = true;
        }
        // The state checks stop a pause echo: setPauseOn sends 3300 again, and a side already
        // paused ignores it.
        if (_shoots == 3300 && isPopupPause == false) {
            setPauseOn();
        }
        if (_shoots == 3200 && isPopupPause) {
            setPauseOff();
        }
    }

    /**
     * Tries the message as the opponent's mines (code 6000), clearing the flag when it matches.
     */
    private void parseMassMines(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (Integer.parseInt(massiv.get(0)) == 6000) {

            add_Mines(massiv);
            _parseMassMines = false;
        }
    }

    /**
     * Values after the code are split in half: the first half are x values, the rest y. "6000 43
     * 86 29 72" gives mines at (43, 29) and (86, 72); with an odd count the extra value goes to
     * the y list and is not used.
     */
    private void add_Mines(ArrayList<String> minesList) {
        ArrayList<Float> tempList = new ArrayList<Float>();
        int i = 0;
        for (String str : minesList) {
            if (i != 0) {
                float addTemp = Integer.parseInt(str);
                tempList.add(addTemp);
            }
            i++;
        }

        for (int j = 0; j < tempList.size() / 2; j++) {
            mData.xTexturesMinePlayer1.add(tempList.get(j));
        }
        for (int j = tempList.size() / 2; j < tempList.size(); j++) {
            mData.yTexturesMinePlayer1.add(tempList.get(j));
        }

        for (int n = 0; n < mData.xTexturesMinePlayer1.size(); n++) {
            mData.minesListPlayer1.add(new Rectangle(mData.xTexturesMinePlayer1.get(n), mData.yTexturesMinePlayer1.get(n), 43, 43));
        }
    }

    /**
     * Moves each local mine right by 516 and sets it to 43×43 in place, then rebuilds the list in
     * Data with the same rectangle objects.
     */
    private void setMinesP2() {//P2
        ArrayList<Rectangle> tempList = new ArrayList<Rectangle>();
        for (Rectangle _mine : mData.minesListPlayer2) {
            _mine.set(_mine.getX() + 516, _mine.getY(), 43, 43);
            tempList.add(_mine);
        }
        mData.minesListPlayer2 = new ArrayList<Rectangle>();
        for (Rectangle _mine : tempList) {
            mData.minesListPlayer2.add(_mine);
        }
    }

    /**
     * Starts finger tracking for the sight and button hover, and hides the turn banner; returns
     * false so the event keeps travelling through the multiplexer.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (!isPopupPause) {
            _finger_touches = true;
            _show = false;
        }
        return false;
    }

    /**
     * Reads the release point from Gdx.input rather than the arguments, and converts it the same
     * way update does.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!isPopupPause) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
            y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
            _finger_touches = false;
            _startAnimBtnPlane1 = false;
            //Start plane
            if (BtnPlane2.contains(x_finger, y_finger) && Data._sound == 1)
                res.sClickPlane.play(1);

            // A plane launches only if planes remain, it is this side's turn and no own plane is
            // in flight; the turn is then held until the plane or its torpedo finishes.
            if (BtnPlane2.contains(x_finger, y_finger) && mData.yFlightPathList_P2.size() > 0 && _shot_p1 && _tapBtnPlane1) {
                _planeGo2 = true;
                _shot_p1 = false;
                _tapBtnPlane1 = false;
                String xStr = String.valueOf(x_finger);
                String yStr = String.valueOf(y_finger);
                String xyShot = "7000 " + xStr + " " + yStr;
                send(xyShot);
                if (Data._sound == 1) res.sPlaneGo.play();

            }
            //Cells
            for (Rectangle _cell : cellsPlayer1) {
                // The shot is sent as the cell's point 10 px inside its corner, then applied
                // locally with the same point. Shot_P1 clears _shot_p1, so later cells in this
                // loop cannot fire on the same tap.
                if (_cell.contains(x_finger, y_finger) && _shot_p1) {
                    String xStr = String.valueOf(_cell.getX() + 10);
                    String yStr = String.valueOf(_cell.getY() + 10);
                    String xyShot = "2000 " + xStr + " " + yStr;
                    send(xyShot);
                    Shot_P1(_cell.getX() + 10, _cell.getY() + 10);
                }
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
     * Back toggles the pause popup; closing it this way sends 3200 so the peer resumes, and
     * opening sends 3300 inside setPauseOn.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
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
    public Scene setScene(int scene) {
        return null;
    }

    /**
     * Every message is offered to each parser whose flag is still set; each acts only on its own
     * leading code. The first message is always parsed as the ship layout and _parseMass is
     * cleared after it, whatever it holds.
     */
    @Override
    public void read(String data) {
        if (_parseMass) {
            parseMass(data);
            _parseMass = false;
        }
        if (_parseMassAirDef) parseMassAirDef(data);
        if (_parseMassPlane) parseMassPlane(data);
        if (_parseMassMines) parseMassMines(data);
        // In-game messages are handled only after the staged setup sends have finished and set
        // _shot.
        if (_shot) parseXY(data);
    }


    @Override
    public void setItem(int item) {
    }

    /**
     * All outgoing messages go through actionResolver.sendMsg as plain text.
     */
    @Override
    public void send(String data) {
        mg.actionResolver.sendMsg(data);
    }

    /**
     * Tells the peer to pause, opens the popup, and pauses only the plane sounds that are playing,
     * remembering them for setPauseOff.
     */
    public void setPauseOn() {
        send("3300");
        isPopupPause = true;
        mPopupPause.openPopup();

        //stop all sounds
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
     * Closes the popup locally without messaging the peer; callers that need the peer to resume
     * send 3200 themselves.
     */
    public void setPauseOff() {
        mPopupPause.closePopup();
        isPopupPause = false;

        if (color != null) {
            color.a = oldAlpha;
            batch.setColor(color);
        }

        //start all sounds
        if (playSoundPlane) {
            res.sPlaneGo.play();
            playSoundPlane = false;
        }
        if (playSoundPlaneCrash) {
            res.sPlaneCrash.play();
            playSoundPlaneCrash = false;
        }
    }

    /**
     * When the application is paused, the game pauses too and the peer is told through setPauseOn.
     */
    @Override
    public void pause() {
        setPauseOn();
    }

    @Override
    public void resume() {
    }

    /**
     * Frees the SpriteBatch created in the constructor.
     */
    @Override
    public void dispose() {
        batch.dispose();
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
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

}
