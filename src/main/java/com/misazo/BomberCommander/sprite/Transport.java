package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

/**
* A transport ship that drops barrels of infantry.
* 
*/
public class Transport extends Vessel {
	
	public static float transportSpeed = 3.0f;
	public static int transportReach = 60;
	private static Bitmap[] idleFrames = null;
	private static Bitmap[] fireFrames;

	/*
	 * Constructor for transport
	 * 
	 * @param context		The context the application is running in
	 * @param position		The position to paint the transport ship
	 * @param target		The state of the target destination
	 * @param player		The player who owns the transport ship
	 */
	public Transport(Context context, PointF position, Building target, Player player) {
		// The 100 passed here matches getMaxHealth.
		super(context, loadFrames(context, player), position,transportSpeed, target, 100, 
				2500000000L, player);
	}

	/**
	 * Decodes the idle and wreck frames together on the first call and ignores the player. There
	 * is no hit frame set, and setHealth is not overridden here.
	 */
	private static Bitmap[] loadFrames(Context context, Player player) {
		if (Transport.idleFrames == null) {
			Transport.idleFrames = new Bitmap[2];
			Transport.idleFrames[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.transport1);
			Transport.idleFrames[1] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.transport2);
			
			Transport.fireFrames = new Bitmap[1];
			Transport.fireFrames[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.transport3);

		}
		return Transport.idleFrames;
	}

	@Override
	public int getLayer() {
		return 3;
	}
	
	@Override
	public int getReachDistance() {
		return Transport.transportReach;
	}
	
	@Override
	public Bitmap[] getWreckFrames() 
	{
	    return Transport.fireFrames;
	}
	
	@Override
	public Projectile createProjectile() {
		// Fires a Depot of infantry at the target building from the transport's current position.
		return new Depot(context, getPosition(), getTarget(), player);
	}

	@Override
	public int getMaxHealth() {
		return 100;
	}
	
}
