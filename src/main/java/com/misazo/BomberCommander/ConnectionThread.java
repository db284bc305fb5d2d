/*
 * Opens an RFCOMM socket to the chosen host device, stores it in ConnectActivity's static socket,
 * then reads Message objects in a loop and dispatches each by type. A screen size request computes
 * the display rect and answers with this device's size. A start request opens SlaveGameActivity
 * with that rect. Update, stop and restart requests go to ConnectActivity.slaveGame when one is
 * running. A read or connect failure resets the connection unless the thread was interrupted.
 */
package com.misazo.BomberCommander;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Rect;

import com.misazo.BomberCommander.messages.FrameUpdateRequest;
import com.misazo.BomberCommander.messages.Message;
import com.misazo.BomberCommander.messages.MessageInputStream;
import com.misazo.BomberCommander.messages.ScreenSizeRequest;
import com.misazo.BomberCommander.messages.ScreenSizeResponse;
import com.misazo.BomberCommander.messages.StartLevelRequest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Connects to the host and dispatches its messages
public class ConnectionThread extends Thread {

	private ConnectActivity activity;
	private BluetoothDevice device;
	private BluetoothSocket socket;
	private ObjectOutputStream out;
	/**
	 * Set only by a ScreenSizeRequest and read by the next StartLevelRequest. If a start request
	 * arrives first, the intent carries a null rect.
	 */
	private Rect screenArea;

	public ConnectionThread(ConnectActivity activity, BluetoothDevice device) {
		this.activity = activity;
		this.device = device;
	}

	/**
	 * Synchronized so that whole objects from different threads never interleave on the stream.
	 * flush sends the object at once. reset clears the stream's handle table, so a later write of
	 * the same object sends its current state instead of a back-reference.
	 */
	public synchronized void write(Object message) throws IOException {
		out.writeObject(message);
		out.flush();
		out.reset();
	}

	/**
	 * Closing the socket makes a blocked connect or readObject in run throw, which ends the loop.
	 * The null check covers a cancel that comes before run has created the socket.
	 */
	public void cancel() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public void run() {
		try {
			socket = device.createRfcommSocketToServiceRecord(ConnectActivity.serviceUuid);
			socket.connect();
			ConnectActivity.socket = socket;
			// The output stream is built and flushed before the input stream. Each side's
			// ObjectInputStream constructor blocks until it reads the peer's stream header, so
			// sending our header first keeps both devices from waiting on each other.
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			activity.showStatus(false, String.format(activity.getResources().getString(R.string.status_connected), device.getName()));

			// Each incoming object is resolved through MessageInputStream's class filter before it
			// is cast to Message.
			ObjectInputStream in = new MessageInputStream(socket.getInputStream());
			while (!isInterrupted()) {
				Message message = (Message) in.readObject();
				switch (message.getType()) {
				case ScreenSizeRequest:
					ScreenSizeRequest request = (ScreenSizeRequest) message;
					// Fits the host's requested width and height into this device's screen. The
					// resulting rect is kept for the level that follows.
					screenArea = activity.computeDisplayRect(activity.getScreenWidth(), activity.getScreenHeight(), request.getWidth(), request.getHeight());
					write(new ScreenSizeResponse(activity.getScreenWidth(), activity.getScreenHeight()));
					break;
				case StartLevelRequest:
					Intent intent = new Intent(activity, SlaveGameActivity.class);
					intent.putExtra("LEVEL_INFO", ((StartLevelRequest) message).getLevel());
					intent.putExtra("SCREEN_AREA", screenArea);
					activity.startActivity(intent);
					break;
				case UpdateFrameRequest:
					if (ConnectActivity.slaveGame != null) {
						ConnectActivity.slaveGame.updateState((FrameUpdateRequest) message);
					}
					break;
				case StopLevelRequest:
					if (ConnectActivity.slaveGame != null) {
						ConnectActivity.slaveGame.finish();
					}
					break;
				case RestartLevelRequest:
					if (ConnectActivity.slaveGame != null) {
						ConnectActivity.slaveGame.restartGame();
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// An interrupted thread counts as a deliberate stop, so only other failures reset the
			// connection.
			if (!isInterrupted()) {
				activity.resetConnection();
			}
		}
	}

}
