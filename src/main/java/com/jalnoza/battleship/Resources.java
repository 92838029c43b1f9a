/*
 * Loads and holds the game's sounds, music and images through one libGDX AssetManager, as either
 * an English or a Russian image set. Loading has two phases. First load() or loadRus() queues the
 * files and records the language. The manager must then finish loading, driven from outside
 * through getManager (for example with update or finishLoading). Only after that may
 * loadCompleted() copy the loaded objects into the fields, choosing the English or Russian getter
 * from the language recorded at queue time. Every texture is queued with the one parameter object
 * built in the constructor, and disposeSound releases the thirteen audio objects held in the
 * fields.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

/**
 * Sole owner of the AssetManager. The fields below are plain references to objects the manager
 * stores, and all of them stay null until loadCompleted runs. Two fields read from the same path
 * end up pointing at one and the same object, because get returns whatever the manager holds under
 * that path and type.
 */
public class Resources {

    //    SOUNDS
    public Music gulls, ocean, gudoc;
    /**
     * Sound fields hold short effects that libGDX decodes fully into memory and plays by calling
     * play on them. Like every asset field here, they remain null until loadCompleted assigns
     * them, so reading one earlier yields null.
     */
    public Sound sButton_0, sMimo, sRanen;
    /**
     * A Music field rather than a Sound. libGDX streams Music from its file instead of decoding it
     * all at once, and the load call for PlaneGo.mp3 uses Music.class, which must agree with the
     * type later passed to get.
     */
    public Music sPlaneGo;
    public Sound sUbit, sAirDefense;
    /**
     * Also queued and fetched as Music.class. The manager keys assets by type as well as path, so
     * a load and a get that disagree on the type for the same file make the get fail.
     */
    public Music sPlaneCrash;
    /**
     * MineExplosion.mp3 is an mp3 loaded as Sound. The Sound/Music split in this class therefore
     * follows the class passed to load, not the file extension.
     */
    public Sound sMineExplosion;
    public Sound sClickPlane, sRocket;

    //    TEXTURES
    Texture textureJALNOZA, textureGP, textureAdvanced, textureClassic, textureNewGameBtn, textureP1vsP2Btn,
            textureExit,
            textureBack, texturePlayButton, textureBluetooth, textureSettings, textureSettings_Down, texture4ver, texture4gor,
            texture3ver, texture3gor, texture2ver, texture2gor, texture1palubnii, textureTurnButton, textureCell, textureCellfalse,
            textureAutoBtn, textureNextBtn, textureArrOfShipsFon, textureRanen, textureWinner,
            textureGameOver, textureTest, texturePricel,
            textureGameSceneFon, textureMimo, textureStartMenuFon,
            texturePlane, textureFlightPath, texturePlaneGo, texturePlaneBattle, textureEasy_up,
            textureEasy_down, textureNormal_up, textureNormal_down, textureHard_up,
            textureHard_down, textureDifficultyLevel, textureDifficultyLevel_down,
            textureTorpedo, texturePlaneAtlas, textureTorpedoPC, texture_AtlasScore,
            textureMina, textureAirDefense, textureLineOfDefense,
            textureReset, textureAnchor, textureTotal,
            texturePlayBuy,
            textureAtlasAirDef, textureAtlasMimo,
            textureI, textureRaketa, textureAtlasRaketa
            , textureAtlas_I, textureAtlasMineExpl, textureBumaga, textureSoundBumaga,
            textureSound_on, textureSound_off, textureSound_on_down, textureSound_off_down,
            textureVibroBumaga, textureVibro_on, textureVibro_off, textureVibro_on_down, textureVibro_off_down
            , textureAtlasBoom, textureCost, texture10, texture7, texture2, textureBaks, textureAtlasPlaneBtn,
            textureAtlasCifr, textureKrestik, textureBattles, textureI_win, textureWinPC
            , textureP1_shoots, textureP2_shoots, textureP1, textureP2, textureFinalP1vsP2, textureP1Wins, textureP2Wins,
            textureP1Statisic, textureP2Statisic, textureWait, textureAtlasPoint, textureScan, textureScan_down,
            textureShowMe, textureShowMe_down, textureYouWin, textureOpponentWins, textureYou, textureOpponent, texturePlus,
            textureBaks_low, textureAtlasOtschet, textureAtlas_Smoke, textureOppShoot, textureYouShoot,
            texturePopupFon, texturePopupText, texturePopupPause, texturePopupPauseText, texturePopupRate, texturePopupRateText,
            textureYesBtn, textureYesBtnDown, textureNoBtn, textureNoBtnDown, textureCancelBtn, textureCancelBtnDown, textureRateBtn, textureRateBtnDown,
            textureAutoBtnDown, textureBackDown, texturePlayButtonDown, textureBluetoothDown, texturePlayBuyDown, textureP1vsP2BtnDown,
            textureClassicDown, textureAdvancedDown, textureJALNOZA_Down, textureGP_Down, textureResetDown, textureExitDown, textureNewGameBtnDown,
            textureNextBtnDown, texturePerehod_1, texturePerehod_2, texturePerehod_3, texturePerehod_3_1, texturePerehod_4, texturePerehod_5,
            textureTurnButtonDown;

    Texture logo;
    public Texture houseAds;

    /**
     * The single manager that every queue and get call goes through. It is created in the
     * constructor and returned by getManager, so outside code that drives loading works on this
     * same queue.
     */
    private AssetManager manager;
    /**
     * Used by every texture queued in this class. getTextureParameter returns this same object, so
     * changing its fields from outside changes the settings for later loads that pass it.
     */
    private TextureLoader.TextureParameter param;
    /**
     * 0 selects the English set and 1 the Russian set. It starts at 0, is overwritten whenever a
     * texture queue method runs, and decides which getter loadCompleted calls.
     */
    private int language = 0;

    /**
     * Only builds the texture parameter and the manager; nothing is queued or loaded yet. load or
     * loadRus, followed by a finished manager, must come before loadCompleted.
     */
    public Resources() {
        param = new TextureLoader.TextureParameter();
        // Linear filtering for both shrinking and enlarging scales sprites and buttons smoothly.
        // With genMipMaps false, no mipmap chain is built, so minification samples the full-size
        // image directly.
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = false;
        // A no-argument AssetManager resolves the relative paths below as internal files, that is,
        // files inside the packaged assets.
        manager = new AssetManager();

        houseAds = null;

    }

    /**
     * English entry point. It queues the thirteen audio files, then the English texture set, which
     * also sets language to 0. Nothing can be read yet; the manager must finish loading before
     * loadCompleted is called.
     */
    public void load() {
        loadSounds();
        loadTextures();
    }

    /**
     * Russian entry point, identical to load except that loadRusTextures queues the gfx/rus
     * variants and sets language to 1. A later loadCompleted therefore takes the Russian getter.
     */
    public void loadRus() {
        loadSounds();
        loadRusTextures();
    }

    /**
     * Queues five Music files and eight Sound files, thirteen in all. The same thirteen
     * path-and-type pairs are read back at the top of loadCompleted and disposed in disposeSound.
     * Any audio added here therefore needs a matching field, a get call there, and a dispose call
     * in disposeSound.
     */
    public void loadSounds() {
        //    SOUNDS
        manager.load("sounds/gulls.mp3", Music.class);
        manager.load("sounds/ocean.mp3", Music.class);
        manager.load("sounds/gudok.mp3", Music.class);
        // crumpled.ogg is read back into the field sButton_0, so its field name and file name do
        // not match.
        manager.load("sounds/crumpled.ogg", Sound.class);
        manager.load("sounds/mimo.ogg", Sound.class);
        manager.load("sounds/ranen.ogg", Sound.class);

        manager.load("sounds/PlaneGo.mp3", Music.class);
        manager.load("sounds/ubit.ogg", Sound.class);
        manager.load("sounds/AirDefense.ogg", Sound.class);
        manager.load("sounds/PlaneCrash.mp3", Music.class);
        manager.load("sounds/MineExplosion.mp3", Sound.class);
        manager.load("sounds/ClickPlane.ogg", Sound.class);
        manager.load("sounds/rocket.mp3", Sound.class);
    }

