/*
 * Cottage building with 120 maximum health whose image shows damage in five stages. The five
 * bitmaps are decoded when the first cottage is built and kept in a static array that all cottages
 * share, whatever their player. It starts on the undamaged image, and setHealth picks the stage
 * image from the clamped health.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Cottage extends Building {
    private static Bitmap[] cottageFrames = null;
    public Cottage(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    /**
     * Decodes only on the first call, with that call's context; later cottages reuse the array.
     */
    private static Bitmap[] loadFrames(Context context, Player player) {
        if (cottageFrames == null) {
            cottageFrames = new Bitmap[5];
            cottageFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_1);
            cottageFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_2);
            cottageFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_3);
            cottageFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_4);
            cottageFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cottage_5);
        }
        return cottageFrames;
    }
    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        // Health 120 and up shows frame 0, 90 to 119 frame 1, 60 to 89 frame 2, 1 to 59 frame 3,
        // and 0 frame 4. For example, health 30 shows frame 3 and health 0 shows frame 4.
        if (this.health >= 120) frame = loadFrames(context, player)[0];
        else if (this.health >= 90) frame = loadFrames(context, player)[1];
        else if (this.health >= 60) frame = loadFrames(context, player)[2];
        else if (this.health > 0) frame = loadFrames(context, player)[3];
        else frame = loadFrames(context, player)[4];
    }
}
