/*
 * Refreshes the connect screen's device list after its adapter contents have changed.
 */
package com.misazo.BomberCommander;

public class ConnectDoneRunnable implements Runnable {

	private ConnectActivity activity;

	public ConnectDoneRunnable(ConnectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.adapter.notifyDataSetChanged();
	}

}
