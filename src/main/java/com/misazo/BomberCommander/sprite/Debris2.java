package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

/**
* Debris placed on the terrain.
* 
*/
public class Debris2 extends Structure {
	/**
	 * Creates debris.
	 * 
	 * @param context The context the application is running in.
	 * @param position The top-left of the debris.
	 * @param player The player who owns the debris.
	 */
	public Debris2(Context context, PointF position, Player player) {
		// Takes layer 1, reach 0 and the blast values from Structure.
		super(context, R.drawable.debris2, position, player);
	}
}
