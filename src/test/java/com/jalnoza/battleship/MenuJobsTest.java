/*
 * Drives the running game only through the test Host, tapping screen points, sending the back key
 * and stepping frames, then checks Data, the current scene, the Android activity and the sound
 * objects. Each test starts its own Host and waits up to 30 for the start menu, since the splash
 * comes first. The field helper reads private scene state by reflection, and openSettings is
 * shared by three tests. Native buffer totals taken before and after leaving screens show whether
 * their drawing memory was released.
 */
package com.jalnoza.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.badlogic.gdx.utils.BufferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** Settings, the menus and their way back, leaving and coming back, and the ambient sounds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class MenuJobsTest {

    /**
     * getDeclaredField looks only at the owner's own class, so a field inherited from a superclass
     * is not found and NoSuchFieldException is thrown.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static Settings_Scene openSettings(Host h) {
        h.waitFor(StartMenuScene.class, 30);
        h.tap(35, 530);
        return h.waitFor(Settings_Scene.class, 2);
    }

    @Test
    public void settingsAreShownAgainAfterARestart() throws Exception {
        Host h = Host.start();
        openSettings(h);
        h.tap(610, 270);
        h.tap(815, 410);
        // The check right after this tap shows AI already at 2; after all four taps sound and
        // vibration are 0 and AI is 3.
        h.tap(186, 231);
        assertEquals(2, h.game().getData().AI);
        h.tap(256, 141);
        // _sound is static, so it is read on the class and carries over to the second Host started
        // below.
        assertEquals(0, Data._sound);
        assertEquals(0, h.game().getData()._vibro);
        assertEquals(3, h.game().getData().AI);

        // A fresh Host must get the earlier choices back, both in the new Data and in the settings
        // scene's private flags that decide what the screen shows.
        Host again = Host.start();
        Settings_Scene s = openSettings(again);
        Data d = again.game().getData();
        assertEquals(0, Data._sound);
        assertEquals(0, d._vibro);
        assertEquals(3, d.AI);
        assertFalse((Boolean) field(s, "_soundON"));
        assertFalse((Boolean) field(s, "_vibroON"));
        // AI 3 appears as Hard pressed and Easy not pressed.
        assertTrue(s._Hard_down && !s._Easy_down);
        again.tap(610, 270);
        again.tap(815, 410);
        // The same two toggles bring sound and vibration back to 1, and this point picks AI 1.
        again.tap(186, 344);
        assertEquals(1, Data._sound);
        assertEquals(1, d._vibro);
        assertEquals(1, d.AI);
        again.back();
        again.waitFor(StartMenuScene.class, 2);
    }

    @Test
    public void menusLeadOnAndBackAndExitEndsTheApp() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        Data d = h.game().getData();
        // The entry leading to ModeScene sits lower when isBluetooth is set: y is 280 with it and
        // 240 without.
        int android = (d.isBluetooth ? 250 : 210) + 30;
        h.tap(320, 80);
        h.waitFor(MenuScene.class, 2);
        h.tap(920, 520);
        // Robolectric records the started activity instead of opening the store, so its data URI
        // can be compared.
        assertEquals("market://search?q=pub:\"JALNOZA\"",
                shadowOf(h.activity).getNextStartedActivity().getDataString());
        h.tap(320, android);
        h.waitFor(ModeScene.class, 2);
        h.back();
        h.waitFor(MenuScene.class, 2);
        h.tap(320, android);
        h.waitFor(ModeScene.class, 2);
        h.tap(320, 120);
        h.waitFor(Arrangement_of_ships_Scene.class, 2);
        assertTrue(d.classic);
        h.back();
        h.waitFor(ModeScene.class, 2);
        h.tap(320, 230);
        h.waitFor(Arrangement_of_ships_Scene.class, 2);
        assertFalse(d.classic);
        // The on-screen back button at 35,550 goes one level up, the same as the back key does
        // above.
        h.tap(35, 550);
        h.waitFor(ModeScene.class, 2);
        h.tap(35, 550);
        h.waitFor(MenuScene.class, 2);
        h.back();
        h.waitFor(StartMenuScene.class, 2);
        h.tap(320, 80);
        h.waitFor(MenuScene.class, 2);
        h.tap(35, 550);
        h.waitFor(StartMenuScene.class, 2);

        ShadowActivity activity = shadowOf(h.activity);
        h.tap(940, 530);
        h.frame();
        assertTrue(h.activity.isFinishing());
        // The shadow's finishing flag is cleared so that the back key check below cannot pass on
        // the exit button's result.
        activity.resetIsFinishing();
        h.back();
        h.frame();
        assertTrue(h.activity.isFinishing());
    }

    @Test
    public void comingBackShowsTheWaitScreenUntilTheArtIsBackThenTheSameScene() throws Exception {
        Host h = Host.start();
        StartMenuScene start = h.waitFor(StartMenuScene.class, 30);
        h.run(1);
        // While ManagerResources.ResumeCalled is set the wait screen is up and the start menu's
        // timer must not move; once the flag clears, the same scene instance carries on and its
        // timer grows.
        h.pauseAndResume();
        h.frame();
        float shown = start.TimerStartScene;
        h.run(0.5f);
        assertTrue(ManagerResources.ResumeCalled);
        assertEquals(shown, start.TimerStartScene, 0);
        for (int i = 0; i < 60 * 30 && ManagerResources.ResumeCalled; i++) h.frame();
        h.run(0.5f);
        assertSame(start, h.scene());
        assertTrue(start.TimerStartScene > shown);
        h.close();
    }

    /** Nothing in the game takes Back on the splash, so the activity finishes and the app closes. */
    @Test
    public void backOnTheSplashClosesTheApp() {
        Host h = Host.start();
        h.run(1);
        h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(h.activity.isFinishing());
        h.close();
    }

    @Test
    public void aButtonLetGoOutsideComesUpAndDoesNothing() throws Exception {
        Host h = Host.start();
        StartMenuScene start = h.waitFor(StartMenuScene.class, 30);
        Button play = (Button) field(start, "buttonPlay");
        // Pressing sets the button's state; letting go away from it clears the state, and a second
        // later the scene is still the start menu.
        h.down(320, 80);
        assertTrue(play.getState());
        h.up(600, 250);
        assertFalse(play.getState());
        h.run(1);
        assertSame(start, h.scene());
    }

    @Test
    public void screensLeftGiveBackTheirDrawingMemory() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        // Native buffer bytes on the start menu are the baseline; after opening and leaving
        // settings and the menu, the total must be back to it.
        long drawing = BufferUtils.getAllocatedBytesUnsafe();
        openSettings(h);
        h.back();
        h.waitFor(StartMenuScene.class, 2);
        h.tap(320, 80);
        h.waitFor(MenuScene.class, 2);
        h.back();
        h.waitFor(StartMenuScene.class, 2);
        assertEquals(drawing, BufferUtils.getAllocatedBytesUnsafe());
    }

    static boolean ambience(Host h) {
        Resources r = h.game().getResources();
        return r.gulls.isPlaying() || r.ocean.isPlaying() || r.gudoc.isPlaying();
    }

    @Test
    public void ambientSoundsPlayEveryFifteenSecondsOnlyWithSoundOn() {
        Host h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        h.run(14);
        assertFalse(ambience(h));
        // One draw in 41 plays nothing, so a few intervals are allowed.
        for (int i = 0; i < 61 * 60 && !ambience(h); i++) h.frame();
        assertTrue(ambience(h));

        openSettings(h);
        h.tap(610, 270);
        h.back();
        h.waitFor(StartMenuScene.class, 2);
        h.run(1);
        // The earlier check shows a sound starting within the 61 × 60 frames after the first 14 s;
        // here every frame in 31 × 60 after sound is turned off must stay silent.
        for (int i = 0; i < 31 * 60; i++) {
            h.frame();
            assertFalse(ambience(h));
        }
    }
}
