/*
 * Base for ships that sail toward a building, fire projectiles on a reload timer and sink after
 * losing all health. Health changes go through setHealth, which clamps the value. On the first
 * drop to zero it also swaps in the wreck frames and stamps sinkTime. advance then slows the wreck
 * until it stops, and isSunk reports true once the drift has ended and two seconds have passed
 * since that stamp. fire records the time before delegating to createProjectile.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.PlaneUpdate;
import com.misazo.BomberCommander.sprite.building.Building;

public abstract class Vessel extends Sprite {

	protected int health;
	protected float speed;
	protected int maxHealth;
	protected Building target;
	
	protected long lastFired = 0;
	protected long reloadNanos;
	protected long sinkTime = 0;
		
	protected abstract Projectile createProjectile();

	public Vessel(Context context, Bitmap[] frames, PointF position, float speed, Building target, int maxHealth, long reloadNanos, Player player) {
		super(context, frames, position, computeVelocity(position, target.getPosition(), speed), player);
		this.target = target;
		this.speed = speed;
		this.maxHealth = maxHealth;
		this.health = maxHealth;
		this.reloadNanos = reloadNanos;
	}

	public void setTarget(Building target) {
		this.target = target;
		setVelocity(computeVelocity(position, target.getPosition(), speed));
	}
	
	@Override
	public PlaneUpdate toSnapshot() {
		PlaneUpdate p = super.toSnapshot();
		p.setHealth(health);
		return p;
	}
	
	public void setHealth(int value) {
		int previousHealth = health;
		
		// Health is clamped to 0..maxHealth. With health 30, damage(50) sets 0, and since the
		// previous value was not 0 the wreck frames and sinkTime are set once; a second hit at 0
		// does not set them again.
		if (value > maxHealth) {
			health = maxHealth;
		} else if (value < 0) {
			health = 0;
		} else {
			health = value;
		}
		
		if (previousHealth != 0 && health == 0) {
			setFrames(getWreckFrames());
			sinkTime = System.nanoTime();
		}
		
		state = ChangeType.updated;
	}
	public void damage(int amount) {
		setHealth(health - amount);
	}
	
	abstract Bitmap[] getWreckFrames();
	public abstract int getMaxHealth();

	public boolean isSunk() {
		return (health == 0 
			&& velocity.x == 0 && velocity.y == 0 && sinkTime != 0 
			&& (System.nanoTime() - sinkTime) >= 2000000000L);
	}

	@Override
	public void advance() {
		super.advance();
		
		// A destroyed vessel drifts to a halt
		if (health == 0 && (velocity.x != 0 || velocity.y != 0)) {
			// Each tick divides velocity by 1.2, so a component of 2 falls below 0.1 after 17
			// ticks and is then zeroed.
			setVelocity(new PointF((float) (velocity.x / 1.2), (float) (velocity.y / 1.2)));
			if (velocity.x < 0.1 && velocity.x > -0.1 && velocity.y < 0.1 && velocity.y > -0.1) {
				setVelocity(new PointF(0, 0));
			}
		}
	}

	public boolean isReloaded() {
		return System.nanoTime() - lastFired >= reloadNanos;
	}
	
	public Building getTarget() {
		return target;
	}
	
	public Projectile fire() {
		lastFired = System.nanoTime();
		return createProjectile();
	}

	public int getHealth() {
		return health;
	}
}
