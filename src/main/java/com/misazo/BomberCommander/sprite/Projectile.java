package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.PointF;

import com.misazo.BomberCommander.sprite.building.Building;

public abstract class Projectile extends Sprite {
	
	protected Building commander;
	
	public Projectile(Context context, int id, PointF start, int speed, Building commander, Player player) {
		super(context, id, start, Sprite.computeVelocity(start, commander.getPosition(), speed), player);
		this.commander = commander;
	}
	
	public abstract Animation createEffect(Context context);
	
	public Building getCommander() {
		return commander;
	}
}
