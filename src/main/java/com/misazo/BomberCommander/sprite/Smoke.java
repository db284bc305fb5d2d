/*
 * Plays 25 smoke-puff frames with damage 30; Bomb.createEffect creates one at its target
 * building's position. Animation holds the last frame, where isFinished becomes true.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

public class Smoke extends Animation {

	public Smoke(Context context, PointF location, Player player) {
		super(context, location, getFrameIds(), 30, player);
	}
	
	/**
	 * Returns a fresh array on each call. Its order is the playback order, and the last id is the
	 * frame the animation stops on.
	 */
	protected static int[] getFrameIds() {
		return new int[]{
				R.drawable.smokepuff000,
				R.drawable.smokepuff001,
				R.drawable.smokepuff002,
				R.drawable.smokepuff003,
				
				R.drawable.smokepuff004,
				R.drawable.smokepuff005,
				R.drawable.smokepuff006,
				R.drawable.smokepuff007,
				
				R.drawable.smokepuff008,
				R.drawable.smokepuff009,
				R.drawable.smokepuff010,
				R.drawable.smokepuff011,
				
				R.drawable.smokepuff012,
				R.drawable.smokepuff013,
				R.drawable.smokepuff014,
				R.drawable.smokepuff015,
				
				R.drawable.smokepuff016,
				R.drawable.smokepuff017,
				R.drawable.smokepuff018,
				R.drawable.smokepuff019,
				
				R.drawable.smokepuff020,
				R.drawable.smokepuff021,
				R.drawable.smokepuff022,
				R.drawable.smokepuff023,
				
				R.drawable.smokepuff024
		};
	}
}
