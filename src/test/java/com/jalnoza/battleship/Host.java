package com.jalnoza.battleship;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test host: runs the launcher under Robolectric, the Android host, and plays the device's part.
 * Stand-ins: a GPU that accepts every GL call (GL20 and GL10 proxies, and checkGL20 answering
 * true), a media decoder that knows every file, and the GL thread's frames, one per frame time
 * (frameMillis) of the main looper's clock. Touches and keys go to the game view as MotionEvents
 * and KeyEvents.
 * Tests using it need @Config(shadows = Host.GpuShadow.class, instrumentedPackages = ...).
 */
public class Host {

    public static final String GDX_ANDROID = "com.badlogic.gdx.backends.android";

    /** The GPU stand-in's side of AndroidGraphics: there is always OpenGL ES 2.0. */
    @Implements(AndroidGraphics.class)
    public static class GpuShadow {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final GL10 gl10;
    private final View view;

    private Host(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        view = graphics.getView();
        gl10 = gpu(GL10.class);
        graphics.setGL20(gpu(GL20.class));
        graphics.onSurfaceChanged(gl10, 1024, 600);
    }

    /** Starts the launcher as the device's home screen would, and gives the game its surface. */
    public static Host start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return new Host(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    @SuppressWarnings("unchecked")
    private static <T> T gpu(Class<T> type) {
        AtomicInteger ids = new AtomicInteger();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.startsWith("glGen")
                    && method.getReturnType() == int.class) return ids.incrementAndGet();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (name.equals("glGetString")) return "OpenGL ES 2.0";
            Class<?> r = method.getReturnType();
            if (r == int.class) return 0;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            return null;
        });
    }

    public MyGdxGame game() {
        return (MyGdxGame) activity.getApplicationListener();
    }

    public Scene scene() {
        return game().getScene();
    }

    /** The display's frame time: 16 ms at 60 Hz, 8 ms at 120 Hz. */
    public int frameMillis = 16;

    /**
     * One frame: a frame time passes on the device's clock, posted work runs, the game renders.
     * While assets load on libGDX's loader thread, the frame also takes that long in real time.
     */
    public void frame() {
        if (!game().getResources().getManager().isFinished()) {
            try {
                Thread.sleep(frameMillis);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMillis));
        graphics.onDrawFrame(gl10);
    }

    public void run(float seconds) {
        for (int i = 0; i < seconds * 60; i++) frame();
    }

    /** Renders frames until the scene is of the given type; fails after the given time. */
    public <T extends Scene> T waitFor(Class<T> type, float seconds) {
        for (int i = 0; i < seconds * 60 && !type.isInstance(scene()); i++) frame();
        if (!type.isInstance(scene()))
            throw new AssertionError("expected " + type.getSimpleName() + " but " + scene().getClass().getSimpleName());
        return type.cast(scene());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 600 - y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Finger down at logical (x, y), y up from the bottom of the 1024x600 field. */
    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
    }

    public void move(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
        frame();
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    /** Presses and drags from one point to another in steps, a frame each, and lets go. */
    public void drag(float x0, float y0, float x1, float y1) {
        down(x0, y0);
        for (int i = 1; i <= 10; i++) move(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        up(x1, y1);
    }

    /** The device closes the app: the GL thread's last frame pauses the game and disposes it. */
    public void close() {
        game().pause();
        game().dispose();
    }

    public void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * The device sends the app to the background and brings it back. The game pauses on the GL
     * thread (waited for here, as that thread finishes it before drawing again). The device drops
     * the GL context meanwhile (keeping it on pause is only a request), so the new surface reloads
     * the managed textures, as AndroidGraphics.onSurfaceCreated does.
     */
    public void pauseAndResume() throws InterruptedException {
        controller.pause();
        CountDownLatch glThread = new CountDownLatch(1);
        ((GLSurfaceView) view).queueEvent(glThread::countDown);
        if (!glThread.await(10, TimeUnit.SECONDS)) throw new AssertionError("GL thread did not pause");
        controller.resume();
        Texture.invalidateAllTextures(Gdx.app);
    }
}
