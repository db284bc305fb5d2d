/*
 * Starts a sprite moving from its start toward a building, using the velocity from
 * Sprite.computeVelocity at the given speed. It keeps the building so subclasses can aim their
 * effect at it through createEffect.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.sprite.building.Building;

public abstract class Projectile extends Sprite {
	
	protected Building target;
	
	public Projectile(Context context, int resourceId, PointF start, int speed, Building target, Player player) {
		super(context, resourceId, start, Sprite.computeVelocity(start, target.getPosition(), speed), player);
		this.target = target;
	}
	
	public abstract Animation createEffect(Context context);
	
	public Building getTarget() {
		return target;
	}
}
