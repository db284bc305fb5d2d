package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Bunker extends Building {
    private static Bitmap[] frames5 = null;
    public Bunker(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (frames5 == null) {
            frames5 = new Bitmap[5];
            frames5[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_1);
            frames5[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_2);
            frames5[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_3);
            frames5[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_4);
            frames5[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_5);
        }
        return frames5;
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
