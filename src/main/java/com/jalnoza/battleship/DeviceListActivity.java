/*
 * Lists Bluetooth devices to pick from. Bonded devices appear at once, and unbonded ones are added
 * as a discovery scan finds them. The result starts as cancelled. A tap on a row holding a valid
 * address sets RESULT_OK with that address and finishes. A receiver registered in onCreate and
 * unregistered in onDestroy fills the scan list and marks when the scan ends.
 */
package com.jalnoza.battleship;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

/**
 * The device picker: paired devices, and devices found by a scan. A tap on one returns its
 * address to the launcher in EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter adapter;
	private ArrayAdapter<String> newDevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		// Set first, so BACK or any exit before a pick reports cancel to the launcher's
		// onActivityResult.
		setResult(RESULT_CANCELED);

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				setTitle(R.string.scanning);
				findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
				// Cancelling first restarts a scan that is already running instead of leaving it
				// as it is.
				adapter.cancelDiscovery();
				adapter.startDiscovery();
			}
		});

		ArrayAdapter<String> pairedDevices = new ArrayAdapter<>(this, R.layout.device_name);
		newDevices = new ArrayAdapter<>(this, R.layout.device_name);
		ListView pairedList = findViewById(R.id.paired_devices);
		pairedList.setAdapter(pairedDevices);
		pairedList.setOnItemClickListener(this::onDeviceClick);
		ListView newList = findViewById(R.id.new_devices);
		newList.setAdapter(newDevices);
		newList.setOnItemClickListener(this::onDeviceClick);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Paired with unregisterReceiver in onDestroy, so each registration is undone when the
		// activity ends.
		registerReceiver(receiver, filter);

		adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded != null && bonded.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : bonded)
				pairedDevices.add(device.getName() + "\n" + device.getAddress());
		} else {
			// A text-only row keeps the list from looking empty, and a tap on it is ignored
			// because it has no address.
			pairedDevices.add(getText(R.string.none_paired).toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cancelDiscovery();
		unregisterReceiver(receiver);
	}

	/** A row is "name\naddress"; the none_paired and none_found rows hold no address. */
	private void onDeviceClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
		String info = ((TextView) v).getText().toString();
		// A row with no newline, such as none_found, gives lastIndexOf -1 and so the whole text,
		// which the address check then rejects.
		String address = info.substring(info.lastIndexOf('\n') + 1);
		if (!BluetoothAdapter.checkBluetoothAddress(address)) return;
		// Discovery is stopped before the connect that follows the pick, and
		// BluetoothService.connect cancels it again.
		adapter.cancelDiscovery();
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, address));
		finish();
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are skipped because the paired list already shows them.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED)
					newDevices.add(device.getName() + "\n" + device.getAddress());
			} else {
				setTitle(R.string.select_device);
				// Any action other than ACTION_FOUND is the discovery-finished broadcast, the only
				// other action in the filter.
				if (newDevices.getCount() == 0) newDevices.add(getText(R.string.none_found).toString());
			}
		}
	};
}
