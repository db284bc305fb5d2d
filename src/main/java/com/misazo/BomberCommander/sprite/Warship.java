/*
 * Warship is a Plane aimed at a Rock that releases a Tracer animation at its marker's position
 * when dropBomb is called. Three sets of three frames are decoded on first construction and kept
 * in static arrays. loadFrames then picks one set by game mode and owner, so warships with the
 * same look share one array.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameMode;
import com.misazo.BomberCommander.R;

/**
* A warship that drops tracers.
* 
*/
public class Warship extends Plane {
	/**
	 * All three arrays are filled together in loadFrames, so a non-null singleFrames means every
	 * set is ready.
	 */
	private static Bitmap[] singleFrames = null;
	private static Bitmap[] player1Frames = null;
	private static Bitmap[] player2Frames = null;

	public Warship(Context context, PointF position, PointF velocity,
			Rock target, Player player, GameMode mode) {
		super(context, loadFrames(context, player, mode), position, velocity, target, 
				player);
	}

	private static Bitmap[] loadFrames(Context context, Player player,
			GameMode mode) {
		if (Warship.singleFrames == null) {
			Warship.singleFrames = new Bitmap[3];
			Warship.singleFrames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship1);
			Warship.singleFrames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship2);
			Warship.singleFrames[2] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship3);

			Warship.player1Frames = new Bitmap[3];
			Warship.player1Frames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship1_red);
			Warship.player1Frames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship2_red);
			Warship.player1Frames[2] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship3_red);

			Warship.player2Frames = new Bitmap[3];
			Warship.player2Frames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship1_green);
			Warship.player2Frames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship2_green);
			Warship.player2Frames[2] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.warship3_green);
		}

		// Single-player ignores the owner. In two-player mode, Player1 gets the red set, and any
		// other player, including null, gets the green set.
		if (mode == GameMode.singlePlayer)
			return Warship.singleFrames;

		if (player == Player.Player1)
			return Warship.player1Frames;
		return Warship.player2Frames;
	}

	@Override
	public Animation dropBomb(Context context) {
		// The Tracer starts at the marker, not at the warship itself.
		return new Tracer(context, marker.getPosition(), player);
	}
	
	@Override
	public int getReachDistance() {
		// Reach of 2, matching Barracks.
		return 2;
	}
}
