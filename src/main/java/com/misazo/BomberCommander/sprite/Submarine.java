/*
 * Builds a vessel with reach 150 that fires Bombs, but only after surfacing: it moves through the
 * SubmarineState phases Submerged, Rising and AboveWater. The switch to Rising happens inside
 * isReloaded once the boat has stopped, so it depends on callers polling that method. advance then
 * plays the seven rising frames and, after the last one, switches to the single above-water frame.
 * advance also ticks the current frame set on each call, and sinking waits for the last wreck
 * frame as in Frigate. All frames are static and shared by every Submarine.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.building.Building;

public class Submarine extends Vessel {

	public static float submarineSpeed = 2;
	public static int submarineReach = 150;
	
	private static Bitmap[] idleFrames = null;
	private static Bitmap[] risingFrames = null;
	private static Bitmap[] aboveWaterFrames = null;
	private static Bitmap[] wreckFrames;
	
	private SubmarineState diveState = SubmarineState.Submerged;
	
	public Submarine(Context context, PointF position, Building target, Player player) {
		super(context, loadFrames(context, player), position, submarineSpeed, target, 100, 5000000000L, player);
	}

	@Override
	public boolean isReloaded() {
		// Stays false until AboveWater; only then does the usual five-second reload comparison
		// apply.
		boolean result = false;

		if (diveState == SubmarineState.AboveWater) {
			if (System.nanoTime() - lastFired >= reloadNanos) {
				result = true;
			}
		} else if (diveState == SubmarineState.Submerged) {
			// Surfaces once it has stopped moving
			if (velocity.x == 0 && velocity.y == 0) {
				setFrames(risingFrames);
				// With a delay of 4, each of the seven rising frames is held for five ticks.
				frameDelay = 4;
				diveState = SubmarineState.Rising;
			}
		}
		
		return result;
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
		return submarineReach;
	}

	@Override
	public Bitmap[] getWreckFrames() {
		frameDelay = 7;
		return wreckFrames;
	}
	
	@Override
	public int getMaxHealth() {
		return 100;
	}
	
	private static Bitmap[] loadFrames(Context context, Player player) {
		if (idleFrames != null)
			return idleFrames;
		
		// The idle frame and the first rising frame use the same drawable, as do the above-water
		// frame and the last rising frame, so each switch starts or ends on a matching image.
		idleFrames = new Bitmap[1];
		idleFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00000);
		
		risingFrames = new Bitmap[7];
		risingFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00000);
		risingFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00001);
		risingFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00002);
		risingFrames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00003);
		risingFrames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00004);
		risingFrames[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00005);
		risingFrames[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00006);

		aboveWaterFrames = new Bitmap[1];
		aboveWaterFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine00006);

		wreckFrames = new Bitmap[3];
		wreckFrames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine_explode0);
		wreckFrames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine_explode1);
		wreckFrames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.submarine_explode2);

		return idleFrames;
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
		
		if (diveState == SubmarineState.Rising) {
			// This check runs before this call's tick, so the last rising frame is shown for at
			// least one advance before aboveWaterFrames takes over.
			if (frameIndex == risingFrames.length - 1) {
				setFrames(aboveWaterFrames);
				diveState = SubmarineState.AboveWater;
			}
		}

		if (frameTick < frameDelay) {
			frameTick++;
		} else {
			frameTick = 0;
			frameIndex++;
			if (frameIndex >= frames.length) {
				frameIndex = 0;
			}
			frame = frames[frameIndex];
		}
	}

	public SubmarineState getDiveState() {
		return diveState;
	}
}
