/*
 * Starts the app in the Robolectric host and waits for the start menu, checking the language code
 * that Resources picked from the device locale: 0 by default and 1 under the "ru" qualifier. A run
 * with 7 ms frames must still leave the splash.
 */
package com.jalnoza.battleship;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class StartTest {

    @Test
    public void englishDeviceGetsEnglishArtThenTheStartMenu() {
        Host host = Host.start();
        host.waitFor(StartMenuScene.class, 30);
        assertEquals(0, host.game().getResources().getLanguage());
    }

    /** At 144 Hz the assets are in before 3 s have passed; the logo still gives way. */
    @Test
    public void fastDisplayLeavesTheSplashToo() {
        Host host = Host.start();
        host.frameMillis = 7;
        host.waitFor(StartMenuScene.class, 30);
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceGetsRussianArt() {
        Host host = Host.start();
        host.waitFor(StartMenuScene.class, 30);
        assertEquals(1, host.game().getResources().getLanguage());
    }
}
