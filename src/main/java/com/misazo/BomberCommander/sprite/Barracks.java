/*
 * Barracks is a Plane aimed at a Rock that releases a Tank animation when dropBomb is called. Its
 * three frames are decoded once into one static array that every instance shares, whatever the
 * player or mode.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameMode;
import com.misazo.BomberCommander.R;

/**
* A plane that drops tanks.
* 
*/

public class Barracks extends Plane {
	private static Bitmap[] barracksFrames = null;

	public Barracks(Context context, PointF position, PointF velocity,
			Rock target, Player player, GameMode mode) {
		super(context, loadFrames(context, player, mode), position, velocity,
				target, player);
	}

	private static Bitmap[] loadFrames(Context context, Player player,
			GameMode mode) {
		// The null check means decoding happens only on the first construction.
		if (Barracks.barracksFrames == null) {
			Barracks.barracksFrames = new Bitmap[3];
			Barracks.barracksFrames[0] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.barracks1);
			Barracks.barracksFrames[1] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.barracks2);
			Barracks.barracksFrames[2] = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.barracks3);
		}
		return Barracks.barracksFrames;
	}

	@Override
	public Animation dropBomb(Context context) {
		// The Tank appears at the marker's position, not at the plane's own position.
		return  new Tank(context, marker.getPosition(), player);
	}

	@Override
	public int getReachDistance() {
		// Same reach of 2 as Warship.
		return 2;
	}
}
