/*
 * Announces a newly available unit in a dialog showing its single-player icon, its class name and
 * its maximum count. The game view resumes once the dialog closes by any means.
 */
package com.misazo.BomberCommander;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

import com.misazo.BomberCommander.sprite.Player;

class GameStateRunnable implements Runnable, DialogInterface.OnDismissListener {

	GameActivity activity;
	SpawnInfo spawnInfo;

	GameStateRunnable(GameActivity activity, SpawnInfo spawnInfo) {
		this.activity = activity;
		this.spawnInfo = spawnInfo;
	}

	public void run() {
		// Player1 with singlePlayer gives SpawnInfo's shared icon; a unit class with simple name X
		// and max count 3 shows "X x3".
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setIcon(new BitmapDrawable(activity.getResources(), spawnInfo.getIcon(Player.Player1, GameMode.singlePlayer)))
				.setTitle(R.string.new_unit)
				.setMessage(spawnInfo.getUnitClass().getSimpleName() + " x" + spawnInfo.getMaxCount())
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	public void onDismiss(DialogInterface dialog) {
		activity.gameView.resume();
	}
}
