/*
 * Two-player connect screen. It lists nearby Bluetooth devices and, when one is picked, connects
 * to it on a ConnectionThread. onStart either shows the existing connection or makes sure
 * Bluetooth is enabled; a granted enable request leads into discovery, which registers a receiver
 * for found-device and discovery-finished broadcasts. The connection thread and the slave game
 * screen sit in static fields, so sendMessage works from other classes, and disconnect tears down
 * game, thread and sockets together.
 */
package com.misazo.BomberCommander;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.misazo.BomberCommander.R;

import java.io.IOException;

public class ConnectActivity extends BluetoothActivity {
	
	TextView statusView;
	ListView deviceList;
	static SlaveGameActivity slaveGame = null; 
	private BroadcastReceiver discoveryReceiver;
	static ConnectionThread connectionThread;
	
	public static void setSlaveGame(SlaveGameActivity game)
	{
		slaveGame = game;
	}
	
	/**
	 * Does nothing when no connection thread exists, so messages sent before connecting are
	 * dropped.
	 */
	public static void sendMessage(Object message) throws IOException
	{
		if (connectionThread != null)
		{
			connectionThread.write(message);
		}
	}
	
	/**
	 * Posts to the UI thread, so it can be called from background threads.
	 */
	final void showStatus(boolean showProgress, String status) {
		runOnUiThread(new ConnectStatusRunnable(this, showProgress, status));
	}
	
	/**
	 * Linear, exact-match search over the list entries; it returns false for an empty list.
	 */
	boolean hasDevice(String name) {
		boolean found = false;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((String) adapter.getItem(i)).equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}

	final void onDeviceChosen(String name) {
		bluetoothAdapter.cancelDiscovery();
		// the list entry ends with the device address
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(name.substring(name.lastIndexOf('\n') + 1));
		// Any previous game, thread and sockets are torn down first, so only one connection thread
		// runs.
		disconnect();
		connectionThread = new ConnectionThread(this, device);
		connectionThread.start();
	}

	/**
	 * Request code 1 is matched by case 1 in onActivityResult.
	 */
	final void ensureBluetoothEnabled() {
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBluetoothIntent, 1);
		} else {
			startDiscovery();
		}
	}

	private void startDiscovery() {
		// Start discovery for Bluetooth devices
		showStatus(true, "");

		// Drops any earlier receiver. Unregister errors are ignored, so a receiver that was never
		// registered does no harm.
		if (discoveryReceiver != null)
		{
			try
			{
				unregisterReceiver(discoveryReceiver);
			}
			catch (Exception e)
			{
			}
			
			discoveryReceiver = null;
		}
		
		discoveryReceiver = new DiscoveryReceiver(this);
		runOnUiThread(new ConnectDiscoveryRunnable(this));

		IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// The same receiver is registered twice, once per action, so it gets both found-device and
		// finished broadcasts.
		registerReceiver(discoveryReceiver, foundFilter);

		IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(discoveryReceiver, finishedFilter);

		// Make the adapter discover
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * Order: finish the slave game screen, stop the thread, then close the shared sockets.
	 */
	private void disconnect()
	{
		if (slaveGame != null)
		{
			slaveGame.finish();
			slaveGame = null;
		}
		
		if (connectionThread != null)
		{
			connectionThread.interrupt();
			connectionThread.cancel();
			connectionThread = null;
		}
		
		closeSockets();
	}
	
	final void resetConnection() {
		
		disconnect();
		
		showStatus(true, "");
		ensureBluetoothEnabled();

		runOnUiThread(new ConnectDoneRunnable(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				startDiscovery();
			} else {
				this.onBackPressed();
				finish();
			}
			break;
		}
	}

	public void onBackPressed()
	{
		super.onBackPressed();
		
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}		
		
		if (discoveryReceiver != null)
		{
			unregisterReceiver(discoveryReceiver);
			discoveryReceiver = null;
		}
		
		disconnect();
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect);
		
		Typeface metalTypeface = Typeface.createFromAsset(getAssets(), "METALORD.TTF");
		TextView t = (TextView)findViewById(R.id.twoPlayerTitle);
		t.setTypeface(metalTypeface);
		
		statusView = (TextView)findViewById(R.id.statusView);
		statusView.setTypeface(metalTypeface);
		
		deviceList = (ListView) findViewById(android.R.id.list);
		adapter = new ArrayAdapter(ConnectActivity.this, android.R.layout.simple_list_item_1);

		setListAdapter(adapter);

		getListView().setOnItemClickListener(new ConnectItemClickListener(this));

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A null adapter means the device has no Bluetooth; return stops the rest of onCreate.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, R.string.toast_no_bluetooth, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (discoveryReceiver != null)
		{
			unregisterReceiver(discoveryReceiver);
			discoveryReceiver = null;
		}
	}

	public void onStart() {
		super.onStart();
		// socket is static, so a connection made earlier survives into a new instance of this
		// screen.
		if (socket != null) {
			showStatus(false, String.format(getResources().getString(R.string.status_connected), socket.getRemoteDevice().getName()));
		} else {
			ensureBluetoothEnabled();
		}
	}

}
