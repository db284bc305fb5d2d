/*
 * Plays twelve fire frames and then a debris frame, and deals no damage. Because Animation stops
 * advancing at the last id, the sprite rests on the debris image and isFinished becomes true
 * there.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

public class Debris extends Animation {

	public Debris(Context context, PointF position, Player player) {
		super(context, position, getFrameIds(), 0, player);
	}
	
	/**
	 * Returns a fresh array on each call.
	 */
	protected static int[] getFrameIds() {
		return new int[]{
				R.drawable.explosion_fire000,
				R.drawable.explosion_fire001,
				R.drawable.explosion_fire002,
				R.drawable.explosion_fire003,
				
				R.drawable.explosion_fire004,
				R.drawable.explosion_fire005,
				R.drawable.explosion_fire006,
				R.drawable.explosion_fire007,
				
				R.drawable.explosion_fire008,
				R.drawable.explosion_fire009,
				R.drawable.explosion_fire010,
				R.drawable.explosion_fire011,
				
				R.drawable.debris00000
		};
	}
}