    /**
     * Queues every texture that loadCompletedEng later reads, all with the shared param. language
     * is set to 0 before queueing. Calling this after loadRusTextures therefore makes
     * loadCompleted take the English getter, even though the Russian files remain queued as well.
     */
    public void loadTextures() {
        language = 0;

        //    TEXTURES
        manager.load("gfx/JALNOZA_Btn.png", Texture.class, param);
        manager.load("gfx/JALNOZA_Btn_Down.png", Texture.class, param);
        manager.load("gfx/gp_btn.png", Texture.class, param);
        manager.load("gfx/gp_btn_down.png", Texture.class, param);
        // The Classic and Advanced pairs are queued with the Down file first. Queue order does not
        // matter to the getter, which runs only after everything is loaded and looks each file up
        // by path.
        manager.load("gfx/ClassicDown.png", Texture.class, param);
        manager.load("gfx/Classic.png", Texture.class, param);
        manager.load("gfx/AdvancedDown.png", Texture.class, param);
        manager.load("gfx/Advanced.png", Texture.class, param);
        // Player_vs_Android.png is the file behind textureNewGameBtn. Each file ending in _Down or
        // Down feeds the field of the same name that ends in Down or _Down.
        manager.load("gfx/Player_vs_Android.png", Texture.class, param);
        manager.load("gfx/Player_vs_Android_Down.png", Texture.class, param);
        manager.load("gfx/P1vsP2.png", Texture.class, param);
        manager.load("gfx/P1vsP2_Down.png", Texture.class, param);
        manager.load("gfx/Back.png", Texture.class, param);
        manager.load("gfx/Back_Down.png", Texture.class, param);
        manager.load("gfx/start.png", Texture.class, param);
        manager.load("gfx/start_down.png", Texture.class, param);
        manager.load("gfx/blbatt.png", Texture.class, param);
        manager.load("gfx/blbatt_down.png", Texture.class, param);
        manager.load("gfx/Settings.png", Texture.class, param);
        manager.load("gfx/Settings_Down.png", Texture.class, param);
        // 4_vertikal.png and 4_gorizontal.png feed texture4ver and texture4gor, and likewise for
        // the 3 and 2 files. 1_palubnii.png has a single image and feeds texture1palubnii.
        manager.load("gfx/4_vertikal.png", Texture.class, param);
        manager.load("gfx/4_gorizontal.png", Texture.class, param);
        manager.load("gfx/3_vertikal.png", Texture.class, param);
        manager.load("gfx/3_gorizontal.png", Texture.class, param);
        manager.load("gfx/2_vertikal.png", Texture.class, param);
        manager.load("gfx/2_gorizontal.png", Texture.class, param);
        manager.load("gfx/1_palubnii.png", Texture.class, param);
        manager.load("gfx/Turn.png", Texture.class, param);
        manager.load("gfx/Turn_Down.png", Texture.class, param);
        manager.load("gfx/cell.png", Texture.class, param);
        manager.load("gfx/cell_false.png", Texture.class, param);
        manager.load("gfx/Auto.png", Texture.class, param);
        manager.load("gfx/Auto_Down.png", Texture.class, param);
        manager.load("gfx/Next.png", Texture.class, param);
        manager.load("gfx/Next_Down.png", Texture.class, param);
        manager.load("gfx/Arrangement_of_ships_Fon.png", Texture.class, param);
        manager.load("gfx/ranen.png", Texture.class, param);
        manager.load("gfx/winner.png", Texture.class, param);
        manager.load("gfx/GameOver.png", Texture.class, param);
        // cell.png is queued a second time. Because the manager keys assets by path, both reads of
        // it in loadCompletedEng, into textureCell and textureTest, return one and the same
        // Texture.
        manager.load("gfx/cell.png", Texture.class, param);
        manager.load("gfx/Pricel.png", Texture.class, param);
        // bs_fon.png feeds textureGameSceneFon and bs_mimo.png feeds textureMimo. In the Russian
        // list, bs_fon comes from gfx/rus while bs_mimo stays in the shared folder.
        manager.load("gfx/bs_fon.png", Texture.class, param);
        manager.load("gfx/bs_mimo.png", Texture.class, param);
        manager.load("gfx/StartMenuFon.png", Texture.class, param);
        manager.load("gfx/plane.png", Texture.class, param);
        manager.load("gfx/flight_path.png", Texture.class, param);
        manager.load("gfx/PlaneGo.png", Texture.class, param);
        manager.load("gfx/planeBattle.png", Texture.class, param);
        // The Easy, Normal and Hard files come as _up and _down pairs. The Russian list takes all
        // six from gfx/rus, but keeps the DifficultyLevel pair that follows in the shared folder.
        manager.load("gfx/Easy_up.png", Texture.class, param);
        manager.load("gfx/Easy_down.png", Texture.class, param);
        manager.load("gfx/Normal_up.png", Texture.class, param);
        manager.load("gfx/Normal_down.png", Texture.class, param);
        manager.load("gfx/Hard_up.png", Texture.class, param);
        manager.load("gfx/Hard_down.png", Texture.class, param);
        manager.load("gfx/DifficultyLevel.png", Texture.class, param);
        manager.load("gfx/DifficultyLevel_down.png", Texture.class, param);
        // Repeats the Back.png and Back_Down.png queue calls made higher up. The getter likewise
        // reads both files twice into the same two fields, ending with the same objects.
        manager.load("gfx/Back.png", Texture.class, param);
        manager.load("gfx/Back_Down.png", Texture.class, param);
        manager.load("gfx/torpedo.png", Texture.class, param);
        manager.load("gfx/PlaneAtlas.png", Texture.class, param);
        manager.load("gfx/torpedoPC.png", Texture.class, param);
        // The Exit pair and Atlas_coins.png, which loadCompletedEng reads into texture_AtlasScore,
        // stay in the shared folder in both languages.
        manager.load("gfx/Exit.png", Texture.class, param);
        manager.load("gfx/Exit_down.png", Texture.class, param);
        manager.load("gfx/Atlas_coins.png", Texture.class, param);

        manager.load("gfx/mina.png", Texture.class, param);
        manager.load("gfx/AirDefense.png", Texture.class, param);
        manager.load("gfx/line_of_defense.png", Texture.class, param);
        // The ResetButton and PlayBuy pairs switch to gfx/rus in the Russian list; the
        // AtlasAirDefense, AtlasMimo, i, Raketa and atlas files after them do not.
        manager.load("gfx/ResetButton.png", Texture.class, param);
        manager.load("gfx/ResetButtonDown.png", Texture.class, param);
        manager.load("gfx/PlayBuy.png", Texture.class, param);
        manager.load("gfx/PlayBuyDown.png", Texture.class, param);
        manager.load("gfx/AtlasAirDefense.png", Texture.class, param);
        manager.load("gfx/AtlasMimo.png", Texture.class, param);
        manager.load("gfx/i.png", Texture.class, param);
        manager.load("gfx/Raketa.png", Texture.class, param);
        manager.load("gfx/AtlasRaketa.png", Texture.class, param);
        manager.load("gfx/Atlas_I.png", Texture.class, param);

        manager.load("gfx/Perehod_1.png", Texture.class, param);
        manager.load("gfx/Perehod_2.png", Texture.class, param);
        manager.load("gfx/Perehod_3.png", Texture.class, param);
        manager.load("gfx/Perehod_3_1.png", Texture.class, param);
        // Perehod_4 and Perehod_5 are JPEG files. The .jpg extension must be kept in the matching
        // get calls, because the key is the full path.
        manager.load("gfx/Perehod_4.jpg", Texture.class, param);
        manager.load("gfx/Perehod_5.jpg", Texture.class, param);

        manager.load("gfx/AtlasMineExplosion.png", Texture.class, param);
        // The Bumaga, SoundBumaga and VibroBumaga images and the Sound and Vibro on/off images,
        // each with a _down variant, are queued from the same shared paths in both languages.
        manager.load("gfx/Bumaga.png", Texture.class, param);
        manager.load("gfx/anchor.png", Texture.class, param);
        manager.load("gfx/SoundBumaga.png", Texture.class, param);
        manager.load("gfx/Sound_on.png", Texture.class, param);
        manager.load("gfx/Sound_off.png", Texture.class, param);
        manager.load("gfx/Sound_on_down.png", Texture.class, param);
        manager.load("gfx/Sound_off_down.png", Texture.class, param);
        manager.load("gfx/VibroBumaga.png", Texture.class, param);
        manager.load("gfx/Vibro_on.png", Texture.class, param);
        manager.load("gfx/Vibro_off.png", Texture.class, param);
        manager.load("gfx/Vibro_on_down.png", Texture.class, param);
        manager.load("gfx/Vibro_off_down.png", Texture.class, param);

        manager.load("gfx/AtlasBoom.png", Texture.class, param);
        manager.load("gfx/cost.png", Texture.class, param);
        manager.load("gfx/10.png", Texture.class, param);
        manager.load("gfx/7.png", Texture.class, param);
        manager.load("gfx/2.png", Texture.class, param);
        manager.load("gfx/baks.png", Texture.class, param);
        manager.load("gfx/AtlasPlaneBtn.png", Texture.class, param);
        manager.load("gfx/Atlas_cifr.png", Texture.class, param);
        manager.load("gfx/krestik.png", Texture.class, param);
        manager.load("gfx/battles.png", Texture.class, param);
        manager.load("gfx/i_win.png", Texture.class, param);
        manager.load("gfx/winPC.png", Texture.class, param);

        // From P1_shoots down to P2_statistic, every file except FinalP1vsP2.png has a gfx/rus
        // counterpart in the Russian list. Player1.png and Player2.png feed textureP1 and
        // textureP2.
        manager.load("gfx/P1_shoots.png", Texture.class, param);
        manager.load("gfx/P2_shoots.png", Texture.class, param);
        manager.load("gfx/Player1.png", Texture.class, param);
        manager.load("gfx/Player2.png", Texture.class, param);
        manager.load("gfx/FinalP1vsP2.png", Texture.class, param);
        manager.load("gfx/P1_wins.png", Texture.class, param);
        manager.load("gfx/P2_wins.png", Texture.class, param);
        manager.load("gfx/P1_statistic.png", Texture.class, param);
        manager.load("gfx/P2_statistic.png", Texture.class, param);
        // Wait, point, Scan, ShowMe, YouWin, OpponentWins, you and opponent switch to gfx/rus in
        // the Russian list, while plus and baks_low stay shared. point.png is read into
        // textureAtlasPoint.
        manager.load("gfx/Wait.png", Texture.class, param);
        manager.load("gfx/point.png", Texture.class, param);
        manager.load("gfx/Scan.png", Texture.class, param);
        manager.load("gfx/Scan_down.png", Texture.class, param);
        manager.load("gfx/ShowMe.png", Texture.class, param);
        manager.load("gfx/ShowMe_down.png", Texture.class, param);
        manager.load("gfx/YouWin.png", Texture.class, param);
        manager.load("gfx/OpponentWins.png", Texture.class, param);
        manager.load("gfx/you.png", Texture.class, param);
        manager.load("gfx/opponent.png", Texture.class, param);
        manager.load("gfx/plus.png", Texture.class, param);
        manager.load("gfx/baks_low.png", Texture.class, param);
        // Total, OpponShoot and YouShoot switch to gfx/rus in the Russian list, while AtlasOtschet
        // and smoke stay shared. smoke.png is read into textureAtlas_Smoke.
        manager.load("gfx/Total.png", Texture.class,param);
        manager.load("gfx/AtlasOtschet.png", Texture.class,param);
        manager.load("gfx/smoke.png", Texture.class,param);
        manager.load("gfx/OpponShoot.png", Texture.class,param);
        manager.load("gfx/YouShoot.png", Texture.class,param);

        // The popup background is queued from the gfx/rus folder even in this English set, and
        // loadCompletedEng reads the same rus path. Both languages therefore use this one file.
        manager.load("gfx/rus/PapupBumaga.png", Texture.class,param);
        manager.load("gfx/PapupText.png", Texture.class,param);
        manager.load("gfx/PauseBumaga.png", Texture.class,param);
        manager.load("gfx/PauseText.png", Texture.class,param);
        // The Yes, No, Cancel and Rate buttons each have a Down variant, and all eight files move
        // to gfx/rus in the Russian list.
        manager.load("gfx/Yes.png", Texture.class,param);
        manager.load("gfx/YesDown.png", Texture.class,param);
        manager.load("gfx/No.png", Texture.class,param);
        manager.load("gfx/NoDown.png", Texture.class,param);
        // PauseBumaga.png is queued again. loadCompletedEng reads it into both texturePopupPause
        // and texturePopupRate, which therefore hold the same Texture.
        manager.load("gfx/PauseBumaga.png", Texture.class,param);
        manager.load("gfx/RateText.png", Texture.class,param);
        manager.load("gfx/Cancel.png", Texture.class,param);
        manager.load("gfx/CancelDown.png", Texture.class,param);
        manager.load("gfx/Rate.png", Texture.class,param);
        manager.load("gfx/RateDown.png", Texture.class,param);

    }

