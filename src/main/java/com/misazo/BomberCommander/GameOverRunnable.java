/*
 * Shows the end-of-level dialog with the score and the stars out of three. It then acts on the
 * button chosen: load the next level, retry the same level, or leave the game screen.
 */
package com.misazo.BomberCommander;

import android.app.AlertDialog;
import android.content.DialogInterface;

class GameOverRunnable implements Runnable, DialogInterface.OnClickListener {

	GameActivity activity;
	boolean completed;
	int score;
	int stars;

	GameOverRunnable(GameActivity activity, boolean completed, int score, int stars) {
		this.activity = activity;
		this.completed = completed;
		this.score = score;
		this.stars = stars;
	}

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(completed ? R.string.state_gameover_win : R.string.state_gameover_lose);
		// For score 1200 and 2 stars, the message is the score label with ": 1200", a newline,
		// then the stars label with ": 2/3".
		builder.setMessage(activity.getString(R.string.state_score) + ": " + score + "\n" + activity.getString(R.string.state_stars) + ": " + stars + "/3");
		builder.setNeutralButton(R.string.game_retry, this);
		// Next level is offered only after a win with a following level, so the positive branch
		// always has a level to load.
		if (completed && activity.levelInfo.getNextLevel() != null)
			builder.setPositiveButton(R.string.game_next_level, this);
		builder.setNegativeButton(R.string.menu_exit_title, this);
		builder.show();
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.levelInfo = activity.levelInfo.getNextLevel();
			activity.gameView.setLevel(activity.levelInfo);
			activity.gameView.startGame();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			activity.gameView.startGame();
			break;
		// Handles the exit button.
		default:
			activity.finish();
		}
	}
}
