/*
 * Message asking for a plane of a given PlaneType at a start point, with an optional end point.
 */
package com.misazo.BomberCommander.messages;

public class SpawnPlaneRequest extends Message {

	private PlaneType planeType;
	private int x;
	private int y;
	private int endX;
	private int endY;

	/**
	 * Leaves the end point at 0, 0, the same as passing zeros to the five-argument constructor.
	 */
	public SpawnPlaneRequest(PlaneType planeType, int x, int y) {
		super(MessageType.SpawnPlaneRequest);
		this.planeType = planeType;
		this.x = x;
		this.y = y;
		this.endX = 0;
		this.endY = 0;
	}

	public SpawnPlaneRequest(PlaneType planeType, int x, int y, int endX, int endY) {
		super(MessageType.SpawnPlaneRequest);
		this.planeType = planeType;
		this.x = x;
		this.y = y;
		this.endX = endX;
		this.endY = endY;
	}

	public PlaneType getPlaneType() {
		return planeType;
	}

	/**
	 * Returns the x given to the constructor.
	 */
	public int getStartX() {
		return x;
	}

	public int getStartY() {
		return y;
	}

	public int getEndX() {
		return endX;
	}

	public int getEndY() {
		return endY;
	}
}
