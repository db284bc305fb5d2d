/*
 * Launches a plane at an aircraft and keeps an optional target point. isOutOfRange measures that
 * point's distance from the turret's position against the subclass's getRange.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameView;

public abstract class Turret extends Plane {

	protected PointF target = null;
	
	public Turret(Context context, Bitmap[] frames, PointF position, Aircraft aircraft, float speed, Player player) {
		super(context, frames, position, chooseAim(position, aircraft, speed), aircraft, player);
		// A turret created exactly on marker's position gets its own position as target, so
		// hasTarget is true from the start.
		if (this.position.x == marker.getPosition().x && this.position.y == marker.getPosition().y) {
			this.target = this.position;			
		}
	}

	// Aims at the aircraft, or at its destination when already on top of it
	private static PointF chooseAim(PointF position, Aircraft aircraft, float speed) {
		PointF result = Sprite.computeVelocity(position, aircraft.getCurrentPosition(), speed);
		if (result.x != 0 || result.y != 0)
			return result;
		else
			return Sprite.computeVelocity(position, aircraft.getDestination(), speed);
	}

	public abstract int getRange();
	
	public boolean hasTarget() {
		return target != null;
	}
	
	public boolean isOutOfRange() {
		// Returns false when there is no target; otherwise it is true only when the distance
		// strictly exceeds getRange, e.g. 51 against Missile's 50.
		return target != null && GameView.distance(target, position) > getRange();
	}

	public void clearTarget() {
		target = null;
	}
}
