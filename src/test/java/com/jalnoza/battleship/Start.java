package com.jalnoza.battleship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The README's start command (mvn -B -q test -Dtest=Start): runs the launcher in the test host,
 * with the house-ads stand-in serving its ad, until the start menu shows, printing each scene it
 * passes. The house ad is closed with the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class Start {

    @Test
    public void start() throws IOException {
        HouseAdsStub houseAds = new HouseAdsStub();
        Host host = Host.start();
        Scene shown = null;
        for (int i = 0; i < 60 * 60 && !(shown instanceof StartMenuScene); i++) {
            if (host.scene() != shown) {
                shown = host.scene();
                System.out.println("scene: " + shown.getClass().getSimpleName());
                if (shown instanceof HouseAdsScene) host.back();
            }
            host.frame();
        }
        houseAds.close();
    }
}
