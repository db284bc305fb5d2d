/*
 * Shows a win or lose dialog with two buttons: retry, which restarts the level, and exit, which
 * closes the game screen.
 */
package com.misazo.BomberCommander;

import android.app.AlertDialog;
import android.content.DialogInterface;

class GameSoundRunnable implements Runnable, DialogInterface.OnClickListener {

	GameActivity activity;
	boolean won;

	GameSoundRunnable(GameActivity activity, boolean won) {
		this.activity = activity;
		this.won = won;
	}

	public void run() {
		new AlertDialog.Builder(activity)
				.setTitle(won ? R.string.state_gameover_win2 : R.string.state_gameover_lose2)
				.setNeutralButton(R.string.game_retry, this)
				.setNegativeButton(R.string.menu_exit_title, this)
				.show();
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only the neutral retry button restarts; the negative exit button and any other value
		// finish the activity.
		if (which == DialogInterface.BUTTON_NEUTRAL)
			activity.restartLevel();
		else
			activity.finish();
	}
}
