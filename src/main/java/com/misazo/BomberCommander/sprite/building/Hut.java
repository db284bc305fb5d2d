/*
 * Hut building with 120 maximum health whose image shows damage in five stages. The five bitmaps
 * are decoded on the first construction into a static array that every hut shares, whatever its
 * player. A new hut shows the undamaged image, and each setHealth call selects the stage image
 * from the clamped health.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Hut extends Building {
    private static Bitmap[] hutFrames = null;
    public Hut(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    /**
     * Decodes only on the first call, with that call's context; later calls return the cached
     * array.
     */
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (hutFrames == null) {
            hutFrames = new Bitmap[5];
            hutFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_1);
            hutFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_2);
            hutFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_3);
            hutFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_4);
            hutFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hut_5);
        }
        return hutFrames;
    }
    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        // Health 120 and up shows frame 0, 90 to 119 frame 1, 60 to 89 frame 2, 1 to 59 frame 3,
        // and 0 frame 4. For example, health 89 shows frame 2.
        if (this.health >= 120) frame = loadFrames(context, player)[0];
        else if (this.health >= 90) frame = loadFrames(context, player)[1];
        else if (this.health >= 60) frame = loadFrames(context, player)[2];
        else if (this.health > 0) frame = loadFrames(context, player)[3];
        else frame = loadFrames(context, player)[4];
    }
}
