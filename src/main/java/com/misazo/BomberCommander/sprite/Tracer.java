package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

/**
* A scout effect that will be spawned when a barracks is dropping a barrel of scouts.
* 
*/
public class Tracer extends Animation {
	/**
	 * Constructs a scout effect.
	 * 
	 * @param context The context the application is running in.
	 * @param position The position to paint the scout.
	 * @param player The player who owns the scout.
	 */
	public Tracer(Context context, PointF position, Player player) {
		super(context, position, getFrameIds(), 100, player);
	}

	/**
	 * Gets the frames for the animation.
	 * 
	 * @return The resource ids of the drawable frames for the animation.
	 */
	protected static int[] getFrameIds() {
		int[] frameIds = { R.drawable.urchin1, R.drawable.urchin2,
				R.drawable.urchin3, R.drawable.urchin4, R.drawable.urchin5,
				R.drawable.urchin6, R.drawable.urchin7, R.drawable.urchin8,
				R.drawable.urchin9, R.drawable.urchin10, R.drawable.urchin11,
				R.drawable.urchin12, R.drawable.urchin13, R.drawable.urchin14,
				R.drawable.urchin15, R.drawable.urchin16, R.drawable.urchin17,
				R.drawable.urchin18, R.drawable.urchin19, R.drawable.urchin20,
				R.drawable.urchin21, R.drawable.urchin22, R.drawable.urchin23,
				R.drawable.urchin24, R.drawable.urchin25 };
		return frameIds;
	}
}