    /**
     * Mirror of loadTextures for the Russian set. Some files come from gfx/rus, the rest from the
     * shared gfx folder under the same names, and language becomes 1. This list must stay in step
     * with loadCompletedRus, path by path, or a get there throws.
     */
    public void loadRusTextures() {
        language = 1;

        // The JALNOZA and gp buttons use the same files in both languages.
        manager.load("gfx/JALNOZA_Btn.png", Texture.class, param);
        manager.load("gfx/JALNOZA_Btn_Down.png", Texture.class, param);
        manager.load("gfx/gp_btn.png", Texture.class, param);
        manager.load("gfx/gp_btn_down.png", Texture.class, param);
        // From here on, a gfx/rus path replaces the English list's gfx path only where it is
        // written that way. A file still queued from plain gfx, such as Settings.png two groups
        // down, is the same asset in both languages.
        manager.load("gfx/rus/ClassicDown.png", Texture.class, param);
        manager.load("gfx/rus/Classic.png", Texture.class, param);
        manager.load("gfx/rus/AdvancedDown.png", Texture.class, param);
        manager.load("gfx/rus/Advanced.png", Texture.class, param);
        manager.load("gfx/rus/Player_vs_Android.png", Texture.class, param);
        manager.load("gfx/rus/Player_vs_Android_Down.png", Texture.class, param);
        manager.load("gfx/rus/P1vsP2.png", Texture.class, param);
        manager.load("gfx/rus/P1vsP2_Down.png", Texture.class, param);
        manager.load("gfx/rus/Back.png", Texture.class, param);
        manager.load("gfx/rus/Back_Down.png", Texture.class, param);
        manager.load("gfx/rus/start.png", Texture.class, param);
        manager.load("gfx/rus/start_down.png", Texture.class, param);
        manager.load("gfx/rus/blbatt.png", Texture.class, param);
        manager.load("gfx/rus/blbatt_down.png", Texture.class, param);
        manager.load("gfx/Settings.png", Texture.class, param);
        manager.load("gfx/Settings_Down.png", Texture.class, param);
        manager.load("gfx/4_vertikal.png", Texture.class, param);
        manager.load("gfx/4_gorizontal.png", Texture.class, param);
        manager.load("gfx/3_vertikal.png", Texture.class, param);
        manager.load("gfx/3_gorizontal.png", Texture.class, param);
        manager.load("gfx/2_vertikal.png", Texture.class, param);
        manager.load("gfx/2_gorizontal.png", Texture.class, param);
        manager.load("gfx/1_palubnii.png", Texture.class, param);
        // The Turn pair switches to gfx/rus, while the cell and cell_false images after it stay
        // shared.
        manager.load("gfx/rus/Turn.png", Texture.class, param);
        manager.load("gfx/rus/Turn_Down.png", Texture.class, param);
        manager.load("gfx/cell.png", Texture.class, param);
        manager.load("gfx/cell_false.png", Texture.class, param);
        manager.load("gfx/rus/Auto.png", Texture.class, param);
        manager.load("gfx/rus/Auto_Down.png", Texture.class, param);
        manager.load("gfx/rus/Next.png", Texture.class, param);
        manager.load("gfx/rus/Next_Down.png", Texture.class, param);
        manager.load("gfx/rus/Arrangement_of_ships_Fon.png", Texture.class, param);
        manager.load("gfx/ranen.png", Texture.class, param);
        manager.load("gfx/rus/winner.png", Texture.class, param);
        manager.load("gfx/rus/GameOver.png", Texture.class, param);
        // Second queue of the shared cell.png, which loadCompletedRus reads into both textureCell
        // and textureTest.
        manager.load("gfx/cell.png", Texture.class, param);
        manager.load("gfx/Pricel.png", Texture.class, param);
        manager.load("gfx/rus/bs_fon.png", Texture.class, param);
        manager.load("gfx/bs_mimo.png", Texture.class, param);
        manager.load("gfx/StartMenuFon.png", Texture.class, param);
        manager.load("gfx/plane.png", Texture.class, param);
        manager.load("gfx/flight_path.png", Texture.class, param);
        manager.load("gfx/PlaneGo.png", Texture.class, param);
        manager.load("gfx/planeBattle.png", Texture.class, param);
        manager.load("gfx/rus/Easy_up.png", Texture.class, param);
        manager.load("gfx/rus/Easy_down.png", Texture.class, param);
        manager.load("gfx/rus/Normal_up.png", Texture.class, param);
        manager.load("gfx/rus/Normal_down.png", Texture.class, param);
        manager.load("gfx/rus/Hard_up.png", Texture.class, param);
        manager.load("gfx/rus/Hard_down.png", Texture.class, param);
        manager.load("gfx/DifficultyLevel.png", Texture.class, param);
        manager.load("gfx/DifficultyLevel_down.png", Texture.class, param);
        // Repeats the rus Back pair already queued earlier in this method; the getter reads these
        // paths twice as well.
        manager.load("gfx/rus/Back.png", Texture.class, param);
        manager.load("gfx/rus/Back_Down.png", Texture.class, param);
        manager.load("gfx/torpedo.png", Texture.class, param);
        manager.load("gfx/PlaneAtlas.png", Texture.class, param);
        manager.load("gfx/torpedoPC.png", Texture.class, param);
        manager.load("gfx/Exit.png", Texture.class, param);
        manager.load("gfx/Exit_down.png", Texture.class, param);
        manager.load("gfx/Atlas_coins.png", Texture.class, param);

        manager.load("gfx/mina.png", Texture.class, param);
        manager.load("gfx/AirDefense.png", Texture.class, param);
        manager.load("gfx/line_of_defense.png", Texture.class, param);
        manager.load("gfx/rus/ResetButton.png", Texture.class, param);
        manager.load("gfx/rus/ResetButtonDown.png", Texture.class, param);
        manager.load("gfx/rus/PlayBuy.png", Texture.class, param);
        manager.load("gfx/rus/PlayBuyDown.png", Texture.class, param);
        manager.load("gfx/AtlasAirDefense.png", Texture.class, param);
        manager.load("gfx/AtlasMimo.png", Texture.class, param);
        manager.load("gfx/i.png", Texture.class, param);
        manager.load("gfx/Raketa.png", Texture.class, param);
        manager.load("gfx/AtlasRaketa.png", Texture.class, param);
        manager.load("gfx/Atlas_I.png", Texture.class, param);

        manager.load("gfx/Perehod_1.png", Texture.class, param);
        manager.load("gfx/Perehod_2.png", Texture.class, param);
        manager.load("gfx/Perehod_3.png", Texture.class, param);
        manager.load("gfx/Perehod_3_1.png", Texture.class, param);
        manager.load("gfx/Perehod_4.jpg", Texture.class, param);
        manager.load("gfx/Perehod_5.jpg", Texture.class, param);

        manager.load("gfx/AtlasMineExplosion.png", Texture.class, param);
        manager.load("gfx/Bumaga.png", Texture.class, param);
        manager.load("gfx/anchor.png", Texture.class, param);
        manager.load("gfx/SoundBumaga.png", Texture.class, param);
        manager.load("gfx/Sound_on.png", Texture.class, param);
        manager.load("gfx/Sound_off.png", Texture.class, param);
        manager.load("gfx/Sound_on_down.png", Texture.class, param);
        manager.load("gfx/Sound_off_down.png", Texture.class, param);
        manager.load("gfx/VibroBumaga.png", Texture.class, param);
        manager.load("gfx/Vibro_on.png", Texture.class, param);
        manager.load("gfx/Vibro_off.png", Texture.class, param);
        manager.load("gfx/Vibro_on_down.png", Texture.class, param);
        manager.load("gfx/Vibro_off_down.png", Texture.class, param);

        manager.load("gfx/AtlasBoom.png", Texture.class, param);
        // cost.png has a Russian variant, while 10.png, 7.png, 2.png and baks.png next to it stay
        // shared.
        manager.load("gfx/rus/cost.png", Texture.class, param);
        manager.load("gfx/10.png", Texture.class, param);
        manager.load("gfx/7.png", Texture.class, param);
        manager.load("gfx/2.png", Texture.class, param);
        manager.load("gfx/baks.png", Texture.class, param);
        manager.load("gfx/AtlasPlaneBtn.png", Texture.class, param);
        manager.load("gfx/Atlas_cifr.png", Texture.class, param);
        manager.load("gfx/krestik.png", Texture.class, param);
        // battles and i_win switch to gfx/rus, while winPC stays in the shared folder.
        manager.load("gfx/rus/battles.png", Texture.class, param);
        manager.load("gfx/rus/i_win.png", Texture.class, param);
        manager.load("gfx/winPC.png", Texture.class, param);

        manager.load("gfx/rus/P1_shoots.png", Texture.class, param);
        manager.load("gfx/rus/P2_shoots.png", Texture.class, param);
        manager.load("gfx/rus/Player1.png", Texture.class, param);
        manager.load("gfx/rus/Player2.png", Texture.class, param);
        // FinalP1vsP2.png stays shared while the player, wins and statistic images around it come
        // from gfx/rus. loadCompletedRus reads it from the same shared path.
        manager.load("gfx/FinalP1vsP2.png", Texture.class, param);
        manager.load("gfx/rus/P1_wins.png", Texture.class, param);
        manager.load("gfx/rus/P2_wins.png", Texture.class, param);
        manager.load("gfx/rus/P1_statistic.png", Texture.class, param);
        manager.load("gfx/rus/P2_statistic.png", Texture.class, param);
        manager.load("gfx/rus/Wait.png", Texture.class, param);
        manager.load("gfx/rus/point.png", Texture.class, param);
        manager.load("gfx/rus/Scan.png", Texture.class, param);
        manager.load("gfx/rus/Scan_down.png", Texture.class, param);
        manager.load("gfx/rus/ShowMe.png", Texture.class, param);
        manager.load("gfx/rus/ShowMe_down.png", Texture.class, param);
        manager.load("gfx/rus/YouWin.png", Texture.class, param);
        manager.load("gfx/rus/OpponentWins.png", Texture.class, param);
        manager.load("gfx/rus/you.png", Texture.class, param);
        manager.load("gfx/rus/opponent.png", Texture.class, param);
        manager.load("gfx/plus.png", Texture.class, param);
        manager.load("gfx/baks_low.png", Texture.class, param);
        manager.load("gfx/rus/Total.png", Texture.class,param);
        manager.load("gfx/AtlasOtschet.png", Texture.class,param);
        manager.load("gfx/smoke.png", Texture.class,param);
        manager.load("gfx/rus/OpponShoot.png", Texture.class,param);
        manager.load("gfx/rus/YouShoot.png", Texture.class,param);

        // The popup background is queued from gfx/rus here, as in the English set. It is the only
        // rus-folder file that both lists queue.
        manager.load("gfx/rus/PapupBumaga.png", Texture.class,param);
        manager.load("gfx/rus/PapupText.png", Texture.class,param);
        // PauseBumaga.png is shared and is queued twice in this list. It feeds both
        // texturePopupPause and texturePopupRate in loadCompletedRus.
        manager.load("gfx/PauseBumaga.png", Texture.class,param);
        manager.load("gfx/rus/PauseText.png", Texture.class,param);
        manager.load("gfx/rus/Yes.png", Texture.class,param);
        manager.load("gfx/rus/YesDown.png", Texture.class,param);
        manager.load("gfx/rus/No.png", Texture.class,param);
        manager.load("gfx/rus/NoDown.png", Texture.class,param);
        manager.load("gfx/PauseBumaga.png", Texture.class,param);
        manager.load("gfx/rus/RateText.png", Texture.class,param);
        manager.load("gfx/rus/Cancel.png", Texture.class,param);
        manager.load("gfx/rus/CancelDown.png", Texture.class,param);
        manager.load("gfx/rus/Rate.png", Texture.class,param);
        manager.load("gfx/rus/RateDown.png", Texture.class,param);

    }

