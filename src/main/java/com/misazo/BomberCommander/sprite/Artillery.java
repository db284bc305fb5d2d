/*
 * Artillery is a slow Vessel (speed 1.5, reach 150, 200 maximum health) that fires Bomb
 * projectiles at its target Building. Its three frame sets are decoded once into static arrays
 * that every instance shares. Health changes can swap in the hit frames. Once dead and stopped,
 * advance steps through the current frames until isSunk sees the last fire frame.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

public class Artillery extends Vessel {

	public static float artillerySpeed = 1.5f;
	public static int artilleryReach = 150;
	private static Bitmap[] idleFrames = null;
	private static Bitmap[] hitFrames = null;
	private static Bitmap[] fireFrames;

	/*
	 * Constructor for artillery
	 * 
	 * @param context		The context the application is running in
	 * @param position		The position to paint the artillery ship
	 * @param target		The state of the target destination
	 * @param player		The player who owns the artillery ship
	 */
	public Artillery(Context context, PointF position, Building target,
			Player player) {
		// loadFrames is static because it runs inside the super call, before the instance exists.
		// The 200 passed here matches getMaxHealth.
		super(context, loadFrames(context, player), position, artillerySpeed, target,
				200, 5000000000L, player);
	}

	private static Bitmap[] loadFrames(Context context, Player player) {
		// Only the first call decodes all three sets. Later calls reuse them, so the bitmaps come
		// from the first Context passed in.
		if (Artillery.idleFrames == null) {
			Artillery.idleFrames = new Bitmap[2];
			Artillery.idleFrames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery1);
			Artillery.idleFrames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery3);

			Artillery.hitFrames = new Bitmap[2];
			Artillery.hitFrames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery2);
			Artillery.hitFrames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery4);

			Artillery.fireFrames = new Bitmap[4];
			Artillery.fireFrames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery5);
			Artillery.fireFrames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery6);
			Artillery.fireFrames[2] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery7);
			Artillery.fireFrames[3] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.artillery8);
		}
		// Only the idle set is returned here. The hit and fire sets are reached through setHealth
		// and getWreckFrames.
		return Artillery.idleFrames;
	}

	@Override
	public int getLayer() {
		return 3;
	}

	@Override
	public int getReachDistance() {
		return Artillery.artilleryReach;
	}

	@Override
	public void setHealth(int amount) {
		super.setHealth(amount);
		// Health from 1 to 100, half the maximum or less, shows the damaged frames. Zero and
		// values above 100 keep whatever frames are already set.
		if (this.health > 0 && this.health <= 100)
			setFrames(Artillery.hitFrames);
	}

	@Override
	public Bitmap[] getWreckFrames() {
		// This slows the wreck animation. With a delay of 10, advance moves to the next frame on
		// every 11th call.
		this.frameDelay = 10;
		return Artillery.fireFrames;
	}

	@Override
	public Projectile createProjectile() {
		return new Bomb(context, getPosition(), getTarget(), player);
	}

	@Override
	public int getMaxHealth() {
		return 200;
	}

	@Override
	public boolean isSunk() {
		// Sunk only once the wreck has stopped, sinkTime is set, and the frame index sits on 3,
		// the last of the four fire frames.
		return (this.health == 0 && velocity.x == 0 && velocity.y == 0
				&& this.sinkTime != 0 && frameIndex == (Artillery.fireFrames.length - 1));
	}

	@Override
	public void advance() {
		super.advance();
		if (this.health == 0 && velocity.x == 0 && velocity.y == 0) {
			// Frames step only while dead and motionless. frameIndex wraps to 0 after the last
			// frame, so isSunk must observe index 3 before the wrap.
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
