/*
 * Plays 25 explosion frames in order with a damage value of 100; Missile and Truck return one from
 * dropBomb. The index halts on the last frame, where isFinished turns true.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

public class Explosion extends Animation {

	public Explosion(Context context, PointF position, Player player) {
		super(context, position, getFrameIds(), 100, player);
	}
	
	/**
	 * Returns a new array on each call. The order of ids is the playback order, and the last entry
	 * is the frame the animation holds on.
	 */
	protected static int[] getFrameIds() {
		return new int[]{
				R.drawable.explosion_000,
				R.drawable.explosion_001,
				R.drawable.explosion_002,
				R.drawable.explosion_003,
				
				R.drawable.explosion_004,
				R.drawable.explosion_005,
				R.drawable.explosion_006,
				R.drawable.explosion_007,
				
				R.drawable.explosion_008,
				R.drawable.explosion_009,
				R.drawable.explosion_010,
				R.drawable.explosion_011,
				
				R.drawable.explosion_012,
				R.drawable.explosion_013,
				R.drawable.explosion_014,
				R.drawable.explosion_015,
				
				R.drawable.explosion_016,
				R.drawable.explosion_017,
				R.drawable.explosion_018,
				R.drawable.explosion_019,
				
				R.drawable.explosion_020,
				R.drawable.explosion_021,
				R.drawable.explosion_022,
				R.drawable.explosion_023,
				
				R.drawable.explosion_024
		};
	}
}
