/*
 * Abstract base for planes: a moving sprite drawn on layer 6, above buildings on layer 0, that
 * keeps a marker and leaves bomb drops to each subclass.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

public abstract class Plane extends Sprite {
    protected Rock marker;
    public Plane (Context context, Bitmap[] frames, PointF position, PointF velocity, Rock marker, Player player) {
        super(context, frames, position, velocity, player);
        this.marker = marker;
    }
    @Override
    public int getLayer() {
        return 6; // plane
    }
    public Rock getMarker() {
        return marker;
    }
    abstract public Animation dropBomb(Context context);
}
