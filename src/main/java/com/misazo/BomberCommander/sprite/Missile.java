/*
 * Builds a turret that chases an aircraft at speed 8 and explodes where it is when dropBomb is
 * called. Game mode and player choose its three-frame animation from three static arrays. The
 * first construction decodes these together and every later Missile reuses them.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameMode;
import com.misazo.BomberCommander.R;

public class Missile extends Turret {

	public static int speed = 8;
	/**
	 * Computed once when the class loads: 8 / 2 + 1 gives 5, and later changes to speed leave it
	 * at 5.
	 */
	public static int reach = (speed / 2) + 1;
	public static int range = 50;
	
	private static Bitmap[] singlePlayerFrames = null;
	private static Bitmap[] player1Frames = null;
	private static Bitmap[] player2Frames = null;
	
	public Missile(Context context, PointF position, Aircraft aircraft, Player player, GameMode mode) {
		super(context, loadFrames(context, player, mode), position, aircraft, speed, player);
	}

	@Override
	public Animation dropBomb(Context context) {
		// Pointing target at its own position makes hasTarget true. The Explosion is placed at the
		// same point.
		target = position;
		return new Explosion(context, position, player);
	}

	@Override
	public int getLayer() {
		return 6;
	}
	
	@Override
	public int getReachDistance() {
		return reach;
	}

	@Override
	public int getRange() {
		return range;
	}
	
	private static Bitmap[] loadFrames(Context context, Player player, GameMode mode) {
		// In single-player mode every owner gets singlePlayerFrames; otherwise Player1 gets
		// player1Frames and any other player gets player2Frames. Only singlePlayerFrames is
		// tested, since all three are filled in one pass.
		if (singlePlayerFrames != null)
			if (mode == GameMode.singlePlayer)
				return singlePlayerFrames;
			else if (player == Player.Player1) 
				return player1Frames;
			else
				return player2Frames;
		
		singlePlayerFrames = new Bitmap[3];
		singlePlayerFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.missile1);
		singlePlayerFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.missile2);
		singlePlayerFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.missile3);

		player1Frames = new Bitmap[3];
		player1Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_missile1);
		player1Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_missile2);
		player1Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_missile3);

		player2Frames = new Bitmap[3];
		player2Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_missile1);
		player2Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_missile2);
		player2Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_missile3);
		
		if (mode == GameMode.singlePlayer)
			return singlePlayerFrames;
		else if (player == Player.Player1) 
			return player1Frames;
		else
			return player2Frames;
	}
}
