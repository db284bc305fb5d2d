/*
 * Runs the current level's start routine against the game view on a separate thread.
 */
package com.misazo.BomberCommander;

public class SoundThread extends Thread {
	
	private GameView view;
	
	public SoundThread(GameView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.level.start(view);
	}
}
