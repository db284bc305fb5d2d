package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

/**
 * A infantry effects that will be spawned when the barrel it is in containing
 * infantry is dropped.
 * 
 */
public class Infantry extends Animation {

	/**
	 * Constructs a infantry effect.
	 * 
	 * @param context
	 *            The context the application is running in.
	 * @param position
	 *            The position to paint the infantry.
	 * @param player
	 *            The player who owns the infantry.
	 */
	public Infantry(Context context, PointF position, Player player) {
		// The frame ids are the same explosion frames used for each infantry drop.
		super(context, position, getFrameIds(), 15, player);
		}

	/**
	 * Gets the frames for the animation.
	 * 
	 * @return The resource ids of the drawable frames for the animation.
	 */
	protected static int[] getFrameIds() {
		// A new array is built on each call, so a caller can change it without affecting others.
		// It holds the 25 explode drawables in numbered order.
		int[] frameIds = { R.drawable.explode1, R.drawable.explode2,
				R.drawable.explode3, R.drawable.explode4, R.drawable.explode5,
				R.drawable.explode6, R.drawable.explode7, R.drawable.explode8,
				R.drawable.explode9, R.drawable.explode10, R.drawable.explode11,
				R.drawable.explode12, R.drawable.explode13, R.drawable.explode14,
				R.drawable.explode15, R.drawable.explode16, R.drawable.explode17,
				R.drawable.explode18, R.drawable.explode19, R.drawable.explode20,
				R.drawable.explode21, R.drawable.explode22, R.drawable.explode23,
				R.drawable.explode24, R.drawable.explode25 };
		return frameIds;
	}
}