    /**
     * Must run only after the manager has finished everything queued; get throws for any path
     * still pending or never queued. It fills the thirteen audio fields, then hands off to the
     * English or Russian texture getter.
     */
    public void loadCompleted() {
//       LOAD SOUNDS
        gulls = manager.get("sounds/gulls.mp3", Music.class);
        ocean = manager.get("sounds/ocean.mp3", Music.class);
        gudoc = manager.get("sounds/gudok.mp3", Music.class);
        // Each get must use the same type as its load call in loadSounds. Here that means Sound
        // for the .ogg files and for mimo, ranen and the others queued as Sound, and Music for
        // gulls, ocean, gudok, PlaneGo and PlaneCrash.
        sButton_0 = manager.get("sounds/crumpled.ogg", Sound.class);
        sMimo = manager.get("sounds/mimo.ogg", Sound.class);
        sRanen = manager.get("sounds/ranen.ogg", Sound.class);
        // sPlaneGo and sPlaneCrash are Music objects, so they are controlled through Music methods
        // such as play, stop and setLooping rather than through Sound.play.
        sPlaneGo = manager.get("sounds/PlaneGo.mp3", Music.class);
        sUbit = manager.get("sounds/ubit.ogg", Sound.class);
        sAirDefense = manager.get("sounds/AirDefense.ogg", Sound.class);
        sPlaneCrash = manager.get("sounds/PlaneCrash.mp3", Music.class);
        sMineExplosion = manager.get("sounds/MineExplosion.mp3", Sound.class);
        sClickPlane = manager.get("sounds/ClickPlane.ogg", Sound.class);
        sRocket = manager.get("sounds/rocket.mp3", Sound.class);

// LOAD TEXTURES
        if (language == 0) {
            loadCompletedEng();
        } else {
            loadCompletedRus();
        }
    }

