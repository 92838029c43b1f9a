/*
 * Drives the launcher through Host to check the house ad shown at start and the ad banner view,
 * with tap points given in logical units, y measured up from the bottom of the 1024x600 field. The
 * first four tests each create a HouseAdsStub in the server field, start a fresh Host and wait for
 * HouseAdsScene or StartMenuScene. The silent-server test instead points the JVM's HTTP proxy
 * properties at a loopback socket that never answers, and the banner test walks the menus into a
 * battle.
 */
package com.jalnoza.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The house ad at start, served by HouseAdsStub, and the banner stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class AdsTest {

    /**
     * Kept in a field so closeServer can close it even after a failed assertion; a test that needs
     * a second server setup reassigns it after closing the first.
     */
    private HouseAdsStub server;

    @After
    public void closeServer() {
        // Null when the test made no server, as in the silent-server and banner tests.
        if (server != null) server.close();
    }

    @Test
    public void adForAnotherGameShowsItsImageAndATapOpensItsStorePage() throws IOException {
        server = new HouseAdsStub();
        Host h = Host.start();
        // Up to 30 s of frames, because asset loading and the ad fetch both happen during
        // start-up.
        h.waitFor(HouseAdsScene.class, 30);
        // The fetched ad image was loaded into the game's resources, 200 wide.
        assertEquals(200, h.game().getResources().houseAds.getWidth());
        h.tap(512, 300);
        h.waitFor(StartMenuScene.class, 1);
        assertEquals("market://details?id=com.example.fleet", shadowOf(h.activity).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("com.jalnoza.battleship").stream()
                .anyMatch(log -> log.msg.equals("house ad click: com.example.fleet")));
    }

    @Test
    public void closeCornerAndBackKeyLeaveTheAdUnopened() throws IOException {
        server = new HouseAdsStub();
        Host h = Host.start();
        h.waitFor(HouseAdsScene.class, 30);
        h.tap(50, 545);
        h.waitFor(StartMenuScene.class, 1);
        assertNull(shadowOf(h.activity).getNextStartedActivity());
        // A second launch repeats the case with the back key instead of a tap.
        h = Host.start();
        h.waitFor(HouseAdsScene.class, 30);
        h.back();
        h.waitFor(StartMenuScene.class, 1);
        assertNull(shadowOf(h.activity).getNextStartedActivity());
    }

    @Test
    public void adWhoseImageCantBeFetchedGivesWayToTheStartMenu() throws IOException {
        // The stub names an image that cannot be fetched, so HouseAdsScene is entered but gives
        // way within a second.
        server = new HouseAdsStub("com.example.fleet", "missing.png");
        Host h = Host.start();
        h.waitFor(HouseAdsScene.class, 30);
        h.waitFor(StartMenuScene.class, 1);
        // No ad texture is kept after the failed fetch.
        assertNull(h.game().getResources().houseAds);
    }

    /** An ad shown would stay until touched, so reaching the start menu means none was. */
    @Test
    public void noAdOurOwnAdOrNoServerLeadStraightToTheStartMenu() throws IOException {
        // The server answers with no ad at all.
        server = new HouseAdsStub(null, null);
        Host.start().waitFor(StartMenuScene.class, 30);
        server.close();
        // An ad for this game's own package is not shown.
        server = new HouseAdsStub("com.jalnoza.battleship", "ad.png");
        Host.start().waitFor(StartMenuScene.class, 30);
        // With the server stopped, the launch must still reach the start menu within 30 s; the
        // @After hook then closes it.
        server.stop();
        Host.start().waitFor(StartMenuScene.class, 30);
    }

    /** The ad server takes a request and answers nothing for 30 s; the game goes on meanwhile. */
    @Test
    public void aSilentAdServerHoldsNothingUp() throws Exception {
        // Set only when a held request waits the full 30 s before the test ends.
        AtomicBoolean gaveUp = new AtomicBoolean();
        CountDownLatch done = new CountDownLatch(1);
        // Port 0 takes any free port; the socket listens on loopback only.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket request = silent.accept()) {
                            // Each accepted connection is held open with no reply until the test
                            // ends or 30 s pass; only a timeout sets gaveUp.
                            if (!gaveUp.get() && !done.await(30, TimeUnit.SECONDS)) gaveUp.set(true);
                        }
                    }
                } catch (Exception e) {
                    // the test is over
                }
            }).start();
            // These proxy properties send the game's HTTP requests to the silent socket; the
            // finally block clears them so later tests reach their servers directly.
            System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Host.start().waitFor(StartMenuScene.class, 30);
            assertFalse(gaveUp.get());
        } finally {
            // By now try-with-resources has closed the socket, so releasing a held request lets
            // the thread's next accept throw and end the loop.
            done.countDown();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void bannerShowsHidesAndMovesWithTheScenes() {
        Host h = Host.start();
        // Looked up once; the same view is checked in each scene below.
        View banner = h.activity.findViewById(R.id.adView);
        h.waitFor(StartMenuScene.class, 30);
        h.tap(420, 95);
        h.waitFor(MenuScene.class, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // In the menu the banner sits at the top centre.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        h.back();
        h.waitFor(StartMenuScene.class, 1);
        // On the start menu it is hidden.
        assertEquals(View.GONE, banner.getVisibility());
        h.tap(420, 95);
        h.waitFor(MenuScene.class, 1);
        h.tap(420, 280);
        h.waitFor(ModeScene.class, 1);
        h.tap(420, 125);
        h.waitFor(Arrangement_of_ships_Scene.class, 1);
        // Auto, then Next, on the arrangement screen.
        h.tap(680, 55);
        h.tap(900, 55);
        h.waitFor(GameScene.class, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // In battle the banner moves to the bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }
}
