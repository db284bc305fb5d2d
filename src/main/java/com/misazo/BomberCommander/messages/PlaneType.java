/*
 * Kinds of plane that a SpawnPlaneRequest can ask to spawn.
 */
package com.misazo.BomberCommander.messages;

public enum PlaneType {
	SmallPlane,
	BomberPlane,
	MinePlane,
	MediumPlane,
	LargePlane
}