    /**
     * Copies each loaded English-set texture from the manager into its field. It relies on the
     * paths queued by loadTextures having finished loading; reaching it through loadCompleted
     * keeps that pairing.
     */
    public void loadCompletedEng() {
//        LOAD TEXTURES
        textureJALNOZA = manager.get("gfx/JALNOZA_Btn.png", Texture.class);
        textureJALNOZA_Down = manager.get("gfx/JALNOZA_Btn_Down.png", Texture.class);
        textureGP = manager.get("gfx/gp_btn.png", Texture.class);
        textureGP_Down = manager.get("gfx/gp_btn_down.png", Texture.class);
        textureAdvanced = manager.get("gfx/Advanced.png", Texture.class);
        textureAdvancedDown = manager.get("gfx/AdvancedDown.png", Texture.class);
        textureClassic = manager.get("gfx/Classic.png", Texture.class);
        textureClassicDown = manager.get("gfx/ClassicDown.png", Texture.class);
        // textureNewGameBtn and its Down field read the Player_vs_Android files, so here the field
        // names and file names differ.
        textureNewGameBtn = manager.get("gfx/Player_vs_Android.png", Texture.class);
        textureNewGameBtnDown = manager.get("gfx/Player_vs_Android_Down.png", Texture.class);
        textureP1vsP2Btn = manager.get("gfx/P1vsP2.png", Texture.class);
        textureP1vsP2BtnDown = manager.get("gfx/P1vsP2_Down.png", Texture.class);
        textureBack = manager.get("gfx/Back.png", Texture.class);
        textureBackDown = manager.get("gfx/Back_Down.png", Texture.class);
        texturePlayButton = manager.get("gfx/start.png", Texture.class);
        texturePlayButtonDown = manager.get("gfx/start_down.png", Texture.class);
        textureBluetooth = manager.get("gfx/blbatt.png", Texture.class);
        textureBluetoothDown = manager.get("gfx/blbatt_down.png", Texture.class);
        textureSettings = manager.get("gfx/Settings.png", Texture.class);
        textureSettings_Down = manager.get("gfx/Settings_Down.png", Texture.class);
        texture4ver = manager.get("gfx/4_vertikal.png", Texture.class);
        texture4gor = manager.get("gfx/4_gorizontal.png", Texture.class);
        texture3ver = manager.get("gfx/3_vertikal.png", Texture.class);
        texture3gor = manager.get("gfx/3_gorizontal.png", Texture.class);
        texture2ver = manager.get("gfx/2_vertikal.png", Texture.class);
        texture2gor = manager.get("gfx/2_gorizontal.png", Texture.class);
        texture1palubnii = manager.get("gfx/1_palubnii.png", Texture.class);
        textureTurnButton = manager.get("gfx/Turn.png", Texture.class);
        textureTurnButtonDown = manager.get("gfx/Turn_Down.png", Texture.class);
        textureCell = manager.get("gfx/cell.png", Texture.class);
        textureCellfalse = manager.get("gfx/cell_false.png", Texture.class);
        textureAutoBtn = manager.get("gfx/Auto.png", Texture.class);
        textureAutoBtnDown = manager.get("gfx/Auto_Down.png", Texture.class);
        textureNextBtn = manager.get("gfx/Next.png", Texture.class);
        textureNextBtnDown = manager.get("gfx/Next_Down.png", Texture.class);
        textureArrOfShipsFon = manager.get("gfx/Arrangement_of_ships_Fon.png", Texture.class);
        textureRanen = manager.get("gfx/ranen.png", Texture.class);
        textureWinner = manager.get("gfx/winner.png", Texture.class);
        textureGameOver = manager.get("gfx/GameOver.png", Texture.class);
        // textureTest and textureCell are both read from cell.png, so they point to one Texture
        // object.
        textureTest = manager.get("gfx/cell.png", Texture.class);
        texturePricel = manager.get("gfx/Pricel.png", Texture.class);
        textureGameSceneFon = manager.get("gfx/bs_fon.png", Texture.class);
        textureMimo = manager.get("gfx/bs_mimo.png", Texture.class);
        textureStartMenuFon = manager.get("gfx/StartMenuFon.png", Texture.class);
        texturePlane = manager.get("gfx/plane.png", Texture.class);
        textureFlightPath = manager.get("gfx/flight_path.png", Texture.class);
        texturePlaneGo = manager.get("gfx/PlaneGo.png", Texture.class);
        texturePlaneBattle = manager.get("gfx/planeBattle.png", Texture.class);
        textureEasy_up = manager.get("gfx/Easy_up.png", Texture.class);
        textureEasy_down = manager.get("gfx/Easy_down.png", Texture.class);
        textureNormal_up = manager.get("gfx/Normal_up.png", Texture.class);
        textureNormal_down = manager.get("gfx/Normal_down.png", Texture.class);
        textureHard_up = manager.get("gfx/Hard_up.png", Texture.class);
        textureHard_down = manager.get("gfx/Hard_down.png", Texture.class);
        textureDifficultyLevel = manager.get("gfx/DifficultyLevel.png", Texture.class);
        textureDifficultyLevel_down = manager.get("gfx/DifficultyLevel_down.png", Texture.class);
        // Second assignment of textureBack and textureBackDown from the same paths as above, so
        // the fields end with the objects they already held.
        textureBack = manager.get("gfx/Back.png", Texture.class);
        textureBackDown = manager.get("gfx/Back_Down.png", Texture.class);
        textureTorpedo = manager.get("gfx/torpedo.png", Texture.class);
        texturePlaneAtlas = manager.get("gfx/PlaneAtlas.png", Texture.class);
        textureTorpedoPC = manager.get("gfx/torpedoPC.png", Texture.class);
        textureExit = manager.get("gfx/Exit.png", Texture.class);
        textureExitDown = manager.get("gfx/Exit_down.png", Texture.class);
        // Atlas_coins.png is read into texture_AtlasScore; when tracing this image, search by file
        // name rather than field name.
        texture_AtlasScore = manager.get("gfx/Atlas_coins.png", Texture.class);

        textureMina = manager.get("gfx/mina.png", Texture.class);
        textureAirDefense = manager.get("gfx/AirDefense.png", Texture.class);
        textureLineOfDefense = manager.get("gfx/line_of_defense.png", Texture.class);
        // The Reset fields read the ResetButton files, and the PlayBuy pair reads PlayBuy files
        // with the same suffix rule as the other Down buttons.
        textureReset = manager.get("gfx/ResetButton.png", Texture.class);
        textureResetDown = manager.get("gfx/ResetButtonDown.png", Texture.class);
        texturePlayBuy = manager.get("gfx/PlayBuy.png", Texture.class);
        texturePlayBuyDown = manager.get("gfx/PlayBuyDown.png", Texture.class);
        textureAtlasAirDef = manager.get("gfx/AtlasAirDefense.png", Texture.class);
        textureAtlasMimo = manager.get("gfx/AtlasMimo.png", Texture.class);
        textureI = manager.get("gfx/i.png", Texture.class);
        textureRaketa = manager.get("gfx/Raketa.png", Texture.class);
        textureAtlasRaketa = manager.get("gfx/AtlasRaketa.png", Texture.class);
        textureAtlas_I = manager.get("gfx/Atlas_I.png", Texture.class);

        // The Perehod images, two of them JPEG, are read from the same shared paths in both
        // getters.
        texturePerehod_1 = manager.get("gfx/Perehod_1.png", Texture.class);
        texturePerehod_2 = manager.get("gfx/Perehod_2.png", Texture.class);
        texturePerehod_3 = manager.get("gfx/Perehod_3.png", Texture.class);
        texturePerehod_3_1 = manager.get("gfx/Perehod_3_1.png", Texture.class);
        texturePerehod_4 = manager.get("gfx/Perehod_4.jpg", Texture.class);
        texturePerehod_5 = manager.get("gfx/Perehod_5.jpg", Texture.class);

        textureAtlasMineExpl = manager.get("gfx/AtlasMineExplosion.png", Texture.class);
        textureBumaga = manager.get("gfx/Bumaga.png", Texture.class);
        textureAnchor = manager.get("gfx/anchor.png", Texture.class);
        textureSoundBumaga = manager.get("gfx/SoundBumaga.png", Texture.class);
        textureSound_on = manager.get("gfx/Sound_on.png", Texture.class);
        textureSound_off = manager.get("gfx/Sound_off.png", Texture.class);
        textureSound_on_down = manager.get("gfx/Sound_on_down.png", Texture.class);
        textureSound_off_down = manager.get("gfx/Sound_off_down.png", Texture.class);
        textureVibroBumaga = manager.get("gfx/VibroBumaga.png", Texture.class);
        textureVibro_on = manager.get("gfx/Vibro_on.png", Texture.class);
        textureVibro_off = manager.get("gfx/Vibro_off.png", Texture.class);
        textureVibro_on_down = manager.get("gfx/Vibro_on_down.png", Texture.class);
        textureVibro_off_down = manager.get("gfx/Vibro_off_down.png", Texture.class);
        textureAtlasBoom = manager.get("gfx/AtlasBoom.png", Texture.class);
        textureCost = manager.get("gfx/cost.png", Texture.class);
        texture10 = manager.get("gfx/10.png", Texture.class);
        texture7 = manager.get("gfx/7.png", Texture.class);
        texture2 = manager.get("gfx/2.png", Texture.class);
        textureBaks = manager.get("gfx/baks.png", Texture.class);
        textureAtlasPlaneBtn = manager.get("gfx/AtlasPlaneBtn.png", Texture.class);
        textureAtlasCifr = manager.get("gfx/Atlas_cifr.png", Texture.class);
        textureKrestik = manager.get("gfx/krestik.png", Texture.class);
        textureBattles = manager.get("gfx/battles.png", Texture.class);
        textureI_win = manager.get("gfx/i_win.png", Texture.class);
        textureWinPC = manager.get("gfx/winPC.png", Texture.class);

        textureP1_shoots = manager.get("gfx/P1_shoots.png", Texture.class);
        textureP2_shoots = manager.get("gfx/P2_shoots.png", Texture.class);
        textureP1 = manager.get("gfx/Player1.png", Texture.class);
        textureP2 = manager.get("gfx/Player2.png", Texture.class);
        textureFinalP1vsP2 = manager.get("gfx/FinalP1vsP2.png", Texture.class);
        textureP1Wins = manager.get("gfx/P1_wins.png", Texture.class);
        textureP2Wins = manager.get("gfx/P2_wins.png", Texture.class);
        textureP1Statisic = manager.get("gfx/P1_statistic.png", Texture.class);
        textureP2Statisic = manager.get("gfx/P2_statistic.png", Texture.class);
        textureWait = manager.get("gfx/Wait.png", Texture.class);
        textureAtlasPoint = manager.get("gfx/point.png", Texture.class);
        textureScan = manager.get("gfx/Scan.png", Texture.class);
        textureScan_down = manager.get("gfx/Scan_down.png", Texture.class);
        textureShowMe = manager.get("gfx/ShowMe.png", Texture.class);
        textureShowMe_down = manager.get("gfx/ShowMe_down.png", Texture.class);
        textureYouWin = manager.get("gfx/YouWin.png", Texture.class);
        textureOpponentWins = manager.get("gfx/OpponentWins.png", Texture.class);
        textureYou = manager.get("gfx/you.png", Texture.class);
        textureOpponent = manager.get("gfx/opponent.png", Texture.class);
        texturePlus = manager.get("gfx/plus.png", Texture.class);
        textureBaks_low = manager.get("gfx/baks_low.png", Texture.class);
        textureTotal = manager.get("gfx/Total.png", Texture.class);
        textureAtlasOtschet = manager.get("gfx/AtlasOtschet.png", Texture.class);
        textureAtlas_Smoke = manager.get("gfx/smoke.png", Texture.class);
        textureOppShoot = manager.get("gfx/OpponShoot.png", Texture.class);
        textureYouShoot = manager.get("gfx/YouShoot.png", Texture.class);

        // Read from gfx/rus to match the English queue call, which queued this popup background
        // from that folder.
        texturePopupFon = manager.get("gfx/rus/PapupBumaga.png", Texture.class);
        texturePopupText = manager.get("gfx/PapupText.png", Texture.class);
        texturePopupPause = manager.get("gfx/PauseBumaga.png", Texture.class);
        texturePopupPauseText = manager.get("gfx/PauseText.png", Texture.class);
        textureYesBtn = manager.get("gfx/Yes.png", Texture.class);
        textureYesBtnDown = manager.get("gfx/YesDown.png", Texture.class);
        textureNoBtn = manager.get("gfx/No.png", Texture.class);
        textureNoBtnDown = manager.get("gfx/NoDown.png", Texture.class);
        // texturePopupRate reuses PauseBumaga.png, the same Texture as texturePopupPause. Their
        // companion text images, PauseText.png and RateText.png, are separate files.
        texturePopupRate = manager.get("gfx/PauseBumaga.png", Texture.class);
        texturePopupRateText = manager.get("gfx/RateText.png", Texture.class);
        textureCancelBtn = manager.get("gfx/Cancel.png", Texture.class);
        textureCancelBtnDown = manager.get("gfx/CancelDown.png", Texture.class);
        textureRateBtn = manager.get("gfx/Rate.png", Texture.class);
        textureRateBtnDown = manager.get("gfx/RateDown.png", Texture.class);

    }

