package com.jalnoza.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Two phones over Bluetooth: Robolectric's Bluetooth shadows stand in for the radio, and the test
 * plays the other phone over the socket's streams (bluetooth.md §4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.GpuShadow.class, instrumentedPackages = Host.GDX_ANDROID)
public class BluetoothTest {

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:55");
    private Host h;
    private OutputStream toPhone;
    private BufferedReader fromPhone;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(adapter).setEnabled(true);
        h = Host.start();
        h.waitFor(StartMenuScene.class, 30);
        h.tap(340, 85); // Play
        h.waitFor(MenuScene.class, 5);
    }

    /** Menu's Bluetooth button; the lobby creates Bluetooth after 100 frames. */
    private void lobby() {
        h.tap(330, 115);
        h.waitFor(BluetoothScene.class, 5);
        h.run(2);
    }

    private void plug(BluetoothSocket socket) {
        toPhone = shadowOf(socket).getInputStreamFeeder();
        fromPhone = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink()));
    }

    private void send(String message) throws Exception {
        toPhone.write((message + "\n").getBytes());
        toPhone.flush();
    }

    /** The phone's next message, waiting up to 5 s of frames for it. */
    private String next() throws Exception {
        for (int i = 0; i < 300 && !fromPhone.ready(); i++) {
            h.frame();
            Thread.sleep(1);
        }
        return fromPhone.readLine();
    }

    /** Scan, pick the other phone among the found devices, connect. */
    private void connectByScan() throws Exception {
        lobby();
        h.tap(427, 260); // Scan
        Intent pick = shadowOf(h.activity).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        list.findViewById(R.id.button_scan).performClick();
        assertTrue(adapter.isDiscovering());
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = list.findViewById(R.id.new_devices);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ShadowActivity picker = shadowOf(list);
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        shadowOf(h.activity).receiveResult(pick, picker.getResultCode(), picker.getResultIntent());
        plug(other.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID));
    }

    /** Become discoverable and accept the other phone. */
    private void acceptConnection() throws Exception {
        lobby();
        h.tap(402, 160); // Show me
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(h.activity).getNextStartedActivity().getAction());
        plug(shadowOf(h.activity.bluetooth.serverSocket).deviceConnected(other));
    }

    @Test
    public void scanningPhoneConnectsAndArrangesAsP1() throws Exception {
        connectByScan();
        assertEquals("4", next());
        h.waitFor(ArrOfSh_P1_Scene.class, 3);
        assertEquals("71", next());
    }

    @Test
    public void discoverablePhoneAcceptsAndArrangesAsP2() throws Exception {
        acceptConnection();
        send("4");
        assertEquals("4", next());
        h.waitFor(ArrOfSh_P2_Scene.class, 3);
        assertEquals("72", next());
    }
}
