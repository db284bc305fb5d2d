/*
 * Builds a vessel with reach 100 that fires Bombs and shares one set of moving and wreck frames
 * across every Frigate. Once its health is zero and its drift has stopped, advance cycles through
 * the frames and holds each for frameDelay+1 ticks; getWreckFrames sets that delay to 7. A frigate
 * counts as sunk when the animation reaches its last wreck frame, in place of the two-second wait
 * in Vessel. getBounds widens its hit box.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

public class Frigate extends Vessel {

	public static float frigateSpeed = 2;
	public static int frigateReach = 100;
	
	private static Bitmap[] movingFrames = null;
	private static Bitmap[] wreckFrames;
	
	public Frigate(Context context, PointF position, Building target, Player player) {
		super(context, loadFrames(context, player), position, frigateSpeed, target, 100, 5000000000L, player);
	}

	@Override
	public Projectile createProjectile() {
		return new Bomb(context, getPosition(), getTarget(), player);
	}

	@Override
	public int getLayer() {
		return 3;
	}
	
	@Override
	public int getReachDistance() {
		return frigateReach;
	}

	@Override
	public Bitmap[] getWreckFrames() {
		// This is a side effect of fetching the wreck frames, which Vessel.setHealth does on
		// sinking, so each wreck frame lasts eight ticks.
		frameDelay = 7;
		return wreckFrames;
	}
	
	@Override
	public int getMaxHealth() {
		return 100;
	}
	
	@Override
	public RectF getBounds() {
		PointF topLeft = getTopLeft();
		// Pads the box along the axis whose third is smaller
		int margin = frame.getWidth() / 3;		
		int tMargin = 0, lMargin;
		// For example, a 60x90 frame gives margin 20, which is at most 30, so 20 is added on the
		// left and right for a 100x90 box. A 90x60 frame instead adds 20 above and below for a
		// 90x100 box.
		if (margin <= frame.getHeight() / 3) {
			lMargin = margin;
		} else {
			tMargin = frame.getHeight() / 3;
			lMargin = 0;
		}
		return new RectF(topLeft.x - lMargin, topLeft.y - tMargin, topLeft.x + frame.getWidth() + lMargin, topLeft.y + frame.getHeight() + tMargin);
	}
	
	private static Bitmap[] loadFrames(Context context, Player player) {
		if (movingFrames != null)
			return movingFrames;
		
		movingFrames = new Bitmap[2];
		movingFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.frigate_countdown0);
		movingFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.frigate_countdown1);
		
		wreckFrames = new Bitmap[4];
		wreckFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.frigate_explode0);
		wreckFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.frigate_explode1);
		wreckFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.frigate_explode2);
		wreckFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.frigate_explode3);
		
		return movingFrames;
	}

	@Override
	public boolean isSunk() {
		return (health == 0 
				&& velocity.x == 0 && velocity.y == 0 && sinkTime != 0 
				&& frameIndex == wreckFrames.length - 1);
	}

	@Override
	public void advance() {
		super.advance();
		
		if (health == 0 && velocity.x == 0 && velocity.y == 0) {
			if (frameTick < frameDelay) {
				frameTick++;
			} else {
				frameTick = 0;
				frameIndex++;
				// Wrapping keeps the index in range. isSunk must catch the last wreck frame before
				// the index wraps back.
				if (frameIndex >= frames.length) {
					frameIndex = 0;
				}
				frame = frames[frameIndex];
			}
		}
	}
}
