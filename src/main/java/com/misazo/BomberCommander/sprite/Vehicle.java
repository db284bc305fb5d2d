package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.misazo.BomberCommander.sprite.building.Building;

/**
* A vehicle that is mounted on a building.
* 
*/
public abstract class Vehicle extends Sprite {
	/** The health of the vehicle. */
	protected int health;
	/** The building is mounted on. */
	protected Building owner;
	/** The speed at which the vehicle moves. */
	protected float speed;

	/**
	* Constructs a vehicle.
	*    
	* @param context The context the application is running in.
	* @param frames The frames for the animation.
	* @param position Top left corner of the sprite.
	* @param velocity The velocity of the sprite.
	* @param player The player who owns the sprite.
	**/
	public Vehicle(Context context, Bitmap[] frames, PointF position, PointF velocity, Player player) {
		super(context, frames, position, velocity, player);
	}

	/**
	 * Velocity is recomputed toward the new owner at the current speed, so speed must already be
	 * set. build must not be null.
	 */
	public void setOwner(Building build) {
		this.owner = build;
		this.setVelocity(Sprite.computeVelocity(this.position, build.getPosition(), this.speed));
	}

	public Building getOwner() {
		return owner;
	}

	public int getHealth() {
		return this.health;
	}

}
