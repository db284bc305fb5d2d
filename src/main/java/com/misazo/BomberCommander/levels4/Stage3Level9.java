/*
 * Sets up level S03L09: five bunkers in an X pattern around the centre, followed by a Computer
 * script built mostly from clusters of single random mines 1000 apart. getPrerequisite names
 * Stage3Level8 and getNextLevel names Stage3Level10, matching the links in those classes. The
 * second loop places one Player1 beacon per round, five in all.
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
import com.misazo.BomberCommander.sprite.Barracks;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.Bunker;

import java.util.ArrayList;
import java.util.List;

public class Stage3Level9 extends Level {

	public Stage3Level9() {
		super(R.drawable.mission_briefing_5);
	}

	@Override
	public String getName() {
		return "S03L09";
	}

	@Override
	public String getDescription(Context context) {
		// Count 8, one below the 9 in the level name.
		return formatCount(context, 8);
	}

	@Override
	public List buildItems(Context context, int xw, int yh) {
		List retval = new ArrayList();
		Resources r = context.getResources();
		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.tex_building_bunker_base);
		// Here the spacing is the full texture width. With 64 pixels on a 480 by 800 area, the
		// bunkers land at (176, 336), (304, 336), (240, 400), (176, 464) and (304, 464).
		int increment = b.getWidth();
		retval.add(new Bunker(context, new PointF(xw / 2 - increment, yh / 2 - increment), Player.Player1));
		retval.add(new Bunker(context, new PointF(xw / 2 + increment, yh / 2 - increment), Player.Player1));
		retval.add(new Bunker(context, new PointF(xw / 2, yh / 2), Player.Player1));
		retval.add(new Bunker(context, new PointF(xw / 2 - increment, yh / 2 + increment), Player.Player1));
		retval.add(new Bunker(context, new PointF(xw / 2 + increment, yh / 2 + increment), Player.Player1));
		return retval;
	}
	
	@Override
	protected Level getPrerequisite() {
		return new Stage3Level8();
	}

	@Override
	public List<SpawnInfo> getRewards(Context c) {
		List<SpawnInfo> spawn = new ArrayList<SpawnInfo>();
    	Resources r = c.getResources();
		spawn.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory.decodeResource(r, R.drawable.construction_ready_truck)));
		spawn.add(new SpawnInfo(Barracks.class, 1, 1, BitmapFactory.decodeResource(r, R.drawable.construction_ready_infantry)));
		return spawn;
	}
	
	@Override
	public void play(GameView view) throws InterruptedException {
		waitWhilePaused(2000, view);
		// Opens with a wide minefield at bottom middle, then a flame at top middle 5000 later.
		mineWide(view, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, view);
		flameAt(view, topMiddle, Player.Computer);
		// Each round places two bursts of three single mines, with a rocket after the first burst
		// and a wide minefield after the second, for 12000 of waiting per round.
		for (int i = 0; i < 5; i++) {
			waitWhilePaused(3000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			rocketRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineWideRandom(view, Player.Computer);
		}
		waitWhilePaused(3000, view);
		mineTriple(view, topMiddle, Player.Computer);
		waitWhilePaused(3000, view);
		mineTriple(view, bottomMiddle, Player.Computer);
		// Each round places single mines, triple minefields, a triple rocket, a wide minefield and
		// one beacon, for 15000 of waiting per round.
		for (int i = 0; i < 5; i++) {
			waitWhilePaused(3000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineTripleRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			rocketTripleRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			// The only beacon call in each round passes Player1; every other call passes Computer.
			beaconRandom(view, Player.Player1);
			waitWhilePaused(1000, view);
			mineTripleRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineRandom(view, Player.Computer);
			waitWhilePaused(1000, view);
			mineWideRandom(view, Player.Computer);
		}
		waitWhilePaused(3000, view);
		mineLine(view, topMiddle, Player.Computer);
		waitWhilePaused(3000, view);
		mineLine(view, bottomMiddle, Player.Computer);
		waitWhilePaused(3000, view);
		// Flames hit the right and left edge midpoints at the same moment.
		flameAt(view, middleRight, Player.Computer);
		flameAt(view, middleLeft, Player.Computer);
		waitWhilePaused(5000, view);
		// Closes with triple rockets at middle right and bottom middle, then waits for the level
		// to finish.
		rocketTriple(view, middleRight, Player.Computer);
		rocketTriple(view, bottomMiddle, Player.Computer);
		waitUntilFinished(view);
	}

	@Override
	public Level getNextLevel() {
		return new Stage3Level10();
	}
	
	@Override
	public boolean isTimed() {
		return true;
	}	
}
