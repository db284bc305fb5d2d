package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.sprite.building.Building;

/**
* A truck that fires bombs at its target building.
* 
*/
public class Truck2 extends Vessel {
	
	public static float truckSpeed = 1.0f;
	public static int truckReach = 75;
	private static Bitmap[] idleFrames = null;
	private static Bitmap[] hitFrames = null;
	private static Bitmap[] fireFrames;//this is the frames when destroyed

/*
 * Constructor for truck
 * 
 * @param context		The context the application is running in
 * @param position		The position to paint the truck
 * @param target		The state of the target destination
 * @param player		The player who owns the truck
 */
	public Truck2(Context context, PointF position, Building target, Player player) {
		super(context, loadFrames(context, player), position,truckSpeed,
				target, 200, 2500000000L, player);
	}

	/**
	 * Decodes the idle, hit and fire sets together on the first call. The player is ignored, so
	 * every truck looks the same.
	 */
	private static Bitmap[] loadFrames(Context context, Player player) {
		if (Truck2.idleFrames == null) {
			Truck2.idleFrames = new Bitmap[2];
			idleFrames[0] = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.truck1);
			idleFrames[1] = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.truck2);

			hitFrames = new Bitmap[2];
			hitFrames[0] = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.truck4);
			hitFrames[1] = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.truck5);
			
			fireFrames = new Bitmap[1];
			fireFrames[0] = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.truck_fire);
		}
		return idleFrames;
	}

	@Override
	public int getLayer() {
		return 3;
	}
	
	@Override
	public int getReachDistance() {
		return Truck2.truckReach;
	}
	
	/*
	 * Sets the health of the truck
	 * 
	 * @param amount		The new health
	 */	
	@Override
	public void setHealth(int amount) 
	{
		int oldHealth = this.health;

		// Clamps to the inherited maxHealth field, not to getMaxHealth.
		if (amount > this.maxHealth)
			this.health = this.maxHealth;
		else if (amount < 0)
			this.health = 0;
		else
			this.health = amount;

		// The wreck branch comes first, so a truck that reaches zero never gets hit frames laid
		// over its wreck frames. Health of 1 to 100 shows hit frames again on each call.
		if (oldHealth != 0 && this.health == 0) {
			// show wreck
			this.setFrames(this.getWreckFrames());
			this.sinkTime = System.nanoTime();
		} else if (this.health > 0 && this.health <= 100)
			// play hit animation
			setFrames(Truck2.hitFrames);
		// Marked updated on every call, even when health does not change.
		state = ChangeType.updated;

	}

	@Override
	public Bitmap[] getWreckFrames() 
	{
	    return Truck2.fireFrames;
	}
	
	@Override
	public Projectile createProjectile() {
		return new Bomb(context, getPosition(), getTarget(), player);
	}

	@Override
	public int getMaxHealth() {
		return 200;
	}
}