    /**
     * Counterpart of loadCompletedEng for the Russian set. It assigns the same fields, using the
     * gfx/rus path wherever loadRusTextures queued one.
     */
    public void loadCompletedRus() {
//       LOAD TEXTURES
        textureJALNOZA = manager.get("gfx/JALNOZA_Btn.png", Texture.class);
        textureJALNOZA_Down = manager.get("gfx/JALNOZA_Btn_Down.png", Texture.class);
        textureGP = manager.get("gfx/gp_btn.png", Texture.class);
        textureGP_Down = manager.get("gfx/gp_btn_down.png", Texture.class);
        // This is the first rus path read here. If only the English set was queued, the shared
        // gets above succeed and this one throws.
        textureAdvanced = manager.get("gfx/rus/Advanced.png", Texture.class);
        textureAdvancedDown = manager.get("gfx/rus/AdvancedDown.png", Texture.class);
        textureClassic = manager.get("gfx/rus/Classic.png", Texture.class);
        textureClassicDown = manager.get("gfx/rus/ClassicDown.png", Texture.class);
        textureNewGameBtn = manager.get("gfx/rus/Player_vs_Android.png", Texture.class);
        textureNewGameBtnDown = manager.get("gfx/rus/Player_vs_Android_Down.png", Texture.class);
        textureP1vsP2Btn = manager.get("gfx/rus/P1vsP2.png", Texture.class);
        textureP1vsP2BtnDown = manager.get("gfx/rus/P1vsP2_Down.png", Texture.class);
        // The Back pair is assigned twice from gfx/rus, as in the English getter; the second pair
        // of gets below yields the same objects.
        textureBack = manager.get("gfx/rus/Back.png", Texture.class);
        textureBackDown = manager.get("gfx/rus/Back_Down.png", Texture.class);
        texturePlayButton = manager.get("gfx/rus/start.png", Texture.class);
        texturePlayButtonDown = manager.get("gfx/rus/start_down.png", Texture.class);
        textureBluetooth = manager.get("gfx/rus/blbatt.png", Texture.class);
        textureBluetoothDown = manager.get("gfx/rus/blbatt_down.png", Texture.class);
        textureSettings = manager.get("gfx/Settings.png", Texture.class);
        textureSettings_Down = manager.get("gfx/Settings_Down.png", Texture.class);
        texture4ver = manager.get("gfx/4_vertikal.png", Texture.class);
        texture4gor = manager.get("gfx/4_gorizontal.png", Texture.class);
        texture3ver = manager.get("gfx/3_vertikal.png", Texture.class);
        texture3gor = manager.get("gfx/3_gorizontal.png", Texture.class);
        texture2ver = manager.get("gfx/2_vertikal.png", Texture.class);
        texture2gor = manager.get("gfx/2_gorizontal.png", Texture.class);
        texture1palubnii = manager.get("gfx/1_palubnii.png", Texture.class);
        textureTurnButton = manager.get("gfx/rus/Turn.png", Texture.class);
        textureTurnButtonDown = manager.get("gfx/rus/Turn_Down.png", Texture.class);
        textureCell = manager.get("gfx/cell.png", Texture.class);
        textureCellfalse = manager.get("gfx/cell_false.png", Texture.class);
        textureAutoBtn = manager.get("gfx/rus/Auto.png", Texture.class);
        textureAutoBtnDown = manager.get("gfx/rus/Auto_Down.png", Texture.class);
        textureNextBtn = manager.get("gfx/rus/Next.png", Texture.class);
        textureNextBtnDown = manager.get("gfx/rus/Next_Down.png", Texture.class);
        textureArrOfShipsFon = manager.get("gfx/rus/Arrangement_of_ships_Fon.png", Texture.class);
        textureRanen = manager.get("gfx/ranen.png", Texture.class);
        textureWinner = manager.get("gfx/rus/winner.png", Texture.class);
        textureGameOver = manager.get("gfx/rus/GameOver.png", Texture.class);
        // In this set too, textureTest shares the cell.png Texture with textureCell.
        textureTest = manager.get("gfx/cell.png", Texture.class);
        texturePricel = manager.get("gfx/Pricel.png", Texture.class);
        textureGameSceneFon = manager.get("gfx/rus/bs_fon.png", Texture.class);
        textureMimo = manager.get("gfx/bs_mimo.png", Texture.class);
        textureStartMenuFon = manager.get("gfx/StartMenuFon.png", Texture.class);
        texturePlane = manager.get("gfx/plane.png", Texture.class);
        textureFlightPath = manager.get("gfx/flight_path.png", Texture.class);
        texturePlaneGo = manager.get("gfx/PlaneGo.png", Texture.class);
        texturePlaneBattle = manager.get("gfx/planeBattle.png", Texture.class);
        textureEasy_up = manager.get("gfx/rus/Easy_up.png", Texture.class);
        textureEasy_down = manager.get("gfx/rus/Easy_down.png", Texture.class);
        textureNormal_up = manager.get("gfx/rus/Normal_up.png", Texture.class);
        textureNormal_down = manager.get("gfx/rus/Normal_down.png", Texture.class);
        textureHard_up = manager.get("gfx/rus/Hard_up.png", Texture.class);
        textureHard_down = manager.get("gfx/rus/Hard_down.png", Texture.class);
        textureDifficultyLevel = manager.get("gfx/DifficultyLevel.png", Texture.class);
        textureDifficultyLevel_down = manager.get("gfx/DifficultyLevel_down.png", Texture.class);
        textureBack = manager.get("gfx/rus/Back.png", Texture.class);
        textureBackDown = manager.get("gfx/rus/Back_Down.png", Texture.class);
        textureTorpedo = manager.get("gfx/torpedo.png", Texture.class);
        texturePlaneAtlas = manager.get("gfx/PlaneAtlas.png", Texture.class);
        textureTorpedoPC = manager.get("gfx/torpedoPC.png", Texture.class);
        textureExit = manager.get("gfx/Exit.png", Texture.class);
        textureExitDown = manager.get("gfx/Exit_down.png", Texture.class);
        texture_AtlasScore = manager.get("gfx/Atlas_coins.png", Texture.class);

        textureMina = manager.get("gfx/mina.png", Texture.class);
        textureAirDefense = manager.get("gfx/AirDefense.png", Texture.class);
        textureLineOfDefense = manager.get("gfx/line_of_defense.png", Texture.class);
        textureReset = manager.get("gfx/rus/ResetButton.png", Texture.class);
        textureResetDown = manager.get("gfx/rus/ResetButtonDown.png", Texture.class);
        texturePlayBuy = manager.get("gfx/rus/PlayBuy.png", Texture.class);
        texturePlayBuyDown = manager.get("gfx/rus/PlayBuyDown.png", Texture.class);
        textureAtlasAirDef = manager.get("gfx/AtlasAirDefense.png", Texture.class);
        textureAtlasMimo = manager.get("gfx/AtlasMimo.png", Texture.class);
        textureI = manager.get("gfx/i.png", Texture.class);
        textureRaketa = manager.get("gfx/Raketa.png", Texture.class);
        textureAtlasRaketa = manager.get("gfx/AtlasRaketa.png", Texture.class);
        textureAtlas_I = manager.get("gfx/Atlas_I.png", Texture.class);

        texturePerehod_1 = manager.get("gfx/Perehod_1.png", Texture.class);
        texturePerehod_2 = manager.get("gfx/Perehod_2.png", Texture.class);
        texturePerehod_3 = manager.get("gfx/Perehod_3.png", Texture.class);
        texturePerehod_3_1 = manager.get("gfx/Perehod_3_1.png", Texture.class);
        texturePerehod_4 = manager.get("gfx/Perehod_4.jpg", Texture.class);
        texturePerehod_5 = manager.get("gfx/Perehod_5.jpg", Texture.class);

        textureAtlasMineExpl = manager.get("gfx/AtlasMineExplosion.png", Texture.class);
        textureBumaga = manager.get("gfx/Bumaga.png", Texture.class);
        textureAnchor = manager.get("gfx/anchor.png", Texture.class);
        textureSoundBumaga = manager.get("gfx/SoundBumaga.png", Texture.class);
        textureSound_on = manager.get("gfx/Sound_on.png", Texture.class);
        textureSound_off = manager.get("gfx/Sound_off.png", Texture.class);
        textureSound_on_down = manager.get("gfx/Sound_on_down.png", Texture.class);
        textureSound_off_down = manager.get("gfx/Sound_off_down.png", Texture.class);
        textureVibroBumaga = manager.get("gfx/VibroBumaga.png", Texture.class);
        textureVibro_on = manager.get("gfx/Vibro_on.png", Texture.class);
        textureVibro_off = manager.get("gfx/Vibro_off.png", Texture.class);
        textureVibro_on_down = manager.get("gfx/Vibro_on_down.png", Texture.class);
        textureVibro_off_down = manager.get("gfx/Vibro_off_down.png", Texture.class);
        textureAtlasBoom = manager.get("gfx/AtlasBoom.png", Texture.class);
        // cost comes from gfx/rus, while the 10, 7, 2 and baks images next to it are shared.
        textureCost = manager.get("gfx/rus/cost.png", Texture.class);
        texture10 = manager.get("gfx/10.png", Texture.class);
        texture7 = manager.get("gfx/7.png", Texture.class);
        texture2 = manager.get("gfx/2.png", Texture.class);
        textureBaks = manager.get("gfx/baks.png", Texture.class);
        textureAtlasPlaneBtn = manager.get("gfx/AtlasPlaneBtn.png", Texture.class);
        textureAtlasCifr = manager.get("gfx/Atlas_cifr.png", Texture.class);
        textureKrestik = manager.get("gfx/krestik.png", Texture.class);
        textureBattles = manager.get("gfx/rus/battles.png", Texture.class);
        textureI_win = manager.get("gfx/rus/i_win.png", Texture.class);
        textureWinPC = manager.get("gfx/winPC.png", Texture.class);

        textureP1_shoots = manager.get("gfx/rus/P1_shoots.png", Texture.class);
        textureP2_shoots = manager.get("gfx/rus/P2_shoots.png", Texture.class);
        // Player1.png and Player2.png from gfx/rus feed textureP1 and textureP2.
        textureP1 = manager.get("gfx/rus/Player1.png", Texture.class);
        textureP2 = manager.get("gfx/rus/Player2.png", Texture.class);
        textureFinalP1vsP2 = manager.get("gfx/FinalP1vsP2.png", Texture.class);
        textureP1Wins = manager.get("gfx/rus/P1_wins.png", Texture.class);
        textureP2Wins = manager.get("gfx/rus/P2_wins.png", Texture.class);
        textureP1Statisic = manager.get("gfx/rus/P1_statistic.png", Texture.class);
        textureP2Statisic = manager.get("gfx/rus/P2_statistic.png", Texture.class);
        textureWait = manager.get("gfx/rus/Wait.png", Texture.class);
        textureAtlasPoint = manager.get("gfx/rus/point.png", Texture.class);
        textureScan = manager.get("gfx/rus/Scan.png", Texture.class);
        textureScan_down = manager.get("gfx/rus/Scan_down.png", Texture.class);
        textureShowMe = manager.get("gfx/rus/ShowMe.png", Texture.class);
        textureShowMe_down = manager.get("gfx/rus/ShowMe_down.png", Texture.class);
        textureYouWin = manager.get("gfx/rus/YouWin.png", Texture.class);
        textureOpponentWins = manager.get("gfx/rus/OpponentWins.png", Texture.class);
        textureYou = manager.get("gfx/rus/you.png", Texture.class);
        textureOpponent = manager.get("gfx/rus/opponent.png", Texture.class);
        texturePlus = manager.get("gfx/plus.png", Texture.class);
        textureBaks_low = manager.get("gfx/baks_low.png", Texture.class);
        textureTotal = manager.get("gfx/rus/Total.png", Texture.class);
        textureAtlasOtschet = manager.get("gfx/AtlasOtschet.png", Texture.class);
        textureAtlas_Smoke = manager.get("gfx/smoke.png", Texture.class);
        textureOppShoot = manager.get("gfx/rus/OpponShoot.png", Texture.class);
        textureYouShoot = manager.get("gfx/rus/YouShoot.png", Texture.class);

        // The same rus-folder popup background that the English getter uses.
        texturePopupFon = manager.get("gfx/rus/PapupBumaga.png", Texture.class);
        texturePopupText = manager.get("gfx/rus/PapupText.png", Texture.class);
        texturePopupPause = manager.get("gfx/PauseBumaga.png", Texture.class);
        texturePopupPauseText = manager.get("gfx/rus/PauseText.png", Texture.class);
        textureYesBtn = manager.get("gfx/rus/Yes.png", Texture.class);
        textureYesBtnDown = manager.get("gfx/rus/YesDown.png", Texture.class);
        textureNoBtn = manager.get("gfx/rus/No.png", Texture.class);
        textureNoBtnDown = manager.get("gfx/rus/NoDown.png", Texture.class);
        // PauseBumaga.png again, shared with texturePopupPause. The accompanying text image comes
        // from gfx/rus/RateText.png.
        texturePopupRate = manager.get("gfx/PauseBumaga.png", Texture.class);
        texturePopupRateText = manager.get("gfx/rus/RateText.png", Texture.class);
        textureCancelBtn = manager.get("gfx/rus/Cancel.png", Texture.class);
        textureCancelBtnDown = manager.get("gfx/rus/CancelDown.png", Texture.class);
        textureRateBtn = manager.get("gfx/rus/Rate.png", Texture.class);
        textureRateBtnDown = manager.get("gfx/rus/RateDown.png", Texture.class);
    }

