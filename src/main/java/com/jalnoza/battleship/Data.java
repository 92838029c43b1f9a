/*
 * Holds the state that every scene reads and writes: settings, the score against the computer, and
 * fleets and bought weapons for the single-player, two-player and Bluetooth modes. The constructor
 * loads eight integers from one Preferences store, with defaults. Each setter writes one key and
 * flushes at once. The lists come in groups per player. The Initialize methods empty a group's
 * ships before a new fleet is set, and the StartInitialize methods empty its weapons.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Game state shared by the scenes. Settings and the statistics against Android are kept in
 * Preferences and read back when Data is made; the rest lives for the session.
 */
public class Data {

	/**
	 * Opened once in the constructor under the package name. Every save and the rate flag go
	 * through it.
	 */
	private final Preferences prefs;

	//    SETTINGS
	public static int _sound;
	/**
	 * Settings default to 1 when nothing is stored yet.
	 */
	public int _vibro;
	public int AI;

	//    PLAYER VS ANDROID
	public int score, scorePC, battles, i_win, winPC;
	public boolean classic;
	public boolean _posleLOGO = true;
	public boolean _rateSave = false;

	/**
	 * Initialize clears the first five lists of this group and StartInitialize the last six, so
	 * the fleet and the weapons are reset apart.
	 */
	public ArrayList<Rectangle> shipListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer = new ArrayList<Rectangle>();
	public ArrayList<TextureRegion> regions_ship_player = new ArrayList<TextureRegion>();
	public ArrayList<Float> xTexturesShipPlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer = new ArrayList<Float>();
	public ArrayList<Float> yFlightPathList = new ArrayList<Float>();
	public ArrayList<Float> yLineOfDefenseList = new ArrayList<Float>();
	public ArrayList<Rectangle> minesListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_mines_player = new ArrayList<TextureRegion>();

	//    PLAYER 1 VS PLAYER 2
	public int score_P1, score_P2, _coins;
	public int battlesP1vsP2, winnerP1, winnerP2;
	public boolean _winP1, _winP2;
	public int _player_shoots = 1;

	/**
	 * Player 1's lists follow the single-player layout and are cleared by Initialize_P1 and
	 * StartInitialize_P1.
	 */
	public ArrayList<Rectangle> shipListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<TextureRegion> regions_ship_player1 = new ArrayList<TextureRegion>();
	public ArrayList<Float> xTexturesShipPlayer1 = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer1 = new ArrayList<Float>();
	public ArrayList<Float> yFlightPathList_P1 = new ArrayList<Float>();
	public ArrayList<Float> yLineOfDefenseList_P1 = new ArrayList<Float>();
	public ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesMinePlayer1 = new ArrayList<Float>();
	public ArrayList<Float> yTexturesMinePlayer1 = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_mines_player1 = new ArrayList<TextureRegion>();

	/**
	 * Player 2's lists follow the same layout and are cleared by Initialize_P2 and
	 * StartInitialize_P2.
	 */
	public ArrayList<Rectangle> shipListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<TextureRegion> regions_ship_player2 = new ArrayList<TextureRegion>();
	public ArrayList<Float> xTexturesShipPlayer2 = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer2 = new ArrayList<Float>();
	public ArrayList<Float> yFlightPathList_P2 = new ArrayList<Float>();
	public ArrayList<Float> yLineOfDefenseList_P2 = new ArrayList<Float>();
	public ArrayList<Rectangle> minesListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesMinePlayer2 = new ArrayList<Float>();
	public ArrayList<Float> yTexturesMinePlayer2 = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_mines_player2 = new ArrayList<TextureRegion>();

	//    BLUETOOTH
	public boolean isBluetooth, _bluetoothBattle, _next, _back_in_menu, inGame;
	public int battlesBluetooth, winBluetooth_P1, winBluetooth_P2;
	public String massPlane1, massAirDef1, massMines1, massPlane2, massAirDef2, massMines2;

