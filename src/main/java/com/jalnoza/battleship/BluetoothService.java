package com.jalnoza.battleship;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The RFCOMM link between two phones. A server socket waits for the other phone, or a socket
 * connects to the device picked in DeviceListActivity. Each message goes out as one line from a
 * writer thread, and each line read goes to the registered scene on the game's thread, in order.
 * The connecting phone gets setItem at once and becomes player 1; the accepting phone gets it
 * right after the first line (the other phone's "4") and becomes player 2.
 */
public class BluetoothService {

	static final UUID MY_UUID = UUID.fromString("6f1c8a4e-3b2d-4c55-9e0a-7d3f2b1c9a64");
	/** Queued after the last message: the writer then closes the connection. */
	private static final String CLOSE = new String("close");

	private volatile Scene scene;
	/** Raised by stop(); work posted before that is dropped when it runs. */
	private volatile int generation;
	BluetoothServerSocket serverSocket;
	private Thread acceptThread;
	private Connection connection;

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	/** Waits for the other phone, unless already waiting or connected. */
	public synchronized void listen(BluetoothAdapter adapter) {
		if (serverSocket != null || connection != null) return;
		try {
			serverSocket = adapter.listenUsingRfcommWithServiceRecord("Battleship", MY_UUID);
		} catch (IOException e) {
			return;
		}
		final BluetoothServerSocket server = serverSocket;
		final int gen = generation;
		acceptThread = new Thread(() -> {
			try {
				connected(server.accept(), false, gen);
			} catch (IOException e) {
				// closed by stop() or by a connection of our own
			}
		});
		acceptThread.start();
	}

	/** Connects to the picked device; runs onFail if that fails. */
	public void connect(final BluetoothAdapter adapter, final BluetoothDevice device, final Runnable onFail) {
		final int gen = generation;
		new Thread(() -> {
			adapter.cancelDiscovery();
			try {
				BluetoothSocket socket = device.createRfcommSocketToServiceRecord(MY_UUID);
				socket.connect();
				connected(socket, true, gen);
			} catch (IOException e) {
				onFail.run();
			}
		}).start();
	}

	private synchronized void connected(BluetoothSocket socket, boolean client, int gen) throws IOException {
		if (gen != generation || connection != null) {
			socket.close();
			return;
		}
		closeServer();
		connection = new Connection(socket, client, gen);
	}

	/** Queues a message for the writer; false when there is no connection. */
	public synchronized boolean write(String message) {
		if (connection == null) return false;
		connection.queue.add(message);
		return true;
	}

	/** Hands a message to the registered scene as if the other phone had sent it. */
	public void deliver(String message) {
		post(generation, message);
	}

	/** Stops listening, and closes the connection once its queued messages are written. */
	public synchronized void stop() {
		generation++;
		closeServer();
		if (connection != null) connection.queue.add(CLOSE);
		connection = null;
	}

	private void closeServer() {
		try {
			if (serverSocket != null) serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		if (acceptThread != null) acceptThread.interrupt();
		serverSocket = null;
		acceptThread = null;
	}

	/** A null message means setItem: a connection is made. */
	private void post(final int gen, final String message) {
		Gdx.app.postRunnable(() -> {
			Scene s = scene;
			if (gen != generation || s == null) return;
			if (message == null) s.setItem(0);
			else s.read(message);
		});
	}

	private synchronized void lost(Connection c) {
		if (connection == c) connection = null;
	}

	private class Connection {
		final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

		Connection(final BluetoothSocket socket, final boolean client, final int gen) throws IOException {
			final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			final OutputStream out = socket.getOutputStream();
			if (client) post(gen, null);
			final Thread reader = new Thread(() -> {
				try {
					boolean first = !client;
					for (String line; (line = in.readLine()) != null; first = false) {
						post(gen, line);
						if (first) post(gen, null);
					}
				} catch (IOException e) {
					// the other phone is gone, or stop() closed the connection
				}
				queue.add(CLOSE);
			});
			reader.start();
			new Thread(() -> {
				try {
					for (String m; (m = queue.take()) != CLOSE; ) {
						out.write((m + "\n").getBytes(StandardCharsets.UTF_8));
						out.flush();
					}
				} catch (IOException | InterruptedException e) {
					// the other phone is gone
				}
				lost(this);
				reader.interrupt();
				try {
					socket.close();
				} catch (IOException e) {
					// already closed
				}
			}).start();
		}
	}
}
