package com.jalnoza.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.BufferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Two players on one phone: arranging and shopping in turn, the battle, the final screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class HotSeatTest {

    @Test
    public void playersTakeTurnsAndTheWinnerIsCounted() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        Data d = h.game().getData();
        Game_P1vsP2_Scene g = toBattle(h, false);
        long drawing = BufferUtils.getAllocatedBytesUnsafe();
        assertEquals(1, d._player_shoots);
        shoot(h, g, free(d.shipListPlayer2), 2);
        assertEquals(2, d._player_shoots);
        shoot(h, g, free(d.shipListPlayer1), 1);
        assertEquals(1, d._player_shoots);
        for (int c = 0; c < 100; c++) if (!free(d.shipListPlayer2, c)) shoot(h, g, c, 2);
        h.waitFor(P1vsP2FinalScene.class, 6);
        assertEquals(1, d.battlesP1vsP2);
        assertEquals(1, d.winnerP1);
        assertEquals(0, d.winnerP2);
        assertEquals(95, d.score_P1);
        assertTrue(d._winP1);
        h.tap(900, 100);
        h.run(0.3f);
        h.tap(620, 250); // Rate: the store opens and the answer is kept
        assertEquals("market://details?id=com.jalnoza.battleship",
                shadowOf(h.activity).getNextStartedActivity().getDataString());
        assertTrue(d.getRate());
        h.tap(900, 100);
        h.waitFor(ArrOfSh_P1_Scene.class, 1);
        assertEquals(drawing, BufferUtils.getAllocatedBytesUnsafe());
    }

    @Test
    public void aDownedPlanePassesTheTurnAndATorpedoHitKeepsIt() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        Data d = h.game().getData();
        Game_P1vsP2_Scene g = toBattle(h, true);
        assertEquals(65, d.score_P1);
        assertEquals(58, d.score_P2);
        h.tap(80, 540);
        h.run(9);
        assertTrue(d.yFlightPathList_P1.isEmpty());
        assertEquals(2, d._player_shoots);
        h.tap(780, 540);
        h.run(7);
        assertTrue(d.yFlightPathList_P2.isEmpty());
        assertEquals(2, d._player_shoots);
        assertTrue(BattleTest.<Boolean>get(g, "_shot_p1"));
        boolean[] open = BattleTest.get(g, "bool1");
        int hit = 90 + row(d);
        while (free(d.shipListPlayer1, hit)) hit -= 10;
        assertFalse(open[hit]);
    }

    /** At 166 Hz a frame moves a torpedo less than a pixel; it still crosses the field. */
    @Test
    public void aTorpedoCrossesTheFieldOnAFastDisplay() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        h.frameMillis = 6;
        Data d = h.game().getData();
        Game_P1vsP2_Scene g = toBattle(h, false);
        d.yFlightPathList_P1.add(244f); // as a plane bought on row 244 leaves it
        h.run(1);
        h.tap(80, 540);
        for (int i = 0; i < 60 * 20 && !d.yFlightPathList_P1.isEmpty(); i++) h.frame();
        for (int i = 0; i < 60 * 20 && BattleTest.<Boolean>get(g, "_torpedoGo1"); i++) h.frame();
        assertFalse(BattleTest.<Boolean>get(g, "_torpedoGo1"));
    }

    /**
     * Menu, P1vsP2, then each player's Auto and Next, and Next in each shop. With planes, P1 buys a
     * plane on row 244, P2 an air defence there and a plane on the lowest row with a ship of P1.
     */
    private static Game_P1vsP2_Scene toBattle(Host h, boolean planes) {
        h.tap(350, 90);
        h.waitFor(MenuScene.class, 2);
        h.tap(400, 200);
        h.waitFor(ArrOfSh_P1_Scene.class, 2);
        h.tap(680, 55);
        h.tap(900, 55);
        h.waitFor(Buy_P1_Scene.class, 2);
        if (planes) h.drag(580, 404, 150, 250);
        h.tap(880, 55);
        h.waitFor(ArrOfSh_P2_Scene.class, 2);
        h.tap(680, 55);
        h.tap(900, 55);
        h.waitFor(Buy_P2_Scene.class, 2);
        if (planes) {
            h.drag(580, 265, 150, 265);
            h.drag(580, 404, 150, 50 + 43 * row(h.game().getData()));
        }
        h.tap(880, 55);
        return h.waitFor(Game_P1vsP2_Scene.class, 2);
    }

    /** The lowest row with a ship of player 1. */
    private static int row(Data d) {
        for (int c = 0; ; c++) if (!free(d.shipListPlayer1, c % 10 * 10 + c / 10)) return c / 10;
    }

    private static boolean free(List<Rectangle> ships, int cell) {
        for (Rectangle s : ships) if (s.contains(53 + 43 * (cell / 10), 39 + 43 * (cell % 10))) return false;
        return true;
    }

    private static int free(List<Rectangle> ships) {
        int c = 0;
        while (!free(ships, c)) c++;
        return c;
    }

    /** On the given field's turn to be shot (1 left, 2 right), taps its cell (column*10 + row). */
    private static void shoot(Host h, Game_P1vsP2_Scene g, int cell, int field) {
        String turn = field == 1 ? "_shot_p1" : "_shot_p2";
        for (int i = 0; i < 600 && !BattleTest.<Boolean>get(g, turn); i++) h.frame();
        h.tap(64 + 516 * (field - 1) + 43 * (cell / 10), 50 + 43 * (cell % 10));
    }
}
