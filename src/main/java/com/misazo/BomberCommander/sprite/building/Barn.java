/*
 * Barn building with 120 maximum health whose image shows damage in five stages. The five bitmaps
 * are decoded on the first construction into a static array that every barn shares, whatever its
 * player. The constructor starts on the undamaged image, and each setHealth picks the stage image
 * from the clamped health.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Barn extends Building {
    private static Bitmap[] barnFrames = null;
    public Barn(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    /**
     * Decodes only on the first call, with that call's context; later calls return the same array.
     */
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (barnFrames == null) {
            barnFrames = new Bitmap[5];
            barnFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_1);
            barnFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_2);
            barnFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_3);
            barnFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_4);
            barnFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.barn_5);
        }
        return barnFrames;
    }
    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        // Stages: health 120 and up shows frame 0, 90 to 119 frame 1, 60 to 89 frame 2, 1 to 59
        // frame 3, and 0 frame 4. For example, 40 damage from full leaves 80, which is frame 2.
        if (this.health >= 120) frame = loadFrames(context, player)[0];
        else if (this.health >= 90) frame = loadFrames(context, player)[1];
        else if (this.health >= 60) frame = loadFrames(context, player)[2];
        else if (this.health > 0) frame = loadFrames(context, player)[3];
        else frame = loadFrames(context, player)[4];
    }
}
