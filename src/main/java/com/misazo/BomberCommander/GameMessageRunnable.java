/*
 * Shows a dialog built from a given layout. However the dialog closes, the game screen then ends
 * with gameResultCode as its result.
 */
package com.misazo.BomberCommander;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class GameMessageRunnable implements Runnable, DialogInterface.OnDismissListener {

	GameActivity activity;
	int layoutId;

	GameMessageRunnable(GameActivity activity, int layoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
	}

	public void run() {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setView(View.inflate(activity, layoutId, null))
				.setPositiveButton(android.R.string.ok, null)
				.create();
		// OK has no listener of its own; it only dismisses the dialog, which leads to onDismiss.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	public void onDismiss(DialogInterface dialog) {
		activity.setResult(GameActivity.gameResultCode);
		activity.finish();
	}
}
