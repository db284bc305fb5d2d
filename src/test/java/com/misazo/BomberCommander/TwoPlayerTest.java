/*
 * Plays both ends of a two-player game against a simulated second phone built from Robolectric's
 * Bluetooth shadows. Peer wraps one socket: it serializes objects into the socket's input feeder
 * for the app to read, while a daemon thread deserializes whatever the app writes into a queue
 * that expect searches by MessageType. On the host side connectToHost waits for HostActivity's
 * listening server socket, connects the peer and answers the ScreenSizeRequest; on the join side
 * joinHost fakes discovery and a list tap, then sends the request a host would. Connection state
 * lives in static fields of HostActivity, ConnectActivity and BluetoothActivity, so tearDown
 * resets them after each test.
 */
package com.misazo.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import com.misazo.BomberCommander.levels.HeadToHeadLevel1;
import com.misazo.BomberCommander.messages.FrameUpdateRequest;
import com.misazo.BomberCommander.messages.Message;
import com.misazo.BomberCommander.messages.MessageType;
import com.misazo.BomberCommander.messages.PlaneType;
import com.misazo.BomberCommander.messages.ScreenSizeRequest;
import com.misazo.BomberCommander.messages.ScreenSizeResponse;
import com.misazo.BomberCommander.messages.SpawnPlaneRequest;
import com.misazo.BomberCommander.messages.StartLevelRequest;
import com.misazo.BomberCommander.sprite.Boat;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Sprite;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.Tower;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Two-player games over Bluetooth: Robolectric's Bluetooth shadows play the other phone,
 * which reads and writes the serialized messages on the socket's streams.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {

	/**
	 * Set in setUp; host and connect are only set by tests that open those screens, and tearDown
	 * backs out of host only when it was set.
	 */
	private Application app;
	private BluetoothAdapter adapter;
	private BluetoothDevice peerDevice;
	private HostActivity host;
	private ConnectActivity connect;

	/** The other phone at the far end of one socket. */
	static class Peer {
		/**
		 * Objects the app sent, in arrival order, filled by reader and drained by expect.
		 */
		final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		/**
		 * Write end of the socket's input stream: bytes written here are what the app reads from
		 * the socket, and closing it ends the app's stream, as hangUp does.
		 */
		final PipedOutputStream feeder;
		final ObjectOutputStream out;
		final Thread reader;

		Peer(BluetoothSocket socket) throws IOException {
			feeder = shadowOf(socket).getInputStreamFeeder();
			out = new ObjectOutputStream(feeder);
			// The stream header is flushed at once because an ObjectInputStream on the app's side
			// blocks in its constructor until it has read that header.
			out.flush();
			// reads only what is there, so the pipe never sees a finished writer thread
			final InputStream sink = new FilterInputStream(shadowOf(socket).getOutputStreamSink()) {
				// Polls every 2 ms instead of blocking in the pipe's read; an interrupt during the
				// sleep becomes an InterruptedIOException, which ends the reader thread through
				// its catch.
				private void waitForData() throws IOException {
					while (in.available() == 0) {
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							throw new InterruptedIOException();
						}
					}
				}
				public int read() throws IOException {
					waitForData();
					return in.read();
				}
				public int read(byte[] b, int off, int len) throws IOException {
					waitForData();
					return in.read(b, off, len);
				}
			};
			reader = new Thread() {
				public void run() {
					try {
						// Built on the reader thread because the constructor blocks until the app
						// writes its stream header; any exception, including end of stream or the
						// interrupt from stop, ends the loop silently.
						ObjectInputStream in = new ObjectInputStream(sink);
						while (true) {
							received.put(in.readObject());
						}
					} catch (Exception e) {
					}
				}
			};
			// A daemon thread, so a reader still waiting for data never keeps the JVM running.
			reader.setDaemon(true);
			reader.start();
		}

		void send(Object message) throws IOException {
			out.writeObject(message);
			out.flush();
		}

		/** The next message of this type; other messages on the way are skipped. */
		Message expect(MessageType type) throws InterruptedException {
			// Polls in 50 ms slices for up to 10 seconds and drops every message of another type,
			// so a message a test wants later is lost if it arrives before the one awaited; the
			// cast requires everything the app sends to be a Message.
			long deadline = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < deadline) {
				Message message = (Message) received.poll(50, TimeUnit.MILLISECONDS);
				if (message != null && message.getType() == type) {
					return message;
				}
			}
			throw new AssertionError("no " + type + " from the app");
		}

		/** The other phone goes away: its end of the stream closes. */
		void hangUp() throws IOException {
			// Once the feeder is closed the app's reads reach end of stream, which is how tests
			// make the peer disappear.
			feeder.close();
		}

		void stop() {
			// Interrupting wakes the reader from its sleep in waitForData, ending the thread.
			reader.interrupt();
		}
	}

	private Peer hostPeer;
	private Peer joinPeer;

	/** Idles the main looper until the check gives a value (or true), for up to 10 seconds (a busy machine). */
	private static <T> T await(Callable<T> check) throws Exception {
		// Returns the first result that is neither null nor Boolean.FALSE, so one helper waits
		// both for objects such as a server socket or intent and for conditions; it idles before
		// each check so work that background threads posted gets run, and sleeps 10 ms between
		// tries.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	@Before
	public void setUp() {
		// Grants the Bluetooth runtime permissions and makes the adapter enabled and discoverable,
		// so host and join screens go straight to listening or discovery without the enable
		// prompts tested separately.
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.BLUETOOTH_ADVERTISE);
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		Random random = new Random();
		// The last three bytes of the peer's address are random for each test.
		peerDevice = adapter.getRemoteDevice(String.format("02:00:00:%02X:%02X:%02X",
				random.nextInt(256), random.nextInt(256), random.nextInt(256)));
		// The name given here is what the host's status text and the join list show.
		shadowOf(peerDevice).setName("PeerPhone");
	}

	@After
	public void tearDown() throws Exception {
		// The host screen is backed out of first; on the join side the peer hangs up and the test
		// waits until ConnectActivity has cleared connectionThread before stopping the reader.
		if (host != null) {
			host.onBackPressed();
		}
		if (hostPeer != null) {
			hostPeer.stop();
		}
		if (joinPeer != null) {
			// the joined side's reader thread ends when the host goes away
			joinPeer.hangUp();
			await(() -> ConnectActivity.connectionThread == null);
			joinPeer.stop();
		}
		// Every static handle is reset so the next test starts without a leftover connection, game
		// or socket; the final idle runs anything posted during shutdown.
		HostActivity.sConnection = null;
		HostActivity.sGameActivity = null;
		HostActivity.setLevelActivity(null);
		ConnectActivity.connectionThread = null;
		ConnectActivity.slaveGame = null;
		BluetoothActivity.socket = null;
		BluetoothActivity.serverSocket = null;
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the host screen and lets the peer connect to its listening socket. */
	private Peer connectToHost() throws Exception {
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// The server socket appears from the background, so it is awaited; deviceConnected hands
		// the app the socket its accept returns, and the peer attaches to that same socket.
		BluetoothServerSocket server = await(() -> HostActivity.serverSocket);
		Peer peer = new Peer(shadowOf(server).deviceConnected(peerDevice));
		ScreenSizeRequest request = (ScreenSizeRequest) peer.expect(MessageType.ScreenSizeRequest);
		// The host must first ask for the screen size; the peer answers with the same width and
		// height, and Start is enabled only once peerSize has been recorded.
		peer.send(new ScreenSizeResponse(request.getWidth(), request.getHeight()));
		await(() -> HostActivity.sConnection.peerSize != null && host.startButton.isEnabled());
		return peer;
	}

	/** Taps Start on the host and opens the level choice it starts. */
	private H2HLevelActivity openLevels() {
		// Start opens H2HLevelActivity with a SCREEN_AREA extra; getNextStartedActivity consumes
		// that launch so later checks see only newer ones.
		host.startButton.performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(H2HLevelActivity.class.getName(), intent.getComponent().getClassName());
		assertNotNull(intent.getParcelableExtra("SCREEN_AREA"));
		return Robolectric.buildActivity(H2HLevelActivity.class, intent).setup().get();
	}

	/** Opens the join screen, finds the peer, taps it and answers the host's screen size request. */
	private Peer joinHost() throws Exception {
		connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		// the shadow hands the app the same socket for the device
		Peer peer = new Peer(peerDevice.createRfcommSocketToServiceRecord(BluetoothActivity.serviceUuid));
		// A fake ACTION_FOUND broadcast adds the peer to the list as its name, a newline and its
		// address; tapping item 0 connects, and the status text then shows the connected string.
		connect.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peerDevice));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = connect.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("PeerPhone\n" + peerDevice.getAddress(), list.getAdapter().getItem(0));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		String connected = String.format(connect.getString(R.string.status_connected), "PeerPhone");
		await(() -> connected.equals(connect.statusView.getText().toString()));
		// The peer now plays the host and asks for 300 by 400; the reply's width must be the
		// joining phone's own screen width.
		peer.send(new ScreenSizeRequest(300, 400));
		ScreenSizeResponse response = (ScreenSizeResponse) peer.expect(MessageType.ScreenSizeResponse);
		assertEquals(connect.getScreenWidth(), response.getWidth());
		return peer;
	}

	/** The host asks the joined phone to start a level, which opens the slave game. */
	private SlaveGameActivity startSlaveGame(Peer peer) throws Exception {
		// The request carries the whole level object serialized; the joined side answers by
		// starting SlaveGameActivity, which is awaited because the request is read on a background
		// thread.
		peer.send(new StartLevelRequest(new HeadToHeadLevel1()));
		Intent intent = await(() -> shadowOf(connect).getNextStartedActivity());
		assertEquals(SlaveGameActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SlaveGameActivity.class, intent).setup().get();
	}

	private static boolean hasSprite(AbstractGameView view, Class type, Player player) {
		// Scans every layer under a lock on view.layers, so it is excluded from other code
		// synchronizing on that map; sprites match by class, subclasses included, and by owning
		// player.
		synchronized (view.layers) {
			for (List<Sprite> layer : view.layers.values()) {
				for (Sprite sprite : layer) {
					if (type.isInstance(sprite) && sprite.getPlayer() == player) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Test
	public void hostListensAcceptsPeerAndOffersLevels() throws Exception {
		// With H2HL02 saved as completed on 2 stars, level 1 shows btlevel0 with black text and
		// level 2 shows btlevel2.
		new PlayerProfile(app).saveResult("H2HL02", 100, 2, true);
		hostPeer = connectToHost();
		assertEquals(String.format(host.getString(R.string.client_connect), "PeerPhone"), host.statusText.getText().toString());
		assertTrue(host.startButton.isEnabled());

		H2HLevelActivity levels = openLevels();
		Button first = (Button) levels.findViewById(R.id.h2hLevel1);
		Button second = (Button) levels.findViewById(R.id.h2hLevel2);
		assertEquals(R.drawable.btlevel0, shadowOf(first.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btlevel2, shadowOf(second.getBackground()).getCreatedFromResId());
		assertEquals(Color.BLACK, first.getCurrentTextColor());
	}

	@Test
	public void hostGameSendsStartFramesAndStopAndTakesPeerSpawns() throws Exception {
		hostPeer = connectToHost();
		H2HLevelActivity levels = openLevels();
		// Choosing level 1 sends the peer a StartLevelRequest for H2HL01 before the GameActivity
		// launch is checked.
		levels.findViewById(R.id.h2hLevel1).performClick();
		StartLevelRequest start = (StartLevelRequest) hostPeer.expect(MessageType.StartLevelRequest);
		assertEquals("H2HL01", start.getLevel().getName());

		Intent intent = shadowOf(levels).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		GameView view = game.get().gameView;
		assertEquals(GameMode.twoPlayer, view.mode);
		// the first frame carries the level's four buildings
		FrameUpdateRequest frame = (FrameUpdateRequest) hostPeer.expect(MessageType.UpdateFrameRequest);
		assertEquals(4, frame.getUpdatesByType().get(0).size());

		assertFalse(hasSprite(view, Truck.class, Player.Player2));
		// A SmallPlane spawn from the peer must lead to a Truck owned by Player2 on the host,
		// awaited since the request is read in the background.
		hostPeer.send(new SpawnPlaneRequest(PlaneType.SmallPlane, 100, 100));
		await(() -> hasSprite(view, Truck.class, Player.Player2));

		// Pausing and stopping the host game sends StopLevelRequest to the peer.
		game.pause().stop();
		hostPeer.expect(MessageType.StopLevelRequest);
	}

	@Test
	public void joinDiscoversHostAndConnects() throws Exception {
		joinPeer = joinHost();
		// Once connected, discovery is off and both connectionThread and the shared socket are
		// set.
		assertFalse(adapter.isDiscovering());
		assertNotNull(ConnectActivity.connectionThread);
		assertNotNull(BluetoothActivity.socket);
	}

	@Test
	public void joinedGameMirrorsHostFramesAndSendsSpawns() throws Exception {
		joinPeer = joinHost();
		SlaveGameActivity slave = startSlaveGame(joinPeer);
		SlaveGameView view = slave.gameView;
		assertEquals(GameMode.twoPlayer, view.mode);

		// A Boat aimed at a Tower is sent as a snapshot in a frame; the slave view must then hold
		// a Boat owned by Player1.
		Tower target = new Tower(app, new PointF(150, 300), Player.Player2);
		Boat boat = new Boat(app, new PointF(20, 20), target, Player.Player1);
		FrameUpdateRequest frame = new FrameUpdateRequest();
		frame.addUpdate(boat.toSnapshot());
		joinPeer.send(frame);
		await(() -> hasSprite(view, Boat.class, Player.Player1));

		// The touch at (120, 100) is sent as a SmallPlane spawn in the view's own coordinates: the
		// bounds offset is subtracted, so with bounds.left at 20 the start x would be 100.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 100, 0));
		SpawnPlaneRequest spawn = (SpawnPlaneRequest) joinPeer.expect(MessageType.SpawnPlaneRequest);
		assertEquals(PlaneType.SmallPlane, spawn.getPlaneType());
		assertEquals(120 - view.bounds.left, spawn.getStartX());
		assertEquals(100 - view.bounds.top, spawn.getStartY());

		// A StopLevelRequest from the host finishes the slave game.
		joinPeer.send(new Message(MessageType.StopLevelRequest));
		await(() -> slave.isFinishing());
	}

	@Test
	public void bluetoothOffIsTurnedOnFirstAndRefusalClosesTheScreen() throws Exception {
		// With Bluetooth off and the adapter only connectable, the host asks to enable first, then
		// to become discoverable, and opens no server socket until that second request is
		// answered, here with result code 300.
		shadowOf(adapter).setEnabled(false);
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		ShadowActivity.IntentForResult enable = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
		shadowOf(adapter).setEnabled(true);
		shadowOf(host).receiveResult(enable.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult discoverable = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.intent.getAction());
		assertNull(HostActivity.serverSocket);
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		shadowOf(host).receiveResult(discoverable.intent, 300, null);
		await(() -> HostActivity.serverSocket);

		// Joining with Bluetooth off asks to enable it, and RESULT_CANCELED closes the join
		// screen.
		shadowOf(adapter).setEnabled(false);
		connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		enable = shadowOf(connect).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
		shadowOf(connect).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
		assertTrue(connect.isFinishing());
	}

	@Test
	public void hostReturnsToWaitingWhenPeerIsLost() throws Exception {
		hostPeer = connectToHost();
		H2HLevelActivity levels = openLevels();
		// Kept so the wait below can tell the new server socket from this one.
		BluetoothServerSocket oldServer = HostActivity.serverSocket;

		// When the peer hangs up, the level choice closes, the host opens a new server socket,
		// clears sConnection, shows the waiting status in its text and a toast, and disables
		// Start.
		hostPeer.hangUp();
		await(() -> levels.isFinishing());
		BluetoothServerSocket server = await(() -> HostActivity.serverSocket != oldServer ? HostActivity.serverSocket : null);
		assertNull(HostActivity.sConnection);
		assertEquals(host.getString(R.string.status_waiting), host.statusText.getText().toString());
		assertFalse(host.startButton.isEnabled());
		assertEquals(host.getString(R.string.status_waiting), ShadowToast.getTextOfLatestToast());

		// listening again: a new peer gets the screen size request
		Peer second = new Peer(shadowOf(server).deviceConnected(peerDevice));
		second.expect(MessageType.ScreenSizeRequest);
		// This extra peer is not in a field, so its reader is stopped here instead of in tearDown.
		second.stop();
	}

	@Test
	public void joinReturnsToDiscoveryWhenHostIsLost() throws Exception {
		joinPeer = joinHost();
		SlaveGameActivity slave = startSlaveGame(joinPeer);

		// When the host goes away the slave game closes, connectionThread and the socket are
		// cleared, the list is emptied, the status is blanked and discovery starts again.
		joinPeer.hangUp();
		await(() -> slave.isFinishing());
		await(() -> ConnectActivity.connectionThread == null && connect.getListView().getAdapter().getCount() == 0);
		assertNull(BluetoothActivity.socket);
		assertEquals("", connect.statusView.getText().toString());
		assertTrue(adapter.isDiscovering());

		// discovering again: the host shows up in the list anew
		connect.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peerDevice));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, connect.getListView().getAdapter().getCount());
	}
}
