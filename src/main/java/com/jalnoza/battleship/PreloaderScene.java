/*
 * Shows a logo on a white screen while the game's assets load, then moves to the next scene. The
 * constructor loads the logo synchronously and requests house ads. Each present draws the logo and
 * then calls update. Update waits ten calls, then starts an asynchronous load of either the
 * Russian or the default asset set, chosen by the device language. It polls the asset manager
 * until loading finishes and, once at least three seconds have passed, switches to the house-ads
 * scene or the start menu.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PreloaderScene extends Scene implements InputProcessor {

	private Resources res;
	private MyGdxGame mg;
	private SpriteBatch batch;
	private Texture fonLogo;
	private float updateCount = 0;
	private float startTimeCount = 0;
	private float stopTimeCount = 0;
	private boolean startLoad = false;
	private boolean setNewScene = false;
	private boolean setNewSceneTrue = false;

	public PreloaderScene(MyGdxGame scene) {
		super(scene);

		mg = scene;
		res = mg.getResources();

		batch = new SpriteBatch();

		// finishLoading blocks until the logo is ready, so the get on the next line can return it.
		res.getManager().load("gfx/logo.png", Texture.class, res.getTextureParameter());
		res.getManager().finishLoading();
		fonLogo = res.getManager().get("gfx/logo.png", Texture.class);

		updateCount = 0;
		startLoad = false;
		setNewScene = false;

		mg.adsResolver.getHouseAds();
	}

	@Override
	public void update(float deltaTime) {
		// AssetManager.update returns true once its queue is empty; setNewScene limits
		// loadCompleted to a single call.
		if (startLoad && res.getManager().update() && !setNewScene) {
			res.loadCompleted();
			setNewScene = true;
		}
		// asset loading starts only after the logo has been shown for a few frames
		if (!startLoad && updateCount == 10) {
			// Runs on the eleventh update, because calls one to ten only raise updateCount from 0
			// to 10.
			startLoad = true;
			startTimeCount = 0;
			stopTimeCount = 0;
			// startTimeCount keeps this frame's delta and stopTimeCount receives the same delta
			// later in this call, so their difference starts at zero.
			startTimeCount += deltaTime;
			String language = mg.actionResolver.getLanguage();
			// A null language, or one containing "ru" or "Ru", loads the Russian set; any other
			// language loads the default set.
			if (language == null)
				res.loadRus();
			else if (language.indexOf("ru") != -1 || language.indexOf("Ru") != -1)
				res.loadRus();
			else
				res.load();

		}
		if (updateCount < 10)
			updateCount++;

		// stopTimeCount grows from the start of loading, so the logo shows for at least 3 s.
		if (startLoad)
			stopTimeCount += deltaTime;
		if (startLoad && stopTimeCount - startTimeCount >= 3 && setNewScene && !setNewSceneTrue)
			if (MyGdxGame.isHouseAds) {
				mg.setScene(new HouseAdsScene(mg));
			} else
				mg.setScene(new StartMenuScene(mg));
	}

	@Override
	public void present(float deltaTime) {
		GL20 gl = Gdx.gl;
		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(fonLogo, 0, 0);
		batch.end();

		// update runs after drawing, so a scene switch happens only after this frame's logo has
		// been drawn.
		update(deltaTime);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Releases the logo loaded in the constructor and frees the batch.
		res.getManager().unload("gfx/logo.png");
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// None of the input callbacks consume events; each returns false.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void read(String data) {
		
	}

	@Override
	public void send(String data) {
		
	}

	@Override
	public Scene setScene(int scene) {
		return null;
	}

	@Override
	public void setItem(int i) {
		
	}

}
