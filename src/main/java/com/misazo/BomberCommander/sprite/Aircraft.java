/*
 * Adds a destination to a Rock sprite and puts it into snapshots. setDestination keeps the raw
 * point for getDestination and caches SplashActivity.scale of each coordinate, which toSnapshot
 * sends as dx and dy.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.SplashActivity;
import com.misazo.BomberCommander.messages.PlaneUpdate;

public class Aircraft extends Rock {

	private PointF destination;	
	private Float destX, destY;
	
	public Aircraft(Context context, PointF position, PointF destination, Player player) {
		super(context, position, player);
		this.setDestination(destination);
	}
	
	public void setDestination(PointF destination) {
		this.destination = destination;
		
		this.destX = SplashActivity.scale(this.destination.x);
		this.destY = SplashActivity.scale(this.destination.y);
	}

	public PointF getCurrentPosition() {
		return position;
	}
	
	public PointF getDestination() {
		return destination;
	}

	/**
	 * Moves the centre back by half the frame, e.g. destination (200, 100) and a 40x20 frame give
	 * (180, 90).
	 */
	public PointF getDestinationTopLeft() {
		return new PointF(destination.x - (frame.getWidth() / 2), destination.y - (frame.getHeight() / 2));
	}
	
	@Override
	public PlaneUpdate toSnapshot() {
		PlaneUpdate p = super.toSnapshot();
		p.setDx(destX);
		p.setDy(destY);
		return p;
	}
}
