package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

/**
* A rock.
* 
*/
public class Rock extends Sprite {

	/**
	 * Creates a rock.
	 * 
	 * @param context The context the application is running in.
	 * @param position The top-left corner of the rock.
	 * @param player The player who owns the rock.
	 */
	public Rock(Context context, PointF position, Player player) {
		super(context, R.drawable.rock, position, player);
	}

	@Override
	public int getLayer() {
		// Drawn on layer 2, above structures on layer 1. Reach is 0.
		return 2;
	}

	@Override
	public int getReachDistance() {
		return 0;
	}
}
