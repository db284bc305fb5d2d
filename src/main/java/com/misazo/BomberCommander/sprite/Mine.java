package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.PlaneUpdate;
import com.misazo.BomberCommander.sprite.building.Building;

/**
* A mine that is mounted on some non-stationary parent building.
* 
*/
public class Mine extends Vehicle {

	public static float moveSpeed = 3.0f;
	/** The distance at which a mine reaches its building. */
	public static int mineReach = 25;
	/** The frames when the mine is idle. */
	private static Bitmap[] idleFrames = null;
	/** The frames when the mine is destroyed. */
	private static Bitmap[] hitFrames = null;

	/**
	 * Zero means the mine has not yet been destroyed; isWrecked requires a nonzero value.
	 */
	protected long deathTime = 0;

	/**
	 * Constructs a mine.
	 * 
	 * @param context The context the application is running in.
	 * @param position The position to paint the mine
	 * @param parent The building that the mine is built on.
	 * @param player The player who owns the mine.
	 */
	public Mine(Context context, PointF position, Building parent, Player player) {
		super(context, loadFrames(context), position, computeVelocity(position, parent.getPosition(), moveSpeed),
				player);
		this.owner = parent;
		this.health = 100;
		this.speed = moveSpeed;
	}

	private static Bitmap[] loadFrames(Context context) {
		if (idleFrames == null) {
			// One frame per state, so the frames are not animated.
			idleFrames = new Bitmap[1];
			idleFrames[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mine1);
			hitFrames = new Bitmap[1];
			hitFrames[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mine2);
			
		}
		return idleFrames;
	}

	@Override
	public int getLayer() {
		return 3;
	}

	@Override
	public PlaneUpdate toSnapshot() {
		PlaneUpdate update = super.toSnapshot();
		update.setHealth(health);
		return update;
	}

	@Override
	public int getReachDistance() {
		return Mine.mineReach;
	}

	public void damage(int hit) {
		setHealth(health - hit);
	}

	/**
	 * Clamped to 0..100. Only the change from nonzero to zero swaps to the hit frame and stamps
	 * deathTime, so later zero-health calls do not restart the two-second wait.
	 */
	public void setHealth(int amount) {
		int oldHealth = this.health;

		if (amount > 100)
			this.health = 100;
		else if (amount < 0)
			this.health = 0;
		else
			this.health = amount;

		if (oldHealth != 0 && this.health == 0) {
			setFrames(hitFrames);
			this.deathTime = System.nanoTime();
		}
		state = ChangeType.updated;
	}

	/** Done once stopped and two seconds have passed since destruction. */
	public boolean isWrecked() {
		// Uses a System.nanoTime difference, so wall-clock changes do not affect the two seconds
		// (2000000000 ns).
		return (health == 0 && velocity.x == 0 && velocity.y == 0 && this.deathTime != 0 &&
				((System.nanoTime() - this.deathTime) >= 2000000000L));
	}

	public int getMaxHealth() {
		return 100;
	}

	@Override
	public void advance() {
		super.advance();
		// Velocity decays by 1.2 per tick after death and snaps to zero within 0.1. Unlike Cannon,
		// there is no frame stepping afterward.
		if (health == 0 && (velocity.x != 0 || velocity.y != 0)) {
			setVelocity(new PointF((float) (velocity.x / 1.2),
					(float) (velocity.y / 1.2)));
			if (velocity.x < 0.1 && velocity.x > -0.1 && velocity.y < 0.1
					&& velocity.y > -0.1)
				setVelocity(new PointF(0, 0));
		}
	}
}
