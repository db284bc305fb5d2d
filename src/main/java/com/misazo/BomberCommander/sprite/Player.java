/*
 * The sides a sprite can belong to: two players or the computer.
 */
package com.misazo.BomberCommander.sprite;

public enum Player {
    Player1,
    Player2,
    Computer
}
