/*
 * Sets up level S03L12, the end of this chain: getNextLevel returns null, while getPrerequisite
 * points back to Stage3Level11. The player starts with four different buildings on the corners of
 * a square around the centre, and play runs a Computer strike script. Unlike the earlier levels,
 * Player1 beacons are placed in pairs at fixed top-middle and bottom-middle points instead of
 * random ones.
 */
package com.misazo.BomberCommander.levels4;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Barracks;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.Barn;
import com.misazo.BomberCommander.sprite.building.BomberSprite;
import com.misazo.BomberCommander.sprite.building.Cottage;
import com.misazo.BomberCommander.sprite.building.Hut;

import java.util.ArrayList;
import java.util.List;

public class Stage3Level12 extends Level {

	public Stage3Level12() {
		super(R.drawable.mission_briefing_5);
	}

	@Override
	public String getName() {
		return "S03L12";
	}

	@Override
	public String getDescription(Context context) {
		// Count 11, one below the 12 in the level name.
		return formatCount(context, 11);
	}

	@Override
	public List buildItems(Context context, int xw, int yh) {
		List retval = new ArrayList();
		Resources r = context.getResources();
		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.tex_building_bunker_base);
		// Half the bunker texture width is the spacing unit; with 64 pixels on a 480 by 800 area,
		// the hut, barn, bomber and cottage land at (272, 368), (208, 368), (272, 432) and (208,
		// 432).
		int increment = b.getWidth() / 2;
		retval.add(new Hut(context, new PointF(xw / 2 + increment, yh / 2 - increment), Player.Player1));
		retval.add(new Barn(context, new PointF(xw / 2 - increment, yh / 2 - increment), Player.Player1));
		retval.add(new BomberSprite(context, new PointF(xw / 2 + increment, yh / 2 + increment), Player.Player1));
		retval.add(new Cottage(context, new PointF(xw / 2 - increment, yh / 2 + increment), Player.Player1));
		return retval;
	}
	
	@Override
	protected Level getPrerequisite() {
		return new Stage3Level11();
	}

	@Override
	public List<SpawnInfo> getRewards(Context c) {
		List<SpawnInfo> spawn = new ArrayList<SpawnInfo>();
    	Resources r = c.getResources();
		// The same three entries as level 11, in the same order.
		spawn.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory.decodeResource(r, R.drawable.construction_ready_truck)));
		spawn.add(new SpawnInfo(Airfield.class, 1, 1, BitmapFactory.decodeResource(r, R.drawable.construction_ready_aaa)));
		spawn.add(new SpawnInfo(Barracks.class, 1, 1, BitmapFactory.decodeResource(r, R.drawable.construction_ready_infantry)));
		return spawn;
	}

	@Override
	public void play(GameView view) throws InterruptedException {
		waitWhilePaused(2000, view);
		rocketTriple(view, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, view);
		// The opening wide minefield at top middle is the one fixed wide minefield in this script;
		// every later wide minefield is random.
		mineWide(view, topMiddle, Player.Computer);
		// Only three rounds here, each with a wide minefield instead of a triple one and 11000 of
		// waiting, 33000 in all.
		for (int i = 0; i < 3; i++) {
			waitWhilePaused(5000, view);
			rocketTripleRandom(view, Player.Computer);
			waitWhilePaused(2000, view);
			flameRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			mineWideRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			flameRandom(view, Player.Computer);
		}
		waitWhilePaused(5000, view);
		mineLine(view, bottomMiddle, Player.Computer);
		mineLine(view, topMiddle, Player.Computer);
		waitWhilePaused(5000, view);
		rocketAt(view, bottomLeft, Player.Computer);
		waitWhilePaused(1000, view);
		rocketAt(view, topRight, Player.Computer);
		waitWhilePaused(1000, view);
		rocketAt(view, bottomRight, Player.Computer);
		waitWhilePaused(1000, view);
		rocketAt(view, topLeft, Player.Computer);
		waitWhilePaused(5000, view);
		// Both beacons are placed at the same time at fixed points, and this pair repeats after
		// each of the next two phases.
		beaconAt(view, topMiddle, Player.Player1);
		beaconAt(view, bottomMiddle, Player.Player1);
		// Five heavy rounds with waits of 5000, 2000, 3000, 1000, 3000 and 1000, so 15000 of
		// waiting per round.
		for (int i = 0; i < 5; i++) {
			waitWhilePaused(5000, view);
			rocketTripleRandom(view, Player.Computer);
			waitWhilePaused(2000, view);
			flameRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			mineWideRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			flameRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			mineLineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			flameRandom(view, Player.Computer);
		}
		waitWhilePaused(5000, view);
		beaconAt(view, topMiddle, Player.Player1);
		beaconAt(view, bottomMiddle, Player.Player1);
		waitWhilePaused(5000, view);
		mineLine(view, topMiddle, Player.Computer);
		mineLine(view, bottomMiddle, Player.Computer);
		mineLine(view, middleLeft, Player.Computer);
		mineLine(view, middleRight, Player.Computer);
		waitWhilePaused(5000, view);
		rocketTriple(view, topMiddle, Player.Computer);
		rocketTriple(view, bottomMiddle, Player.Computer);
		// Each round is a random wide minefield followed by three random flames 1000 apart, 8000
		// of waiting per round.
		for (int i = 0; i < 5; i++) {
			waitWhilePaused(5000, view);
			mineWideRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			flameRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			flameRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			flameRandom(view, Player.Computer);
		}
		waitWhilePaused(5000, view);
		beaconAt(view, topMiddle, Player.Player1);
		beaconAt(view, bottomMiddle, Player.Player1);
		waitWhilePaused(5000, view);
		mineLine(view, topMiddle, Player.Computer);
		mineLine(view, bottomMiddle, Player.Computer);
		mineLine(view, middleLeft, Player.Computer);
		mineLine(view, middleRight, Player.Computer);
		waitWhilePaused(5000, view);
		// Flames hit all four corners at once; these are the only fixed-point flames in this
		// level.
		flameAt(view, topLeft, Player.Computer);
		flameAt(view, topRight, Player.Computer);
		flameAt(view, bottomLeft, Player.Computer);
		flameAt(view, bottomRight, Player.Computer);
		waitWhilePaused(5000, view);
		mineLine(view, topMiddle, Player.Computer);
		mineLine(view, bottomMiddle, Player.Computer);
		mineLine(view, middleLeft, Player.Computer);
		mineLine(view, middleRight, Player.Computer);
		// The script ends on the third round of four-edge mine lines, then waits for the level to
		// finish.
		waitUntilFinished(view);
	}

	@Override
	public Level getNextLevel() {
		// Returning null means no level follows this one in the chain.
		return null;
	}
	
	@Override
	public boolean isTimed() {
		return true;
	}

}
