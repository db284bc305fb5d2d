package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

/**
* A tank effects that will be spawned when a barracks is dropping a barrel of tanks.
* 
*/
public class Tank extends Animation {
	/**
	 * Constructs a tank effect.
	 * 
	 * @param context The context the application is running in.
	 * @param position The position to paint the tank.
	 * @param player The player who owns the tank.
	 */
	public Tank(Context context, PointF position, Player player) {
		// The tank uses the tracer frames rather than its own.
		super(context, position, getFrameIds(), 200, player, 2.5f, 0.75f);
	}

	/**
	 * Gets the frames for the animation.
	 * 
	 * @return The resource ids of the drawable frames for the animation.
	 */
	protected static int[] getFrameIds() {
		// A new array is built on each call, so a caller can change it freely. It holds the 30
		// tracer drawables in numbered order.
		int[] frameIds = { R.drawable.tracer1, R.drawable.tracer2,
				R.drawable.tracer3, R.drawable.tracer4, R.drawable.tracer5,
				R.drawable.tracer6, R.drawable.tracer7, R.drawable.tracer8,
				R.drawable.tracer9, R.drawable.tracer10, R.drawable.tracer11,
				R.drawable.tracer12, R.drawable.tracer13, R.drawable.tracer14,
				R.drawable.tracer15, R.drawable.tracer16, R.drawable.tracer17,
				R.drawable.tracer18, R.drawable.tracer19, R.drawable.tracer20,
				R.drawable.tracer21, R.drawable.tracer22, R.drawable.tracer23,
				R.drawable.tracer24, R.drawable.tracer25, R.drawable.tracer26,
				R.drawable.tracer27, R.drawable.tracer28, R.drawable.tracer29,
				R.drawable.tracer30 };
		return frameIds;
	}
}
