package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Cottage extends Building {
    private static Bitmap[] frames2 = null;
    public Cottage(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (frames2 == null) {
            frames2 = new Bitmap[5];
            frames2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_1);
            frames2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_2);
            frames2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_3);
            frames2[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_4);
            frames2[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_5);
        }
        return frames2;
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