	public Data() {
		prefs = Gdx.app.getPreferences("com.jalnoza.battleship");
		// _sound is static, so each new Data reloads the one value shared by all instances and by
		// code that reads Data._sound directly.
		_sound = prefs.getInteger("sound", 1);
		_vibro = prefs.getInteger("vibro", 1);
		AI = prefs.getInteger("AI", 1);
		// On a fresh install both scores start at 75, and the battle and win counts start at 0.
		score = prefs.getInteger("score", 75);
		scorePC = prefs.getInteger("scorePC", 75);
		battles = prefs.getInteger("battles", 0);
		i_win = prefs.getInteger("i_win", 0);
		winPC = prefs.getInteger("winPC", 0);
	}

	/**
	 * Flushing after every put writes each value to storage straight away, rather than batching
	 * the changes.
	 */
	private void save(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	/**
	 * These setters only store the value and leave the matching public field untouched, so the
	 * field must be set as well for the current session.
	 */
	public void setSound(int sound) { save("sound", sound); }

	public void setVibro(int vibro) { save("vibro", vibro); }

	public void setAI(int ai) { save("AI", ai); }

	public void setScore(int score) { save("score", score); }

	public void setScorePC(int scorePC) { save("scorePC", scorePC); }

	public void setBattles(int battles) { save("battles", battles); }

	public void setI_win(int i_win) { save("i_win", i_win); }

	public void setWinPC(int winPC) { save("winPC", winPC); }

	/** True once the rate prompt was answered, so it is not offered again. */
	public boolean getRate() {
		// Read from storage on each call rather than cached, so a setRate is seen at once.
		return prefs.getBoolean("rate", false);
	}

	public void setRate() {
		prefs.putBoolean("rate", true);
		prefs.flush();
	}

	/** Rated from the two-player final screen: kept like setRate, and marked for this visit. */
	public void setRateSave() {
		// _rateSave lasts only as long as this Data object, while the stored rate flag persists
		// across launches.
		_rateSave = true;
		setRate();
	}

	/** Empties the player's fleet before the arranged ships are copied in. */
	public void Initialize() {
		shipListPlayer.clear();
		aroundListPlayer.clear();
		regions_ship_player.clear();
		xTexturesShipPlayer.clear();
		yTexturesShipPlayer.clear();
	}

	/**
	 * This clears the same five fleet lists as Initialize, for player 1, and leaves the weapon
	 * lists alone.
	 */
	public void Initialize_P1() {
		shipListPlayer1.clear();
		aroundListPlayer1.clear();
		regions_ship_player1.clear();
		xTexturesShipPlayer1.clear();
		yTexturesShipPlayer1.clear();
	}

	/**
	 * This clears the same five fleet lists for player 2.
	 */
	public void Initialize_P2() {
		shipListPlayer2.clear();
		aroundListPlayer2.clear();
		regions_ship_player2.clear();
		xTexturesShipPlayer2.clear();
		yTexturesShipPlayer2.clear();
	}

	/** Empties the player's bought weapons when a shop opens or is reset. */
	public void StartInitialize() {
		yFlightPathList.clear();
		yLineOfDefenseList.clear();
		minesListPlayer.clear();
		xTexturesMinePlayer.clear();
		yTexturesMinePlayer.clear();
		regions_mines_player.clear();
	}

	/**
	 * This clears player 1's six weapon lists, matching StartInitialize.
	 */
	public void StartInitialize_P1() {
		yFlightPathList_P1.clear();
		yLineOfDefenseList_P1.clear();
		minesListPlayer1.clear();
		xTexturesMinePlayer1.clear();
		yTexturesMinePlayer1.clear();
		regions_mines_player1.clear();
	}

	public void StartInitialize_P2() {
		yFlightPathList_P2.clear();
		yLineOfDefenseList_P2.clear();
		minesListPlayer2.clear();
		xTexturesMinePlayer2.clear();
		yTexturesMinePlayer2.clear();
		regions_mines_player2.clear();
	}
}
