package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

/**
 * A payload of infantry
 * 
 */
public class Depot extends Projectile {

	/**
	 * Constructs a barrel of infantry
	 * 
	 * @param context
	 *            The context the application is running in
	 * @param position
	 *            The position to paint the barrel of infantry
	 * @param target
	 *            The state of the target destination
	 * @param player
	 *            The player who owns the infantry
	 */
	public Depot(Context context, PointF position, Building target, Player player) {
		// Owned by the same player as the ship that releases it.
		super(context, R.drawable.barrel_of_soldiers, position, 10, target
				, player);
		
	}

	@Override
	public int getLayer() {
		return 4;
	}

	@Override
	public Animation createEffect(Context context) {
		// The infantry appear at the target building's position, not where the barrel is.
		return new Infantry(context, target.getPosition(),
				player);
	}

	@Override
	public int getReachDistance() {
		// The barrel must come within 6 of its target.
		return 6;
	}
}
