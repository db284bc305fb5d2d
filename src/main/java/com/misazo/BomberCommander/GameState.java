/*
 * The phases a game passes through: running, held, won or lost.
 */
package com.misazo.BomberCommander;

public enum GameState {
	Playing,
	Paused,
	GameOverWin,
	GameOverLose
}
