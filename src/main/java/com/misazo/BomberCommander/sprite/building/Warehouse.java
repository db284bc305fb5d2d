/*
 * Warehouse building with 120 maximum health and two image sets: one for Player2 and one shared by
 * Player1 and the computer. Both five-stage sets are decoded together on the first construction
 * into static arrays that every warehouse reuses. A new warehouse starts on stage 0 of its owner's
 * set, and setHealth picks the stage image from the clamped health within that set.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class Warehouse extends Building {
    private static Bitmap[] normalFrames = null;
    private static Bitmap[] player2Frames = null;
    public Warehouse(Context context, PointF position, Player player) {
        super(context, loadFrames(context, player)[0], position, 120, player);
    }
    private static Bitmap[] loadFrames(Context context, Player player) {
        // Both sets load together on the first call, using that call's context; only normalFrames
        // is tested, and it is filled in the same step as player2Frames.
        if (normalFrames == null) {
            normalFrames = new Bitmap[5];
            normalFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse_1);
            normalFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse_2);
            normalFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse_3);
            normalFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse_4);
            normalFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse_5);
            player2Frames = new Bitmap[5];
            player2Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse2_1);
            player2Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse2_2);
            player2Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse2_3);
            player2Frames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse2_4);
            player2Frames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.warehouse2_5);
        }
        // Player2 gets its own set; any other player gets the normal one.
        return (player == Player.Player2) ? player2Frames : normalFrames;
    }
    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        // Health 120 and up shows frame 0, 90 to 119 frame 1, 60 to 89 frame 2, 1 to 59 frame 3,
        // and 0 frame 4. For example, 119 damage leaves 1, still frame 3, and one more point of
        // damage gives frame 4.
        if (this.health >= 120) frame = loadFrames(context, player)[0];
        else if (this.health >= 90) frame = loadFrames(context, player)[1];
        else if (this.health >= 60) frame = loadFrames(context, player)[2];
        else if (this.health > 0) frame = loadFrames(context, player)[3];
        else frame = loadFrames(context, player)[4];
    }
}
