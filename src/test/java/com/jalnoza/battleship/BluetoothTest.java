/*
 * Plays the other phone of a two-phone game. Robolectric's Bluetooth shadows supply the adapter,
 * the remote device and the sockets; the test writes newline-ended text lines into the socket's
 * input feeder and reads the game's replies line by line from its output sink. setUp enables
 * Bluetooth and goes from the start menu to the menu; lobby enters BluetoothScene. Then either
 * connectByScan, where this phone scans and picks the other, or acceptConnection, where this phone
 * is discoverable and accepts, links a socket with plug. send and next rely on the streams set by
 * plug, and next keeps rendering frames while it waits.
 */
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
import org.robolectric.shadows.ShadowToast;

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
    /**
     * The single remote device used for both scanning and accepting.
     */
    private final BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:55");
    private Host h;
    private BluetoothSocket socket;
    private OutputStream toPhone;
    private BufferedReader fromPhone;

    @Before
    public void setUp() {
        // All three Bluetooth permissions are granted before the launcher starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        // The adapter starts enabled; the refusal test turns it off again before entering the
        // lobby.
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
        // Two seconds of frames cover the 100 frames.
        h.run(2);
    }

    private void plug(BluetoothSocket socket) {
        this.socket = socket;
        // Bytes written to the feeder are what the game reads from its socket; the sink collects
        // what the game writes.
        toPhone = shadowOf(socket).getInputStreamFeeder();
        fromPhone = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink()));
    }

    private void send(String message) throws Exception {
        toPhone.write((message + "\n").getBytes());
        toPhone.flush();
        while (socket.getInputStream().available() > 0) Thread.sleep(1); // the phone's reader takes it
        // A further 10 ms after the stream drains, to give the line read time to be handled.
        Thread.sleep(10);
    }

    /** The phone's next message, waiting up to 5 s of frames for it. */
    private String next() throws Exception {
        // Up to 300 rounds of one frame plus a 5 ms sleep.
        for (int i = 0; i < 300 && !fromPhone.ready(); i++) {
            h.frame();
            Thread.sleep(5);
        }
        return fromPhone.readLine();
    }

    /** Scan, pick the other phone among the found devices, connect. */
    private void connectByScan() throws Exception {
        lobby();
        h.tap(427, 260); // Scan
        // Scan starts a device picker for result; the test builds that activity itself from the
        // same intent.
        Intent pick = shadowOf(h.activity).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        list.findViewById(R.id.button_scan).performClick();
        assertTrue(adapter.isDiscovering());
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        // Idling the main looper delivers the ACTION_FOUND broadcast, so the other phone is added
        // to the found list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = list.findViewById(R.id.new_devices);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ShadowActivity picker = shadowOf(list);
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        // The picker's OK result goes back to the launcher, which connects to the chosen device.
        shadowOf(h.activity).receiveResult(pick, picker.getResultCode(), picker.getResultIntent());
        plug(other.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID));
    }

    /** Become discoverable and accept the other phone. */
    private void acceptConnection() throws Exception {
        lobby();
        h.tap(402, 160); // Show me
        // Show me first asks the device to make this phone discoverable.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(h.activity).getNextStartedActivity().getAction());
        // deviceConnected makes the game's server socket accept a connection from the other phone;
        // the returned socket is the test's end.
        plug(shadowOf(h.activity.bluetooth.serverSocket).deviceConnected(other));
    }

    @Test
    public void scanningPhoneConnectsAndArrangesAsP1() throws Exception {
        connectByScan();
        // After connecting, the scanning phone sends 4 and then, once in P1's arrangement, 71.
        assertEquals("4", next());
        h.waitFor(ArrOfSh_P1_Scene.class, 3);
        assertEquals("71", next());
    }

    @Test
    public void discoverablePhoneAcceptsAndArrangesAsP2() throws Exception {
        acceptConnection();
        // The accepting phone replies 4 only after receiving 4.
        send("4");
        assertEquals("4", next());
        h.waitFor(ArrOfSh_P2_Scene.class, 3);
        assertEquals("72", next());
    }

    @Test
    public void wholeBattleLostThenPlayAgain() throws Exception {
        connectByScan();
        assertEquals("4", next());
        h.waitFor(ArrOfSh_P1_Scene.class, 3);
        assertEquals("71", next());
        h.tap(620, 50); // Auto
        h.tap(840, 50); // Next
        h.waitFor(Buy_P1_Scene.class, 3);
        h.drag(580, 404, 150, 250); // a plane for 10
        h.tap(820, 50); // Next
        assertEquals("3", next());
        h.waitFor(WaitScene1.class, 3);
        assertEquals("3", next());
        send("3");
        h.waitFor(GameBl_P1_Scene.class, 3);
        // This phone's fleet: token 0 is 3000, then ten x values, ten y values, ten widths and ten
        // heights.
        String[] fleet = next().split(" ");
        assertEquals("3000", fleet[0]);
        send("3000 559 559 731 559 688 817 559 645 731 817 29 115 115 201 201 201 287 287 287 287"
                + " 172 129 129 86 86 86 43 43 43 43 43 43 43 43 43 43 43 43 43 43");
        assertTrue(next().startsWith("4000 "));
        h.tap(580, 437); // a miss: row 9 of the other fleet is empty
        // The shot is sent as the point 10 in from the cell's corner: cell (559, 416) gives 569.0
        // 426.0.
        assertEquals("2000 569.0 426.0", next());
        h.run(1);
        for (int s = 1; s <= 10; s++) { // the other phone hits every deck of this phone's fleet
            int x = Integer.parseInt(fleet[s]), y = Integer.parseInt(fleet[s + 10]);
            int w = Integer.parseInt(fleet[s + 20]), d = Integer.parseInt(fleet[s + 30]);
            // One shot per deck, along the longer side; for example a ship at x 43, y 29, width
            // 129, height 43 gets shots at (53, 39), (96, 39) and (139, 39).
            for (int k = 0; k < Math.max(w, d) / 43; k++) {
                send("2000 " + (w > d ? x + 43 * k + 10 : x + 10) + ".0 " + (w > d ? y + 10 : y + 43 * k + 10) + ".0");
                h.run(1);
            }
        }
        h.waitFor(FinalScene_P1.class, 7);
        Data data = h.game().getData();
        assertEquals(1, data.battlesBluetooth);
        assertEquals(1, data.winBluetooth_P2);
        assertEquals(75, data.score_P1);
        // The whole fleet was sunk, so the battle counts as won by P2 and the coins stay at 75.
        assertTrue(data._winP2);
        h.tap(512, 300); // play again
        h.waitFor(ArrOfSh_P1_Scene.class, 3);
        assertEquals("71", next());
    }

    @Test
    public void otherPhoneLeavesThenThisPhoneLeaves() throws Exception {
        // Two visits: first the other phone leaves by sending 5, then this phone leaves with Back
        // and sends 5; each ends in the menu, where the next lobby starts.
        for (int visit = 0; visit < 2; visit++) {
            acceptConnection();
            send("4");
            assertEquals("4", next());
            h.waitFor(ArrOfSh_P2_Scene.class, 3);
            assertEquals("72", next());
            if (visit == 0) send("5");
            else {
                h.tap(45, 550); // Back
                assertEquals("5", next());
            }
            h.waitFor(MenuScene.class, 3);
        }
    }

    @Test
    public void refusingToTurnBluetoothOnLeavesTheLobby() {
        // Disabled, so entering the lobby asks the device to turn Bluetooth on.
        shadowOf(adapter).setEnabled(false);
        lobby();
        ShadowActivity.IntentForResult request = shadowOf(h.activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The request is refused, which shows a toast and returns to the menu.
        shadowOf(h.activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        h.waitFor(MenuScene.class, 3);
        assertEquals(h.activity.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
        h.tap(420, 202); // P1 vs P2 on this phone: the lobby's leaving does not send it back to the menu
        h.waitFor(ArrOfSh_P1_Scene.class, 3);
        h.tap(680, 55); // Auto
        h.tap(900, 55); // Next
        h.waitFor(Buy_P1_Scene.class, 3);
    }

    @Test
    public void joinedAndSplitWritesArriveAsSingleMessagesAndAClosedLinkIsReported() throws Exception {
        acceptConnection();
        // One write carries a whole line, 4, and the start of the next, 3, with no newline yet.
        toPhone.write("4\n3".getBytes());
        toPhone.flush();
        h.run(0.2f);
        // Writing just a newline completes the 3, which must arrive as one message and set
        // Data._next.
        send("");
        assertEquals("4", next());
        h.waitFor(ArrOfSh_P2_Scene.class, 3);
        assertTrue(h.game().getData()._next);
        // Closing the feeder ends the game's input, and Back then shows the not-connected toast.
        toPhone.close();
        h.run(0.2f);
        h.tap(45, 550); // Back
        assertEquals(h.activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
    }
}
