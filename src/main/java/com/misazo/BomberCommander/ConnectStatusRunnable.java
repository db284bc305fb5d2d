/*
 * Updates the connect screen's title-bar progress indicator and status text together. The values
 * are captured at construction, so the update can be posted to the UI thread later.
 */
package com.misazo.BomberCommander;

public class ConnectStatusRunnable implements Runnable {

	private ConnectActivity activity;
	private boolean showProgress;
	private String status;

	public ConnectStatusRunnable(ConnectActivity activity, boolean showProgress, String status) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.status = status;
	}

	public void run() {
		activity.setProgressBarIndeterminateVisibility(showProgress);
		activity.statusView.setText(status);
	}

}
