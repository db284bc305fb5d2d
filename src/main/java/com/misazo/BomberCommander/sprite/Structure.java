package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A generic structure that resides on top of the terrain.
 * 
 */
public abstract class Structure extends Sprite {

	/**
	 * Constructs a structure.
	 * 
	 * @param context
	 *            The context the application is running in.
	 * @param frames
	 *            The frames for the structure.
	 * @param position
	 *            The position to paint the structure.
	 * @param player
	 *            The player who owns the structure.
	 */
	public Structure(Context context, Bitmap[] frames, PointF position,
			Player player) {
		super(context, frames, position, player);
	}

	/**
	 * Constructs a structure.
	 * 
	 * @param context
	 *            The context the application is running in.
	 * @param frameId
	 *            The frame for the structure.
	 * @param position
	 *            The position to paint the structure.
	 * @param player
	 *            The player who owns the structure.
	 */
	public Structure(Context context, int frameId, PointF position, Player player) {
		super(context, frameId, position, player);
	}

	@Override
	public int getLayer() {
		return 1;
	}

	public Animation createExplosion(Context context) {
		// The explosion is placed at the structure's position and owned by its player.
		return new Explosion(context, this.position,
				this.player);
	}

	@Override
	public int getReachDistance() {
		return 0;
	}

	/**
	 * Every structure deals 100 blast damage unless a subclass overrides this.
	 */
	public int getBlastDamage() {
		return 100;
	}

	public RectF getBlastBounds() {
		// A 4x4 square centred on position. For example, (10,10) gives (8,8)-(12,12).
		return new RectF(position.x - 2, position.y - 2, position.x + 2,
				position.y + 2);
	}
}
