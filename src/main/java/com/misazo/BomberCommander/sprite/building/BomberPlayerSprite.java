/*
 * Building sprite whose image is chosen from one of two five-frame sets: one for Player2 and one
 * for any other player. The bitmaps are decoded once into static arrays that all instances share.
 * The sprite starts on frame 0 and passes 120 to Building. setHealth swaps in a more damaged frame
 * as health drops.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Player;

public class BomberPlayerSprite extends Building {

	/**
	 * Both caches are filled together on the first loadFrames call, so after any construction the
	 * frames for both players exist.
	 */
	private static Bitmap[] player1Frames = null;
	private static Bitmap[] player2Frames = null;


	public BomberPlayerSprite(Context context, PointF position, Player player) {
		super(context, loadFrames(context, player)[0], position, 120, player);
	}

	private static Bitmap[] loadFrames(Context context, Player player) {
		// Only player1Frames is checked, because both arrays are filled in this same block.
		if (player1Frames == null) {
			player1Frames = new Bitmap[5];
			player1Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p1_f1);
			player1Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p1_f2);
			player1Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p1_f3);
			player1Frames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p1_f4);
			player1Frames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p1_f5);

			player2Frames = new Bitmap[5];
			player2Frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p2_f1);
			player2Frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p2_f2);
			player2Frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p2_f3);
			player2Frames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p2_f4);
			player2Frames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1_p2_f5);
		}

		return (player == Player.Player2) ? player2Frames : player1Frames;
	}

	@Override
	public void setHealth(int health) {
		super.setHealth(health);

		// Reads the health after super.setHealth: 120 or more gives frame 0, 90 to 119 gives frame
		// 1, 60 to 89 gives frame 2, 1 to 59 gives frame 3, and 0 or below gives frame 4. For
		// example, health 75 shows frame 2.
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
