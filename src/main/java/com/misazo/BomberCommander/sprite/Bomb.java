/*
 * Creates a projectile that flies at speed 10 from its start toward a building. Through
 * createEffect it leaves a Smoke animation at that building's position rather than at the bomb's
 * own.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

public class Bomb extends Projectile {

	public Bomb(Context context, PointF position, Building target, Player player) {
		super(context, R.drawable.bomb, position, 10, target, player);
	}

	@Override
	public Animation createEffect(Context context) {
		return new Smoke(context, target.getPosition(), player);
	}

	@Override
	public int getLayer() {
		return 4;
	}
	
	@Override
	public int getReachDistance() {
		return 6;
	}
}
