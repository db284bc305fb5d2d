/*
 * Cloud sprite whose look changes at random. Its four-frame cycle is decoded once into a static
 * array that every cloud shares, and each advance may step to the next frame.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;

public class Cloud extends Structure {
    private static Bitmap[] cloudFrames = null;
    public Cloud(Context context, PointF position, Player player) {
        super(context, loadFrames(context), position, player);
    }
    /**
     * Decodes the bitmaps only on the first call, using that call's context, and later clouds
     * reuse them. The fourth slot repeats the second image, so the cycle runs 1, 2, 3, 2.
     */
    private static Bitmap[] loadFrames(Context context) {
        if (cloudFrames == null) {
            cloudFrames = new Bitmap[4];
            cloudFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud_1);
            cloudFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud_2);
            cloudFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud_3);
            cloudFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud_2);
        }
        return cloudFrames;
    }
    @Override
    public void advance() {
        super.advance();
        // occasionally switch to the next frame at random
        boolean roar = (int) (Math.random() * 20) == 1;
        if (roar) {
            frameIndex++;
            frameTick = 0;
            // Wraps after the fourth frame back to the first.
            if (frameIndex >= frames.length) frameIndex = 0;
            frame = frames[frameIndex];
        }
    }
}
