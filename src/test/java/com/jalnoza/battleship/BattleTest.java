/*
 * Plays whole battles against the computer through Host, using get to reach GameScene's private
 * fields by reflection: the computer's fleet, its unshot-cell flags, its plane rows and the
 * air-defence lists. Computer cells are numbered column*10 + row; the centre of a cell on screen
 * is (580 + 43*column, 50 + 43*row). toMode and arrange lead from the start menu into a battle,
 * shoot waits for the player's turn and taps one cell, and sinkAll and loseAll end a battle with a
 * win or a loss. Results are checked in Data, and a second Host.start shows they carry over.
 */
package com.jalnoza.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Battles against the computer through the launcher. The computer's hidden fleet is read from
 * GameScene's fields; its random plane row is the one thing a test fixes (advanced battle).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class BattleTest {

    @Test
    public void classicBattleLostThenWonKeepsStatisticsAndCancelGoesOn() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        Data d = h.game().getData();
        // Sets difficulty 3, the level loseAll checks for never missing a ship it has hit.
        d.AI = 3;
        loseAll(h, toBattle(h));
        // Up to 7 s for the computer's last shots and the change of scene.
        h.waitFor(GameOverScene.class, 7);
        assertEquals(1, d.battles);
        assertEquals(1, d.winPC);
        // Leaves game over for the arrangement screen and plays a second battle.
        h.tap(512, 300);
        arrange(h);
        sinkAll(h, h.waitFor(GameScene.class, 2));
        h.waitFor(WinnerScene.class, 3);
        assertEquals(2, d.battles);
        assertEquals(1, d.i_win);
        h.tap(900, 100);
        h.run(0.3f);
        // Reached after closing the winner screen, this is the rating prompt's other choice (the
        // rate test taps (620, 250)), and the game goes on to arrangement.
        h.tap(380, 250);
        h.waitFor(Arrangement_of_ships_Scene.class, 1);

        d = Host.start().game().getData();
        assertEquals(2, d.battles);
        assertEquals(1, d.i_win);
        assertEquals(1, d.winPC);
        // Being asked once is recorded even though the prompt was declined.
        assertTrue(d.getRate());
    }

    @Test
    public void advancedBattleUsesPlaneAirDefenceAndMines() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        Data d = h.game().getData();
        toMode(h, false);
        h.waitFor(BuyScene.class, 2);
        h.drag(580, 404, 150, 250);
        // Buys a plane at row 244 and an air-defence band, as in the shop test.
        h.drag(580, 265, 150, 120);
        List<Rectangle> mines = new ArrayList<>();
        // Takes the first five free cells by column, skipping row 5 (y 244, the plane's row) and
        // any cell inside a ship's surrounding zone in aroundListPlayer.
        for (int c = 0; c < 100 && mines.size() < 5; c++) {
            Rectangle cell = new Rectangle(43 + 43 * (c / 10), 29 + 43 * (c % 10), 43, 43);
            boolean free = c % 10 != 5;
            for (Rectangle a : d.aroundListPlayer) free &= !a.contains(cell.x + 10, cell.y + 10);
            if (free) {
                // Mine tray slots are 86 apart, starting at 537.
                h.drag(537 + 86 * mines.size(), 136, cell.x + 21, cell.y + 21);
                mines.add(cell);
            }
        }
        assertEquals(5, d.minesListPlayer.size());
        // 75 - 10 - 7 - 5*2 = 48 coins left.
        assertEquals(75 - 10 - 7 - 10, d.score);
        h.tap(880, 55);
        GameScene g = h.waitFor(GameScene.class, 2);
        List<Float> planeRows = get(g, "yPositionsPlanePC");
        planeRows.clear();
        // Fixes the computer's plane at row 2 (y 115 = 29 + 43*2) so the test does not depend on a
        // random row.
        planeRows.add(115f);
        BattleTest.<List<Rectangle>>get(g, "AirDefensePC_List").clear(); // the computer's bands can't down our plane

        h.run(1);
        // Pressing here launches the player's plane, which then flies for up to 6 s and is
        // removed.
        h.down(320, 540);
        h.up(320, 540);
        assertEquals(1, d.yFlightPathList.size());
        h.run(6);
        assertEquals(0, d.yFlightPathList.size());
        boolean[] open = get(g, "bool");
        // open[c] is true while cell c has not been fired at; the plane's pass along row 5 opened
        // cell 5, which is column 0, row 5.
        assertFalse(open[5]);

        List<Rectangle> airDefence = get(g, "AirDefensePlayer_List");
        int twin = -1;
        // Fires at unshot empty cells that match no own mine position until the player's
        // air-defence bands are used up and some own mine has been hit.
        for (int c = 0; c < 100 && (twin < 0 || !airDefence.isEmpty()); c++) {
            if (!open[c] || onShip(g, c) || mines.contains(new Rectangle(43 + 43 * (c / 10), 29 + 43 * (c % 10), 43, 43))) continue;
            shoot(h, g, c);
            // The first own mine that leaves minesListPlayer gives the twin cell index; for
            // example a mine at (129, 72) gives 2*10 + 1 = 21.
            for (Rectangle m : mines) if (twin < 0 && !d.minesListPlayer.contains(m)) twin = (int) ((m.x - 43) / 43 * 10 + (m.y - 29) / 43);
        }
        assertTrue(airDefence.isEmpty());
        // Hitting the player's mine also opened the computer's cell at the same position.
        assertFalse(open[twin]);
    }

    /** A tap on the line between two decks of a ship is one shot, at the cell the sight shows. */
    @Test
    public void aTapOnAGridLineIsOneShot() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        GameScene g = toBattle(h);
        boolean[] open = get(g, "bool");
        int c = 0;
        while (!(onShip(g, c) && (c % 10 < 9 && onShip(g, c + 1) || c < 90 && onShip(g, c + 10)))) c++;
        int next = c % 10 < 9 && onShip(g, c + 1) ? c + 1 : c + 10;
        // Waits up to 60 frames for the player's turn.
        for (int i = 0; i < 60 && !g.nextShot; i++) h.frame();
        // 29 + 43*row is the line between that row and the one before it, and 559 + 43*column is
        // the line between two columns; the tap sits exactly on it.
        if (next == c + 1) h.tap(580 + 43 * (c / 10), 29 + 43 * (next % 10));
        else h.tap(559 + 43 * (next / 10), 50 + 43 * (c % 10));
        h.run(1);
        assertTrue(open[c]);
        // Only the lower-numbered cell was fired at.
        assertFalse(open[next]);
    }

    @Test
    public void pauseNoGoesOnAndYesLeavesToTheMenu() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        GameScene g = toBattle(h);
        boolean[] open = get(g, "bool");
        h.run(1);
        h.back();
        // A tap while paused does not fire: cell 0 stays unshot.
        h.tap(580, 50);
        h.run(1);
        assertTrue(open[0]);
        // Answering no resumes the game, and the same tap then fires at cell 0.
        h.tap(620, 255);
        h.tap(580, 50);
        assertFalse(open[0]);
        h.back();
        // Answering yes leaves for the menu.
        h.tap(380, 255);
        h.waitFor(MenuScene.class, 1);
    }

    @Test
    public void rateAfterAWinOpensTheStoreAndIsNotAskedAgain() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        sinkAll(h, toBattle(h));
        h.waitFor(WinnerScene.class, 3);
        h.tap(900, 100);
        h.run(0.3f);
        h.tap(620, 250);
        Intent store = shadowOf(h.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.jalnoza.battleship", store.getDataString());
        h.tap(900, 100);
        h.waitFor(Arrangement_of_ships_Scene.class, 1);
        assertTrue(Host.start().game().getData().getRate());
    }

    @Test
    public void advancedResultsPayByDifficulty() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        Data d = h.game().getData();
        d.AI = 3;
        toMode(h, false);
        h.waitFor(BuyScene.class, 2);
        h.tap(880, 55);
        loseAll(h, h.waitFor(GameScene.class, 2));
        h.waitFor(GameOverScene.class, 7);
        // Losing at difficulty 3 leaves the player 75 + 10 = 85 coins.
        assertEquals(75 + 10, d.score);
        // The computer's coins: 75, less three items at 10 and three at 7, plus 40, which gives
        // 64.
        assertEquals(75 - 3 * 10 - 3 * 7 + 40, d.scorePC);
        h.tap(512, 300);
        arrange(h);
        h.waitFor(BuyScene.class, 2);
        d.AI = 2;
        h.tap(880, 55);
        sinkAll(h, h.waitFor(GameScene.class, 2));
        // Winning at difficulty 2 is worth 40, so the player reaches 85 + 40 = 125.
        assertEquals(40, h.waitFor(WinnerScene.class, 3).score);
        assertEquals(75 + 10 + 40, d.score);
    }

    /** From the start menu through Play, Android and the mode, then Auto and Next. */
    private static void toMode(Host h, boolean classic) {
        h.tap(350, 90);
        h.waitFor(MenuScene.class, 2);
        h.tap(400, 285);
        h.waitFor(ModeScene.class, 2);
        h.tap(400, classic ? 120 : 230);
        arrange(h);
    }

    private static GameScene toBattle(Host h) {
        toMode(h, true);
        return h.waitFor(GameScene.class, 2);
    }

    /** Auto and Next on the arrangement screen. */
    private static void arrange(Host h) {
        h.waitFor(Arrangement_of_ships_Scene.class, 2);
        h.tap(680, 55);
        h.tap(900, 55);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the computer's cell of the given index (column*10 + row) once it is the player's turn. */
    private static void shoot(Host h, GameScene g, int cell) {
        // Up to 3600 frames, stopping once nextShot is set or j_pobedaPC reaches 10.
        for (int i = 0; i < 60 * 60 && !g.nextShot && g.j_pobedaPC < 10; i++) h.frame();
        h.tap(580 + 43 * (cell / 10), 50 + 43 * (cell % 10));
    }

    private static boolean onShip(GameScene g, int cell) {
        // Probes 10 in from the cell's corner; for example cell 23 is probed at (655, 168).
        for (Rectangle s : BattleTest.<List<Rectangle>>get(g, "shipList"))
            if (s.contains(569 + 43 * (cell / 10), 39 + 43 * (cell % 10))) return true;
        return false;
    }

    private static void sinkAll(Host h, GameScene g) {
        for (int c = 0; c < 100; c++) if (onShip(g, c)) shoot(h, g, c);
    }

    /** Misses on purpose until the computer has sunk the fleet; on Hard it never misses a ship it has hit. */
    private static void loseAll(Host h, GameScene g) {
        // Flags read live from the scene, so shots fired during the loop show up here.
        boolean[] open = get(g, "bool");
        List<Float> misses = get(g, "xTexturesMimoPlayer");
        // Stops once j_pobedaPC reaches 10.
        for (int c = 0; c < 100 && g.j_pobedaPC < 10; c++) {
            if (!open[c] || onShip(g, c)) continue;
            shoot(h, g, c);
            // After each miss, frames run until it is the player's turn again, so the computer's
            // shots are watched one frame at a time.
            for (int i = 0; i < 60 * 60 && !g.nextShot && g.j_pobedaPC < 10; i++) {
                int n = misses.size();
                h.frame();
                // At difficulty 3 the computer's miss list may only grow on a frame where Shot_1
                // is set.
                assertTrue(g.AI != 3 || g.Shot_1 || misses.size() == n);
            }
        }
    }
}
