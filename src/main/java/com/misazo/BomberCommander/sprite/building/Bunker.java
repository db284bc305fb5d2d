/*
 * Bunker building with 120 maximum health whose image shows damage in five stages. The bitmaps are
 * decoded once, on the first bunker built, into a static array that every bunker shares, whatever
 * its player. A new bunker shows the undamaged image, and each setHealth call swaps in the image
 * for the clamped health.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Bunker extends Building {
    private static Bitmap[] bunkerFrames = null;
    public Bunker(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    /**
     * Decodes only on the first call, using that call's context; every later call returns the
     * cached array.
     */
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (bunkerFrames == null) {
            bunkerFrames = new Bitmap[5];
            bunkerFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_1);
            bunkerFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_2);
            bunkerFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_3);
            bunkerFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_4);
            bunkerFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bunker_5);
        }
        return bunkerFrames;
    }
    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        // Health 120 and up shows frame 0, 90 to 119 frame 1, 60 to 89 frame 2, 1 to 59 frame 3,
        // and 0 frame 4. For example, health 95 shows frame 1.
        if (this.health >= 120) frame = loadFrames(context, player)[0];
        else if (this.health >= 90) frame = loadFrames(context, player)[1];
        else if (this.health >= 60) frame = loadFrames(context, player)[2];
        else if (this.health > 0) frame = loadFrames(context, player)[3];
        else frame = loadFrames(context, player)[4];
    }
}
