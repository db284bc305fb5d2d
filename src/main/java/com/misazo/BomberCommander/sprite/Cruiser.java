/*
 * Builds a vessel with reach 150 that fires Bombs at its target, starting with 100 health and a
 * five-second reload. Its frames ignore the player: every Cruiser shares one pair of moving frames
 * and one wreck frame, which the first construction decodes into static arrays.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

public class Cruiser extends Vessel {
	
	/**
	 * Read in the constructor, so changing it only affects cruisers created later.
	 */
	public static float cruiserSpeed = 2;
	public static int cruiserReach = 150;
	
	private static Bitmap[] movingFrames = null;
	private static Bitmap[] wreckFrames;
	
	public Cruiser(Context context, PointF position, Building target, Player player) {
		super(context, loadFrames(context, player), position, cruiserSpeed, target, 100, 5000000000L, player);
	}

	@Override
	public Projectile createProjectile() {
		return new Bomb(context, getPosition(), getTarget(), player);
	}

	@Override
	public int getLayer() {
		return 3;
	}
	
	@Override
	public int getReachDistance() {
		return cruiserReach;
	}

	@Override
	public Bitmap[] getWreckFrames() {
		return wreckFrames;
	}
	
	@Override
	public int getMaxHealth() {
		return 100;
	}
	
	private static Bitmap[] loadFrames(Context context, Player player) {
		// Once movingFrames is set, wreckFrames was set in the same pass, so both are ready for
		// getWreckFrames.
		if (movingFrames != null)
			return movingFrames;
		
		movingFrames = new Bitmap[2];
		movingFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cruiser_countdown0);
		movingFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cruiser_countdown1);
		
		wreckFrames = new Bitmap[1];
		wreckFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cruiser_explode0);
		
		return movingFrames;
	}
}
