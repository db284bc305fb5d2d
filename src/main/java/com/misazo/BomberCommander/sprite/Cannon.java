package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.PlaneUpdate;
import com.misazo.BomberCommander.sprite.building.Building;

/**
* A cannon that is mounted on some potentially non-stationary parent building.
* 
*/
public class Cannon extends Vehicle {

	public static float moveSpeed = 2.0f;
	/** The distance at which a cannon reaches its building. */
	public static int cannonReach = 75;
	/** The frames when the cannon is idle. */
	private static Bitmap[] idleFrames = null;
	/** The frames when the cannon is destroyed. */
	private static Bitmap[] hitFrames = null;

	protected long deathTime = 0;

	/**
	* Constructs a cannon.
	* 
	* @param context The context the application is running in.
	* @param position The position to paint the cannon.
	* @param parent The building that the cannon is built on.
	* @param player The player who owns the cannon.
	*/
	public Cannon(Context context, PointF position, Building parent, Player player) {
		// The starting velocity points from position toward the parent building at moveSpeed.
		// Health starts full at 100.
		super(context, loadFrames(context), position, computeVelocity(position, parent.getPosition(),moveSpeed),
				player);
		this.owner = parent;
		this.health = 100;
		this.speed = moveSpeed;
	}

	private static Bitmap[] loadFrames(Context context) {
		if (idleFrames == null) {
			idleFrames = new Bitmap[2];
			idleFrames[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cannon1);
			idleFrames[1] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cannon2);

			hitFrames = new Bitmap[4];
			hitFrames[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.hit1);
			hitFrames[1] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.hit2);
			hitFrames[2] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.hit3);
			hitFrames[3] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.hit4);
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
		return Cannon.cannonReach;
	}

	/**
	 * A negative hit raises health, and setHealth still caps it at 100.
	 */
	public void damage(int hit) {
		setHealth(health - hit);
	}

	/**
	 * Health is clamped to 0..100. Only the change from nonzero to zero switches to hit frames,
	 * sets the frame delay and stamps deathTime, so further zero-health calls keep the first
	 * stamp. The state is marked updated on every call, even when health does not change.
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
			frameDelay = 7;
			this.deathTime = System.nanoTime();
		}
		state = ChangeType.updated;
	}

	public boolean isWrecked() {
		// Wrecked only when the cannon is stopped, has a deathTime, and the four-frame hit
		// animation sits on index 3.
		return (health == 0 && velocity.x == 0 && velocity.y == 0
				&& this.deathTime != 0 && frameIndex == (hitFrames.length - 1));
	}

	@Override
	public RectF getBounds() {
		PointF topLeft = this.getTopLeft();
		// Pads the shorter side by a third of its length at each end. For example, a 60x30 frame
		// gives dX=20 and dY=10; dX is zeroed, so the box is 60x50. A square frame pads
		// horizontally.
		int dX = frame.getWidth() / 3;
		int dY = frame.getHeight() / 3;
		if (dX > dY)
			dX = 0;
		else
			dY = 0;

		return new RectF(topLeft.x - dX, topLeft.y - dY,
				topLeft.x + frame.getWidth() + dX,
				topLeft.y + frame.getHeight() + dY);
	}

	public int getMaxHealth() {
		return 100;
	}

	@Override
	public void advance() {
		super.advance();
		// After death, velocity shrinks by 1.2 each tick and snaps to zero once both components
		// are within 0.1. Starting from 2.0, that takes 17 ticks.
		if (health == 0 && (velocity.x != 0 || velocity.y != 0)) {
			setVelocity(new PointF((float) (velocity.x / 1.2),
					(float) (velocity.y / 1.2)));
			if (velocity.x < 0.1 && velocity.x > -0.1 && velocity.y < 0.1
					&& velocity.y > -0.1)
				setVelocity(new PointF(0, 0));
		}
		// The hit animation advances only once the cannon has stopped, and it wraps to the first
		// frame.
		if (health == 0 && velocity.x == 0 && velocity.y == 0) {
			if (frameTick < frameDelay)
				frameTick++;
			else {
				frameTick = 0;
				frameIndex++;
				if (frameIndex >= frames.length)
					frameIndex = 0;
				frame = frames[frameIndex];
			}
		}
	}
}
