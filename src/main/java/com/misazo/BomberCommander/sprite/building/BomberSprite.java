/*
 * Building sprite whose image is one of five bitmaps, decoded once into a static array that all
 * instances share. It starts on frame 0 and passes 120 to Building. setHealth swaps in a more
 * damaged frame as health falls.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class BomberSprite extends Building {

	private static Bitmap[] bomberFrames = null;


	/**
	 * The player argument is passed to loadFrames but does not change which frames it returns.
	 */
	public BomberSprite(Context context, PointF position, Player player) {
		super(context, loadFrames(context, player)[0], position, 120, player);
	}

	// the same frames are used for both players
	private static Bitmap[] loadFrames(Context context, Player player) {
		// The array is null only until the first call. Later calls, including those from
		// setHealth, reuse the decoded bitmaps.
		if (bomberFrames == null) {
			bomberFrames = new Bitmap[5];
			bomberFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b2_f1);
			bomberFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b2_f2);
			bomberFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b2_f3);
			bomberFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b2_f4);
			bomberFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b2_f5);
		}

		return bomberFrames;
	}

	@Override
	public void setHealth(int health) {
		super.setHealth(health);

		// Same bands as the player sprite: 120 or more gives frame 0, 90 to 119 gives frame 1, 60
		// to 89 gives frame 2, 1 to 59 gives frame 3, and anything lower gives frame 4. Health 30
		// shows frame 3.
		if (this.health >= 120) {
			this.frame = loadFrames(context, player)[0];
		} else if (this.health >= 90) {
			this.frame = loadFrames(context, player)[1];
		} else if (this.health >= 60) {
			this.frame = loadFrames(context, player)[2];
		} else if (this.health > 0) {
			this.frame = loadFrames(context, player)[3];
		} else {
			this.frame = loadFrames(context, player)[4];
		}
	}
}
