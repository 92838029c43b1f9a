/*
 * Hosts the libGDX game inside an Android activity and answers its platform calls: banner showing
 * and placement, links, language and the Bluetooth lobby. onCreate builds the game view and adds
 * it to the banner's FrameLayout underneath the banner. Bluetooth setup runs as a chain of
 * requests and replies: createBluetooth asks for permissions, then asks for the adapter to be
 * turned on, then listens. Each reply callback either re-enters that chain or backs out through
 * leaveBluetooth. Calls that touch views are posted to the UI thread, because the game calls in
 * from its own thread.
 */
package com.jalnoza.battleship;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The launcher: runs the game in its view and serves it the platform side (ActionResolver).
 * The banner view in R.layout.main stands in for an ad network's banner. Bluetooth play goes
 * through BluetoothService, and the device picker is DeviceListActivity.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {

	/**
	 * Created in onCreate and handed to the game, and setGlobal forwards to it.
	 */
	private ClientAds clientAds;
	private View adView;
	/**
	 * setVisibleAdvt shows the banner only while this is true, so a show request before initAdvt
	 * leaves it GONE.
	 */
	private boolean adLoaded = false;

	/**
	 * These codes tell apart the replies that come back through onActivityResult and
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	private static final int REQUEST_PERMISSIONS = 3;
	/**
	 * This one service serves the activity's whole life, and onDestroy stops it and drops its
	 * scene.
	 */
	final BluetoothService bluetooth = new BluetoothService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		adView = findViewById(R.id.adView);
		clientAds = new ClientAds(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Adding the view at index 0 puts it before the banner in the parent, so the banner is
		// drawn over the game.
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
				// GONE rather than INVISIBLE, so a hidden banner takes no layout space.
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
				// Any value other than 2, including 1, gives TOP, and the banner is always centred
				// across the screen.
				params.gravity = (gravity == 2 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
				adView.setLayoutParams(params);
			}
		});
	}

	@Override
	public boolean isBluetooth() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	/** Asks for the permissions and for Bluetooth to be on, then waits for the other phone. */
	@Override
	public void createBluetooth() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				// Only the first missing step runs on each call: on API 31 and up without
				// BLUETOOTH_CONNECT it requests permissions and stops. Otherwise a disabled
				// adapter is asked to turn on, and only an enabled one listens.
				if (Build.VERSION.SDK_INT >= 31 && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
					requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
							Manifest.permission.BLUETOOTH_ADVERTISE}, REQUEST_PERMISSIONS);
				else if (!adapter.isEnabled())
					startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
				else
					bluetooth.listen(adapter);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant is checked, which is BLUETOOTH_CONNECT in the request above. A
		// grant re-runs createBluetooth so it moves on to the enable step.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) createBluetooth();
		else leaveBluetooth();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (requestCode == REQUEST_ENABLE_BT) {
			if (resultCode == RESULT_OK) bluetooth.listen(adapter);
			else leaveBluetooth();
		}
		if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == RESULT_OK) {
			// The picker returns the address it took from its row. connect reports failure from
			// its own thread, which is why toast posts to the UI thread.
			String address = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			bluetooth.connect(adapter, adapter.getRemoteDevice(address), new Runnable() {
				@Override
				public void run() {
					toast(R.string.title_not_connected);
				}
			});
		}
	}

	/** Without Bluetooth the lobby goes back to the menu, as when the other phone leaves. */
	private void leaveBluetooth() {
		toast(R.string.bt_not_enabled_leaving);
		// deliver hands "5" to the current scene on the game thread as if the other phone had
		// left, and FinalScene_P1.read, for one, treats 5 as a return to the menu.
		bluetooth.deliver("5");
	}

	private void toast(final int text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AndroidLauncher.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void makeDiscoverable() {
		// 300 asks Android to keep the device discoverable for 300 seconds.
		startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
				.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300));
	}

	@Override
	public void scanDevice() {
		startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
	}

	@Override
	public void sendMsg(String message) {
		// write only queues the message, so true means queued, not sent. False means there is no
		// connection, and it is shown as a toast.
		if (!bluetooth.write(message)) toast(R.string.not_connected);
	}

	@Override
	public void setScene(Scene scene) {
		bluetooth.setScene(scene);
	}

	@Override
	public void stopBluetooth() {
		bluetooth.stop();
	}

	@Override
	public void destroyBluetooth() {
		bluetooth.stop();
		// Unlike stopBluetooth, this also clears the scene, so no later deliver reaches it.
		bluetooth.setScene(null);
	}

	@Override
	protected void onDestroy() {
		destroyBluetooth();
		super.onDestroy();
	}
}
