package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameMode;
import com.misazo.BomberCommander.R;

/**
* An airfield that launches clouds or leaves debris at its position.
* 
*/
public class Airfield extends Turret {

	/** The speed of an airfield. */
	public static int speed = 4;	
	/** The distance at which an airfield reaches its target. */
	public static int reach = (speed/2 + 1);
	/** The range within which an airfield follows its aircraft. */
	public static int range = 50;
	/** The frames for the airfield in single-player mode. */
	private static Bitmap[] singleFrames = null;
	/** The frames for the airfield owned by Red in two-player mode. */
	private static Bitmap[] player1Frames = null;
	/** The frames for the airfield owned by Blue in two-player mode. */
	private static Bitmap[] player2Frames = null;
	
	/**
	 * Creates an airfield.
	 * 
	 * @param context The context the application is running in.
	 * @param position The top left corner of the airfield.
	 * @param target The aircraft it is responsible for repairing / recharging.
	 * @param player The player who owns the aircraft.
	 * @param mode Single-player or two-player mode.
	 */	
	public Airfield(Context context, PointF position, Aircraft target, Player player, GameMode mode) {
		super(context, loadFrames(context, player, mode), position, target, speed, player);
	}
	
	/**
	 * Decodes all three frame sets together on the first call, with singleFrames as the only
	 * guard, and every airfield shares them.
	 */
	private static Bitmap[] loadFrames(Context context, Player player, GameMode mode) {
		if (singleFrames == null) {
			singleFrames = new Bitmap[1];
			singleFrames[0] = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.airfield1);
			player1Frames = new Bitmap[1];
			player1Frames[0] = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.airfield1_red);
			player2Frames = new Bitmap[1];
			player2Frames[0] = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.airfield1_blue);		
		}		

		// Mode is checked before player, so in single-player mode the player is ignored.
		if (mode == GameMode.singlePlayer) return singleFrames;
		if (player == Player.Player1) return player1Frames;
		return player2Frames;
	}

	@Override
	public int getLayer() {
		return 6;
	}

	@Override
	public Animation dropBomb(Context context) {
		return null;
	}

	@Override
	public int getReachDistance() {
		return Airfield.reach;
	}

	@Override
	public int getRange() {
		return range;
	}

	public Structure launchPlane(Context context, boolean timed) {
		this.target = position;
		
		Structure effect = null;
		// A timed launch leaves a Cloud; otherwise it leaves a Debris2. Both are created at the
		// airfield's position and owned by its player.
		if (timed) effect = new Cloud(context, position, player);
		else effect = new Debris2(context, position, player);
		
		return effect;
	}
}
