/*
 * Says whether a game is single player or two player; SpawnInfo.getIcon uses it to choose icons.
 */
package com.misazo.BomberCommander;

public enum GameMode {
	singlePlayer,
	twoPlayer
}