    /**
     * Exposes the shared manager, so other code can drive loading (update, finishLoading,
     * getProgress) or queue further assets on this same instance before loadCompleted is called.
     */
    public AssetManager getManager() {
        return manager;
    }

    /**
     * Returns the same parameter object used for every texture here, not a copy. Extra textures
     * queued with it get the same linear, no-mipmap settings.
     */
    public TextureLoader.TextureParameter getTextureParameter() {
        return param;
    }

    /**
     * Returns 0 until loadRusTextures runs, then 1, and 0 again if loadTextures runs later. This
     * tells which set a subsequent loadCompleted chooses.
     */
    public int getLanguage() {
        return language;
    }

    /**
     * Calls dispose directly on each of the thirteen Music and Sound fields that loadCompleted
     * fills. The fields must be non-null, so loadCompleted has to run first, or the first call
     * throws a NullPointerException. Textures are not touched, and the fields keep pointing at the
     * released objects afterwards, so nothing should play them again.
     */
    public void disposeSound() {
        gulls.dispose();
        ocean.dispose();
        gudoc.dispose();
        sButton_0.dispose();
        sMimo.dispose();
        sRanen.dispose();
        sPlaneGo.dispose();
        sUbit.dispose();
        sAirDefense.dispose();
        sPlaneCrash.dispose();
        sMineExplosion.dispose();
        sClickPlane.dispose();
        sRocket.dispose();
    }

}
