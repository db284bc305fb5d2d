/*
 * Builds a vessel whose moving frames depend on the owning player and whose projectile is a Bomb
 * aimed at its current target. The first construction decodes all three two-frame sets plus the
 * single wreck frame into static arrays, which every later Boat reuses. It starts with 100 health
 * and a reload of 5000000000 nanoseconds, five seconds.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

public class Boat extends Vessel {

	/**
	 * Read at construction, so a new value only affects boats built afterward.
	 */
	public static float boatSpeed = 2;
	public static int boatReach = 75;
	
	private static Bitmap[] computerFrames = null;
	private static Bitmap[] player1Frames = null;
	private static Bitmap[] player2Frames = null;
	private static Bitmap[] wreckFrames;
	
	public Boat(Context context, PointF position, Building target, Player player) {
		super(context, loadFrames(context, player), position, boatSpeed, target, 100, 5000000000L, player);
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
		return boatReach;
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
		// Only computerFrames is tested, because all four arrays are filled together in this
		// block.
		if (computerFrames == null) {
			computerFrames = new Bitmap[2];
			computerFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_countdown0);
			computerFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_countdown1);
			
			player1Frames = new Bitmap[2];
			player1Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_red_countdown0);
			player1Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_red_countdown1);
			
			player2Frames = new Bitmap[2];
			player2Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_green_countdown0);
			player2Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_green_countdown1);
			
			wreckFrames = new Bitmap[1];
			wreckFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_explode0);
		}
		
		// Computer picks computerFrames, Player1 picks player1Frames, and any other player gets
		// player2Frames.
		return player == Player.Computer ? computerFrames : player == Player.Player1 ? player1Frames : player2Frames;
	}
}
