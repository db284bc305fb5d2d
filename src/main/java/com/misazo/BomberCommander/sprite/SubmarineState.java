/*
 * Lists the three dive phases a Submarine passes through in order.
 */
package com.misazo.BomberCommander.sprite;

public enum SubmarineState {
	Submerged, Rising, AboveWater
}
