package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

public abstract class Plane extends Sprite {
    protected Rock weapon;
    public Plane (Context context, Bitmap[] frames, PointF position, PointF velocity, Rock weapon, Player player) {
        super(context, frames, position, velocity, player);
        this.weapon = weapon;
    }
    @Override
    public int getLayer() {
        return 6; // plane
    }
    public Rock getWeapon() {
        return weapon;
    }
    abstract public Animation dropBomb(Context context);
}
