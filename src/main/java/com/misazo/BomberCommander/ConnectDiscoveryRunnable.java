package com.misazo.BomberCommander;

// A new search starts with an empty device list
public class ConnectDiscoveryRunnable implements Runnable {

	private ConnectActivity activity;

	public ConnectDiscoveryRunnable(ConnectActivity activity) {
		// Empties the list each time it runs; it adds no devices itself.
		this.activity = activity;
	}

	public void run() {
		activity.adapter.clear();
	}

}
