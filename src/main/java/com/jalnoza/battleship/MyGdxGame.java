/*
 * Top-level libGDX application that owns the shared Resources, Data and camera, and holds the one
 * active Scene. render() clears the screen and paints fonBack across the whole window. It then
 * narrows the viewport to the letterboxed 1024x600 field computed by resize() and presents the
 * scene. While a resume is being restored, ManagerResources draws instead. Scenes read the static
 * sv* values to map touches into game coordinates, and pause() and resume() set the
 * ManagerResources flags that render() checks.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class MyGdxGame implements ApplicationListener, IGlobalResolver {
	private Scene scene;
	protected Resources mResources;
	protected Data mData;
	private SpriteBatch batch;
	protected OrthographicCamera mCamera;
	/**
	 * Fixed game field size; the camera and all scene drawing use these units.
	 */
	public final static int WinWconst = 1024;
	public final static int WinHconst = 600;

	public static int WinW;
	public static int WinH;
	private float DeltaTime;

	/**
	 * Letterboxed viewport inside the window, in pixels, set by resize().
	 */
	public static int svW, svH ,svX, svY;
	private float timeCountTemp=0;

	private final transient ManagerResources mManagerResources;

	public ActionResolver actionResolver;
	public AdsResolver adsResolver;

	MyGdxGame(ActionResolver actionResolver, AdsResolver adsResolver) {
		this.actionResolver = actionResolver;
		mManagerResources = new ManagerResources(this);
		this.adsResolver = adsResolver;
	}

	private Texture fonBack;

	public static boolean isHouseAds = false;
	public static boolean isBadImageAds = false;
	@Override
	public void create() {
		mResources = new Resources();
		mData = new Data();
		mData.isBluetooth = actionResolver.isBluetooth();

		mCamera = new OrthographicCamera(WinWconst, WinHconst);
		// Centring the camera on (512, 300) makes world coordinates run 0..1024 by 0..600.
		mCamera.position.set(512, 300, 0);
		mCamera.update();

		scene = new PreloaderScene(this);
		batch = new SpriteBatch();

		fonBack = new Texture(Gdx.files.internal("gfx/Perehod_5.jpg"));

		mManagerResources.setLinkTextureToAssetManager(mResources.getManager());

		actionResolver.setGlobal(this);
	}

	@Override
	public void dispose() {
		// The sounds exist only once loading has completed; the app may close on the splash.
		if (mResources.gulls != null) mResources.disposeSound();
		scene.dispose();
		batch.dispose();
		fonBack.dispose();
		mManagerResources.dispose();
	}

	@Override
	public void render() {
		final GL20 gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(mCamera.combined);

		// The background uses the full-window viewport so it fills the bars around the field.
		gl.glViewport(0, 0, WinW, WinH);
		batch.begin();
		batch.draw(fonBack, 0,0);
		batch.end();

		gl.glViewport(svX, svY, svW, svH);
		DeltaTime = Gdx.graphics.getDeltaTime();

		// While a restore is pending, neither the scene nor the ambient sounds run; the callback
		// clears all three flags when it finishes.
		if (ManagerResources.ResumeCalled == true)
		{
			mManagerResources.startRestoring(batch, new ManagerResources.RestoringFinished()
			{
				@Override
				public void restoreComplated()
				{
					ManagerResources.ResumeCalled = false;
					ManagerResources.PauseCalled = false;
					ManagerResources.WakeLock = false;
				}
			});
		}
		else
		{
			playSoundFon(DeltaTime);
			scene.present(DeltaTime);
		}
	}

	@Override
	public void resize(int width, int height)
	{
		GL20 gl = Gdx.gl;
		WinW = Gdx.graphics.getWidth();
		WinH = Gdx.graphics.getHeight();
		float set_Coord = 0f;
		float ratio = (float) WinWconst / WinHconst;
		float currentRatio;
		currentRatio = (float)WinW / WinH;

		if(Math.abs(ratio - currentRatio) < set_Coord)
		{
			svX = 0;
			svY = 0;
			svW = WinW;
			svH = WinH;
		}
		else
		{
			// letterbox the 1024x600 game field inside the window
			if((WinW - WinH*WinWconst/WinHconst) >= 0)
			{
				svX = (int)(WinW - WinH*(ratio + set_Coord))/2;
				svY = 0;
				svW = (int)(WinH*(ratio + set_Coord));
				svH = WinH;
			}
			else if((WinW - WinH*WinWconst/WinHconst) < 0)
			{
				svX = 0;
				svY = (int)(WinH - WinW/(ratio - set_Coord))/2;
				svW = WinW;
				svH = (int)(WinW/(ratio - set_Coord));
			}
		}
		gl.glViewport(svX, svY, svW, svH);
	}

	public void playSoundFon(float deltaTime){
		// Ambient sounds play only outside the preloader and game scenes, and the 15 s timer
		// advances only while sound is on.
		if(!(scene instanceof PreloaderScene) && !(scene instanceof GameScene) && !(scene instanceof GameBl_P2_Scene) && !(scene instanceof GameBl_P1_Scene) && !(scene instanceof Game_P1vsP2_Scene)){
			if(Data._sound == 1)
			{
				timeCountTemp+=deltaTime;

				if(timeCountTemp >= 15f) // seconds between random ambient sounds
				{
					Random rand = new Random();
					// n runs 0 to 40: each band of ten picks a sound or a pair of sounds, and 40
					// plays nothing.
					int  n = rand.nextInt(41);
					if(n>=0 && n<10){
						mResources.gulls.play();
					}
					if(n>=10 && n<20){
						mResources.ocean.play();
					}
					if(n>=20 && n<30){
						mResources.gulls.play();
						mResources.ocean.play();
					}
					if(n>=30 && n<40){
						mResources.gulls.play();
						mResources.gudoc.play();
					}

					timeCountTemp = 0;
				}
			}
		}
	}

	@Override
	public void pause() {
		scene.pause();
		mResources.getManager().finishLoading();
		// resume() starts a restore only if this flag was set.
		ManagerResources.PauseCalled = true;

	}

	@Override
	public void resume() {
		scene.resume();

		if (ManagerResources.PauseCalled == true) {

			ManagerResources.ResumeCalled = true;
			ManagerResources.WakeLock = true;
			mManagerResources.prepareRestore();
		}
	}

	public void setScene(Scene scene) {
		// The old scene is disposed before the new one is stored. When the old scene calls this
		// from its present(), that method keeps running afterwards, so it must not touch what it
		// disposed.
		this.scene.dispose();
		this.scene = scene;
	}

	public Scene getScene() {
		return this.scene;
	}

	public OrthographicCamera getCamera() {
		return this.mCamera;
	}

	public Resources getResources() {
		return mResources;
	}

	public Data getData() {
		return this.mData;
	}


	@Override
	public void onDestroy() {

	}

	@Override
	public void globalMessage(String message) {
		// Nothing in this class clears these flags once set.
		if (message.equals("houseads")) isHouseAds = true;
		if (message.equals("badimageads")) isBadImageAds = true;
	}


	@Override
	public void setWebImage(Pixmap pixmap) {
		mResources.houseAds = new Texture(pixmap);
		mResources.houseAds.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
	}
}
