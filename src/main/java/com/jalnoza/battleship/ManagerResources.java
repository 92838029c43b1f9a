/*
 * Draws a waiting screen while an AssetManager loads, then reports the end through a
 * RestoringFinished callback. The calls must come in order: setLinkTextureToAssetManager stores
 * the manager, prepareRestore loads the screen's own textures, and startRestoring is called once
 * per frame. Those textures stay owned here until dispose.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class ManagerResources {

    private transient Stage mRestoreStage;
    private boolean isLoadedTexture;
    private final transient MyGdxGame mApp;
    public static boolean SkipLoaderNow = true;
    public static boolean WakeLock = false;

    private Texture pointAtlas;
    private AnimatedFrame mAnimWait;
    private TextureRegion fon, wait;

    private transient int currentIndex;
    private transient AssetManager manager;


    public ManagerResources(MyGdxGame pApp) {
        mApp = pApp;
    }

    /**
     * Through libGDX, managed textures are reloaded by this manager after a context loss.
     * startRestoring reads manager, so this call has to come first.
     */
    public void setLinkTextureToAssetManager(final AssetManager pAssetManager) {
        Texture.setAssetManager(pAssetManager);
        manager = pAssetManager;
    }

    /**
     * Must run before startRestoring, which draws fon, wait and mAnimWait. Language 0 uses gfx/;
     * any other value uses gfx/rus/. The textures of an earlier call are released first.
     */
    public void prepareRestore() {
        if (isLoadedTexture) dispose();
        fon = new TextureRegion(new Texture(Gdx.files.internal("gfx/Bumaga.png")));
        if (mApp.getResources().getLanguage() == 0) {
            wait = new TextureRegion(new Texture(Gdx.files.internal("gfx/Wait.png")));
            pointAtlas = new Texture(Gdx.files.internal("gfx/point.png"));
        }
        else {
            wait = new TextureRegion(new Texture(Gdx.files.internal("gfx/rus/Wait.png")));
            pointAtlas = new Texture(Gdx.files.internal("gfx/rus/point.png"));
        }
        mAnimWait = new AnimatedFrame(pointAtlas, pointAtlas.getWidth(), pointAtlas.getHeight(), 0, 0, 1, 3, 3);
        mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);
        // The flag records ownership of the three textures, so dispose and a repeated
        // prepareRestore release them only once.
        isLoadedTexture = true;
    }

    public static boolean PauseCalled;
    public static boolean ResumeCalled;

    /**
     * Each call runs one manager.update() step. While loading continues, it draws the background
     * at the origin, the wait label at (270, 200) and the dots at (650, 195). The dots advance by
     * a fixed 0.02 step rather than the frame's delta. Once update returns true, nothing is drawn
     * and the callback runs instead. With nothing left queued, update keeps returning true, so
     * every further call fires the callback again.
     */
    public void startRestoring(SpriteBatch batch, final RestoringFinished pRestoreFinished) {
        if (!manager.update()) { // Загрузка ресурсов.

            batch.setProjectionMatrix(mApp.getCamera().combined);
            batch.begin();
            batch.draw(fon, 0, 0);
            batch.draw(wait, 270, 200);
            batch.draw(mAnimWait.getKeyFrame(0.02f), 650, 195);
            batch.end();
        } else {
            pRestoreFinished.restoreComplated();
        }
    }

    public void dispose() {
        // Only textures made by prepareRestore are disposed. The flag is then cleared, so a second
        // call leaves them alone.
        if (isLoadedTexture) {
            fon.getTexture().dispose();
            wait.getTexture().dispose();
            pointAtlas.dispose();
        }
        isLoadedTexture = false;
        if (mRestoreStage != null) {
            mRestoreStage.clear();
            mRestoreStage.dispose();
        }
    }

    public static interface RestoringFinished {
        public abstract void restoreComplated();
    }
}
