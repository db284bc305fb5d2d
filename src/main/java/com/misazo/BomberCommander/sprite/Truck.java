/*
 * Builds a plane with reach 2 whose dropBomb returns an Explosion. Game mode and player choose its
 * three-frame animation from static arrays, which the first construction fills and every later
 * Truck shares. The position, velocity and rock are passed straight to Plane.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameMode;
import com.misazo.BomberCommander.R;

public class Truck extends Plane {

	private static Bitmap[] singlePlayerFrames = null;
	private static Bitmap[] player1Frames = null;
	private static Bitmap[] player2Frames = null;
	
	public Truck(Context context, PointF position, PointF velocity, Rock rock, Player player, GameMode mode) {
		super(context, loadFrames(context, player, mode), position, velocity, rock, player);
	}

	@Override
	public Animation dropBomb(Context context) {
		// The Explosion uses the marker's position, so the blast lands where marker is rather than
		// where the truck is.
		return new Explosion(context, marker.getPosition(), player);
	}
	
	@Override
	public int getReachDistance() {
		return 2;
	}
	
	private static Bitmap[] loadFrames(Context context, Player player, GameMode mode) {
		// Only singlePlayerFrames is tested, because all three arrays are filled in the same pass
		// below.
		if (singlePlayerFrames != null)
			if (mode == GameMode.singlePlayer)
				return singlePlayerFrames;
			else if (player == Player.Player1) 
				return player1Frames;
			else
				return player2Frames;
		
		singlePlayerFrames = new Bitmap[3];
		singlePlayerFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.truck1);
		singlePlayerFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.truck2);
		singlePlayerFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.truck3);

		player1Frames = new Bitmap[3];
		player1Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_truck1);
		player1Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_truck2);
		player1Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_truck3);

		player2Frames = new Bitmap[3];
		player2Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_truck1);
		player2Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_truck2);
		player2Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_truck3);

		
		// Single-player mode gives singlePlayerFrames to every owner; otherwise Player1 gets
		// player1Frames and any other player, Computer included, gets player2Frames.
		if (mode == GameMode.singlePlayer)
			return singlePlayerFrames;
		else if (player == Player.Player1) 
			return player1Frames;
		else
			return player2Frames;
	}
}
