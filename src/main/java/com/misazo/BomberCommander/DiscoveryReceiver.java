/*
 * Collects Bluetooth devices found during discovery into the connect screen's list, one entry per
 * distinct name-and-address string. Any other broadcast it receives hides the progress indicator
 * and clears the status.
 */
package com.misazo.BomberCommander;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DiscoveryReceiver extends BroadcastReceiver {

	private ConnectActivity activity;

	public DiscoveryReceiver(ConnectActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// the entry keeps the address, which onDeviceChosen connects to
			String name = device.getName() + "\n" + device.getAddress();
			// A repeated ACTION_FOUND broadcast giving the same name and address adds nothing.
			if (!activity.hasDevice(name)) {
				activity.adapter.add(name);
			}
		} else {
			activity.showStatus(false, "");
		}
	}

}
