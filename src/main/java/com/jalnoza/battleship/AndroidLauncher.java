package com.jalnoza.battleship;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The launcher: runs the game in its view and serves it the platform side (ActionResolver).
 * The banner view in R.layout.main stands in for an ad network's banner.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {

	private ClientAds clientAds;
	private View adView;
	private boolean adLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		adView = findViewById(R.id.adView);
		clientAds = new ClientAds(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		View gameView = initializeForView(new MyGdxGame(this, clientAds), config);
		((FrameLayout) adView.getParent()).addView(gameView, 0);
	}

	@Override
	public void setGlobal(IGlobalResolver pIGlobalResolver) {
		clientAds.setGlobal(pIGlobalResolver);
	}

	@Override
	public String getLanguage() {
		return getResources().getConfiguration().locale.getLanguage();
	}

	@Override
	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void clickHouseAdsEvent(String ads) {
		// stands in for the ad service's click report
		Gdx.app.log("com.jalnoza.battleship", "house ad click: " + ads);
	}

	/** Loads the banner; the stand-in only marks it loaded. */
	@Override
	public void initAdvt() {
		adLoaded = true;
	}

	@Override
	public void getAdvt() {
		initAdvt();
	}

	@Override
	public void setVisibleAdvt(final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(visible && adLoaded ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** 1 puts the banner at the top of the screen, 2 at the bottom. */
	@Override
	public void setPositionAdvt(final int gravity) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
				params.gravity = (gravity == 2 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
				adView.setLayoutParams(params);
			}
		});
	}

	@Override
	public boolean isBluetooth() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	@Override
	public void createBluetooth() {
	}

	@Override
	public void makeDiscoverable() {
	}

	@Override
	public void scanDevice() {
	}

	@Override
	public void sendMsg(String message) {
	}

	@Override
	public void setScene(Scene scene) {
	}

	@Override
	public void stopBluetooth() {
	}

	@Override
	public void destroyBluetooth() {
	}
}
