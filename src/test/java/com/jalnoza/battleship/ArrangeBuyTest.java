/*
 * Plays the arrangement and shop screens through Host, reading and changing the shared Data and
 * the scene's ship list to check placement, automatic layout, weapon prices and refunds. The
 * arrangement and shop helpers walk from the start menu to those screens, and freeCell finds an
 * empty grid cell for a mine drop. Grid cells are 43 units square, ten by ten, starting at (43,
 * 29) in logical coordinates, so the grid spans 43 to 473 on each axis. Coin amounts are checked
 * in Data.score after each purchase, reset or Back.
 */
package com.jalnoza.battleship;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Arranging the fleet and buying weapons against Android, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class ArrangeBuyTest {

    /**
     * The player grid with a one-unit margin on every side, so contains accepts a ship lying
     * exactly on the grid's edge.
     */
    static final Rectangle FIELD = new Rectangle(42, 28, 432, 432);

    static Arrangement_of_ships_Scene arrangement(Host h, boolean classic) {
        h.waitFor(StartMenuScene.class, 30);
        h.tap(320, 80);
        h.waitFor(MenuScene.class, 2);
        // Taps y 240 when the menu has no Bluetooth entry and y 280 when isBluetooth is set.
        h.tap(320, (h.game().getData().isBluetooth ? 250 : 210) + 30);
        h.waitFor(ModeScene.class, 2);
        // Classic mode at y 120, the other mode at y 230.
        h.tap(320, classic ? 120 : 230);
        return h.waitFor(Arrangement_of_ships_Scene.class, 2);
    }

    static BuyScene shop(Host h) {
        // Lays the fleet out automatically, as the automatic-fleet test shows this button does,
        // then goes on with Next.
        h.tap(610, 55);
        h.tap(900, 55);
        return h.waitFor(BuyScene.class, 2);
    }

    /** A grid cell no ship or mine covers. */
    static Rectangle freeCell(Data d) {
        for (int c = 0; c < 10; c++)
            for (int r = 0; r < 10; r++) {
                // Column c, row r; for example c 2, r 1 gives the cell at (129, 72).
                Rectangle cell = new Rectangle(43 + 43 * c, 29 + 43 * r, 43, 43);
                boolean free = true;
                // Probes a point 10 in from the cell's corner, so a ship that only shares an edge
                // with the cell does not count.
                for (Rectangle ship : d.shipListPlayer) free &= !ship.contains(cell.x + 10, cell.y + 10);
                // Mines are stored as whole cells, so equality finds one.
                for (Rectangle mine : d.minesListPlayer) free &= !mine.equals(cell);
                if (free) return cell;
            }
        throw new AssertionError("no free cell");
    }

    @Test
    public void shipsGoOnTheGridByHandOrAutomaticallyAndNextWaitsForAllTen() {
        Host h = Host.start();
        Arrangement_of_ships_Scene a = arrangement(h, true);
        List<Rectangle> ships = a.shipListPlayer;
        // The four-decker is grabbed 86 to the right of its tray corner at 559, so dropping at 129
        // puts its left edge at 43, which is column 0.
        h.drag(645, 437, 129, 50);
        assertEquals(new Rectangle(43, 29, 172, 43), ships.get(0));
        h.tap(129, 50);
        // Tapping the placed ship selects it, and the button at (510, 55) turns it upright in
        // place.
        h.tap(510, 55);
        assertEquals(new Rectangle(43, 29, 43, 172), ships.get(0));
        // The cell at (86, 72) borders the upright four-decker, which spans x 43 to 86, so the
        // drop is refused and the one-decker stays in its tray slot.
        h.drag(580, 179, 107, 93);
        assertEquals(new Rectangle(559, 158, 43, 43), ships.get(6));
        h.drag(580, 179, 150, 50);
        // Cell (129, 29) leaves a full column of gap, so this drop is taken.
        assertEquals(new Rectangle(129, 29, 43, 43), ships.get(6));
        h.tap(900, 55);
        h.run(1);
        // Next does nothing while only two ships are placed.
        assertSame(a, h.scene());

        h.tap(610, 55);
        for (Rectangle ship : a.shipListPlayer) assertTrue(FIELD.contains(ship));
        h.tap(900, 55);
        h.waitFor(GameScene.class, 2);
        // Next copies all ten ships into Data.
        assertEquals(10, h.game().getData().shipListPlayer.size());
    }

    @Test
    public void weaponsCostTheirPriceAndResetAndBackGiveTheCoinsBack() {
        Host h = Host.start();
        arrangement(h, false);
        shop(h);
        Data d = h.game().getData();
        // A shop visit starts with 75 coins.
        assertEquals(75, d.score);
        // A plane costs 10 coins: 75 becomes 65, and its row is kept as y 244.
        h.drag(580, 404, 150, 250);
        assertEquals(65, d.score);
        assertEquals(Arrays.asList(244f), d.yFlightPathList);
        // An air-defence band costs 7 coins: 65 becomes 58.
        h.drag(580, 265, 150, 120);
        assertEquals(58, d.score);
        assertEquals(Arrays.asList(115f), d.yLineOfDefenseList);
        Rectangle ship = d.shipListPlayer.get(0);
        // A mine dropped on a ship's cell is refused and costs nothing.
        h.drag(537, 136, ship.x + 21, ship.y + 21);
        assertEquals(58, d.score);
        assertTrue(d.minesListPlayer.isEmpty());
        Rectangle cell = freeCell(d);
        // A mine on a free cell costs 2: 58 becomes 56.
        h.drag(537, 136, cell.x + 21, cell.y + 21);
        assertEquals(56, d.score);
        assertEquals(Arrays.asList(cell), d.minesListPlayer);

        // Reset refunds everything and empties all three purchase lists.
        h.tap(580, 55);
        assertEquals(75, d.score);
        assertEquals(75, new Data().score);
        assertTrue(d.yFlightPathList.isEmpty() && d.yLineOfDefenseList.isEmpty() && d.minesListPlayer.isEmpty());
        h.drag(580, 404, 150, 250);
        assertEquals(65, d.score);
        h.tap(880, 55); // Play, then Back before the fade ends: only Back is taken
        h.tap(35, 550);
        h.waitFor(Arrangement_of_ships_Scene.class, 2);
        assertEquals(75, d.score);
    }

    @Test
    public void automaticFleetsAreAlwaysCompleteAndNeverTouch() {
        Host h = Host.start();
        Arrangement_of_ships_Scene a = arrangement(h, true);
        // Thirty automatic layouts are made in a row, each one checked.
        for (int n = 0; n < 30; n++) {
            h.tap(610, 55);
            int[] decks = new int[5];
            for (Rectangle ship : a.shipListPlayer) {
                assertTrue(FIELD.contains(ship));
                // Length in decks is the longer side divided by 43, so the index runs from 1 to 4.
                decks[(int) Math.max(ship.width, ship.height) / 43]++;
                // The ship grown by one cell on each side; no other ship may overlap it, which
                // rules out touching even at corners.
                Rectangle halo = new Rectangle(ship.x - 43, ship.y - 43, ship.width + 86, ship.height + 86);
                for (Rectangle other : a.shipListPlayer) assertTrue(other == ship || !halo.overlaps(other));
            }
            // Four one-deckers, three two-deckers, two three-deckers and one four-decker.
            assertArrayEquals(new int[]{0, 4, 3, 2, 1}, decks);
        }
    }

    @Test
    public void refusedDropsAndTurnsLeaveTheShipWhereItWas() {
        Host h = Host.start();
        Arrangement_of_ships_Scene a = arrangement(h, true);
        List<Rectangle> ships = a.shipListPlayer;
        // Column 9 would put the 172-wide ship's right edge at 602, past the grid's 473, so it
        // stays in the tray.
        h.drag(645, 437, 430, 437);
        assertEquals(new Rectangle(559, 416, 172, 43), ships.get(0));
        h.drag(645, 437, 129, 437);
        h.tap(129, 437);
        // Turning upright at y 416 would reach 588, off the grid, so the ship stays flat.
        h.tap(510, 55);
        assertEquals(new Rectangle(43, 416, 172, 43), ships.get(0));
        h.drag(624, 351, 107, 50);
        assertEquals(new Rectangle(43, 29, 129, 43), ships.get(1));
        // The target would be (43, 72), which touches ship 1 at (43, 29), so the move is refused.
        h.drag(129, 437, 129, 93);
        assertEquals(new Rectangle(43, 416, 172, 43), ships.get(0));
    }

    @Test
    public void aSecondShopVisitStartsCleanAndCoinsStopAtZero() throws Exception {
        Host h = Host.start();
        arrangement(h, false);
        shop(h);
        Data d = h.game().getData();
        Rectangle cell = freeCell(d);
        h.drag(537, 136, cell.x + 21, cell.y + 21);
        // One mine: 75 becomes 73; Back then refunds it.
        assertEquals(73, d.score);
        h.back();
        h.waitFor(Arrangement_of_ships_Scene.class, 2);
        assertEquals(75, d.score);

        // Coins are cut to 9 so that some purchases cannot be afforded.
        d.score = 9;
        BuyScene b = shop(h);
        // The second visit keeps the ten ships and their regions but clears the mines and mine
        // regions.
        assertEquals(10, d.shipListPlayer.size());
        assertEquals(10, d.regions_ship_player.size());
        assertTrue(d.minesListPlayer.isEmpty() && d.regions_mines_player.isEmpty());
        // The plane's 10 coins exceed the 9 held, so a popup opens and nothing is bought.
        h.drag(580, 404, 150, 250);
        assertTrue((Boolean) MenuJobsTest.field(b, "isPopup"));
        assertEquals(9, d.score);
        assertTrue(d.yFlightPathList.isEmpty());
        h.tap(200, 500);
        // Air defence, 9 to 2; the mine below takes 2 to 0.
        h.drag(580, 265, 150, 120);
        assertEquals(2, d.score);
        cell = freeCell(d);
        h.drag(537, 136, cell.x + 21, cell.y + 21);
        assertEquals(0, d.score);
        cell = freeCell(d);
        // A second mine at 0 coins is not bought, so the count stays at zero.
        h.drag(623, 136, cell.x + 21, cell.y + 21);
        assertEquals(0, d.score);
        h.back();
        h.run(1);
        // The first Back leaves the shop in place; only the second one returns to the arrangement
        // screen.
        assertSame(b, h.scene());
        h.back();
        h.waitFor(Arrangement_of_ships_Scene.class, 2);
        // Back refunds this visit's purchases, restoring the 9 coins held on arrival.
        assertEquals(9, d.score);

        Host again = Host.start();
        again.waitFor(StartMenuScene.class, 30);
        // A fresh launch reads the same 9 coins, so the count is kept across launches.
        assertEquals(9, again.game().getData().score);
    }
}
