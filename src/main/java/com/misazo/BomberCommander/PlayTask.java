/*
 * Calls the game view's update each time its timer fires, on the timer's thread.
 */
package com.misazo.BomberCommander;

import java.util.TimerTask;

public class PlayTask extends TimerTask {
	
	private GameView view;
	
	public PlayTask(GameView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.update();
	}
}
