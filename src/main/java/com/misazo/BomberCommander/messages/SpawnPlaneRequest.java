package com.misazo.BomberCommander.messages;

public class SpawnPlaneRequest extends Message {

	private PlaneType planeType;
	private int x;
	private int y;
	private int delay;
	private int limit;

	public SpawnPlaneRequest(PlaneType planeType, int x, int y) {
		super(MessageType.SpawnPlaneRequest);
		this.planeType = planeType;
		this.x = x;
		this.y = y;
		this.delay = 0;
		this.limit = 0;
	}

	public SpawnPlaneRequest(PlaneType planeType, int x, int y, int delay, int limit) {
		super(MessageType.SpawnPlaneRequest);
		this.planeType = planeType;
		this.x = x;
		this.y = y;
		this.delay = delay;
		this.limit = limit;
	}

	public PlaneType getPlaneType() {
		return planeType;
	}

	public int getStartX() {
		return x;
	}

	public int getStartY() {
		return y;
	}

	public int getEndX() {
		return delay;
	}

	public int getEndY() {
		return limit;
	}
}
