package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Barn extends Building {
    private static Bitmap[] frames4 = null;
    public Barn(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (frames4 == null) {
            frames4 = new Bitmap[5];
            frames4[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_1);
            frames4[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_2);
            frames4[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_3);
            frames4[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_4);
            frames4[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_5);
        }
        return frames4;
    }
    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        if (this.health >= 120) frame = loadFrames(context, player)[0];
        else if (this.health >= 90) frame = loadFrames(context, player)[1];
        else if (this.health >= 60) frame = loadFrames(context, player)[2];
        else if (this.health > 0) frame = loadFrames(context, player)[3];
        else frame = loadFrames(context, player)[4];
    }
}
