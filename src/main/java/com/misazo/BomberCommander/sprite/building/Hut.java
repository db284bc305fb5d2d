package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Hut extends Building {
    private static Bitmap[] frames3 = null;
    public Hut(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (frames3 == null) {
            frames3 = new Bitmap[5];
            frames3[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_1);
            frames3[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_2);
            frames3[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_3);
            frames3[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_4);
            frames3[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_5);
        }
        return frames3;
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
