/*
 * Shows a full-screen house ad. The flags checked before the first frame are MyGdxGame.isHouseAds,
 * which the constructor clears, and MyGdxGame.isBadImageAds, which update polls each frame. One
 * corner button and a BACK press both return to the start menu. A release anywhere else that
 * reaches this scene records an ad click, opens the ad link and then also returns to the start
 * menu. Input goes through a multiplexer that tries the button first and this scene second.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class HouseAdsScene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Resources res;
    private SpriteBatch batch;

    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button button;
    public HouseAdsScene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();

        batch = new SpriteBatch();

        inputMultiplexer = new InputMultiplexer();

        // The static flag is cleared as soon as the scene is built, before showHouseAds is asked
        // to display anything.
        MyGdxGame.isHouseAds = false;
        mg.adsResolver.showHouseAds();

        arrButtons = new ArrayList<Button>();

        button = new Button(null, null, res.sButton_0, null, 0, 490, 0, 100, 110, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setScene(1);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(button);


        // The button is added before the scene, so it sees every event first. If it returns true,
        // libGDX's multiplexer never passes that event on to this scene's touchUp.
        inputMultiplexer.addProcessor(button);

        inputMultiplexer.addProcessor(this);

        Gdx.input.setInputProcessor(inputMultiplexer);
        // This catches the Android BACK key so it reaches keyDown and does not close the app.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void update(float deltaTime) {


        // Another part of the program can set this static flag at any time. It is read once per
        // frame and cleared before switching, so one bad-image signal causes exactly one switch.
        if (MyGdxGame.isBadImageAds) {
            MyGdxGame.isBadImageAds = false;
            setScene(1);
        }

    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        // A bad image has already switched to the start menu and released this batch.
        if (mg.getScene() != this) return;

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        // While houseAds is null, only the button is drawn. When it is loaded, the whole texture
        // is stretched to WinWconst by WinHconst from the origin, whatever its own size.
        if (res.houseAds != null)
            batch.draw(res.houseAds, 0, 0, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 0, 0, res.houseAds.getWidth(), res.houseAds.getHeight(), false, false);

        for ( int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);

        batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public Scene setScene(int scene) {
        Scene newScene = null;
        // Number 1 gives StartMenuScene and 2 gives ModeScene. Any other number passes null to
        // mg.setScene.
        switch (scene) {
            case 1:
                newScene = new StartMenuScene(mg);
                break;
            case 2:
                newScene = new ModeScene(mg);
                break;
            default:
                break;
        }
        mg.setScene(newScene);
        return newScene;
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void send(String data) {

    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK)
            setScene(1);
        // The scene is the last processor in the multiplexer, so returning false here only reports
        // the key as unhandled.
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // The click is recorded before the link is opened, and both happen before the scene
        // switch.
        mg.actionResolver.clickHouseAdsEvent(DataServer.ADS_APP_PACKAGE);
        mg.actionResolver.openUrl(DataServer.ADS_APP_URL);
        setScene(1);

        // Returning true marks the release as handled by the multiplexer.
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void setItem(int items) {

    }
}
