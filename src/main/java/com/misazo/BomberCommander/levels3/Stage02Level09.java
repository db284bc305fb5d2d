/*
 * Defines a bonus level with a skyscraper at the exact screen centre and four warehouses on its
 * diagonals, all owned by Player1. buildItems lays out the targets from the level size and a
 * bitmap-derived offset. getRewards lists three reward spawns. play runs a timed script of
 * computer bombing, missile and strike waves, with Player1 flares and beacons in between. The
 * level sits between Stage02Level08 and Stage02Level10 in the chain.
 */
package com.misazo.BomberCommander.levels3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Warehouse;

import java.util.ArrayList;
import java.util.List;

public class Stage02Level09 extends Level {

	public Stage02Level09() {
		super(R.drawable.blb_level09);
	}

	@Override
	public String getName() {
		return "S02L09";
	}

	@Override
	public String getDescription(Context context) {
		// Count 8, one above the previous level's 7.
		return formatCount(context, 8);
	}

	@Override
	public List buildItems(Context context, int levelWidth, int levelHeight) {
		List items = new ArrayList();
		
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_res);
		// This uses the same offset rule as the previous level, width / 2.5 truncated. A
		// 100-pixel-wide bitmap puts each warehouse 40 pixels from the centre on both axes.
		int dim = (int)(b.getWidth() / 2.5);

		// On an 800 by 480 level the skyscraper sits at (400, 240). The warehouses then fill the
		// corners (360, 200), (360, 280), (440, 200) and (440, 280).
		Skyscraper center = new Skyscraper(context, new PointF(levelWidth / 2, levelHeight / 2), Player.Player1);
		items.add(center);
		
		Warehouse warehouse1 = new Warehouse(context, new PointF(levelWidth / 2 - dim, levelHeight / 2 - dim), Player.Player1);
		items.add(warehouse1);
		
		Warehouse warehouse2 = new Warehouse(context, new PointF(levelWidth / 2 - dim, levelHeight / 2 + dim), Player.Player1);
		items.add(warehouse2);
		
		Warehouse warehouse3 = new Warehouse(context, new PointF(levelWidth / 2 + dim, levelHeight / 2 - dim), Player.Player1);
		items.add(warehouse3);
		
		Warehouse warehouse4 = new Warehouse(context, new PointF(levelWidth / 2 + dim, levelHeight / 2 + dim), Player.Player1);
		items.add(warehouse4);
				
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new Stage02Level08();
	}

	@Override
	public Level getNextLevel() {
		return new Stage02Level10();
	}

	@Override
	public List<SpawnInfo> getRewards(Context context) {
		// Three entries are added in the order truck, airfield, warship, each with its own freshly
		// decoded bitmap. A new list is built on every call.
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		
		Bitmap truckBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_tank);
		rewards.add(new SpawnInfo(Truck.class, 4, 1, truckBitmap));
		
		Bitmap airfieldBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.airbuilding);
		rewards.add(new SpawnInfo(Airfield.class, 1, 1, airfieldBitmap));
		
		Bitmap warshipBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.warship);
		rewards.add(new SpawnInfo(Warship.class, 1, 6, warshipBitmap));
		
		return rewards;
	}

	@Override
	public void play(GameView gameThread) throws InterruptedException {
		waitWhilePaused(2000, gameThread);
		missileTriple(gameThread, topMiddle, Player.Computer);
		waitWhilePaused(4000, gameThread);
		missileTriple(gameThread, bottomMiddle, Player.Computer);
		
		waitWhilePaused(5000, gameThread);
		bombTriple(gameThread, bottomLeft, Player.Computer);
		missileTriple(gameThread, bottomMiddle, Player.Computer);
		bombTriple(gameThread, bottomRight, Player.Computer);
		
		waitWhilePaused(4000, gameThread);
		// Five rounds of a random bomb triple and a random wide strike, with 8000 ms of waits per
		// round, 40 seconds in all.
		for (int index = 0; index < 5; index++) { 
			bombTripleRandom(gameThread, Player.Computer);
			waitWhilePaused(4000, gameThread);
			strikeWideRandom(gameThread, Player.Computer);
			waitWhilePaused(4000, gameThread);
		}
		
		// Flares
		waitWhilePaused(2000, gameThread);
		// Two flares are issued back to back for Player1 before the second, longer loop.
		flareRandom(gameThread, Player.Player1);
		flareRandom(gameThread, Player.Player1);
		
		waitWhilePaused(4000, gameThread);
		// Each round adds a Player1 beacon and a third 4000 ms wait to the first loop's pattern,
		// so five rounds take 60 seconds.
		for (int index = 0; index < 5; index++) { 
			bombTripleRandom(gameThread, Player.Computer);
			waitWhilePaused(4000, gameThread);
			strikeWideRandom(gameThread, Player.Computer);
			waitWhilePaused(4000, gameThread);
			beaconRandom(gameThread, Player.Player1);
			waitWhilePaused(4000, gameThread);
		}
		
		waitWhilePaused(5000, gameThread);
		// The two three-call groups have no wait between them, so the bottom and top edges are
		// attacked together.
		bombTriple(gameThread, bottomLeft, Player.Computer);
		missileTriple(gameThread, bottomMiddle, Player.Computer);
		bombTriple(gameThread, bottomRight, Player.Computer);
		
		bombTriple(gameThread, topLeft, Player.Computer);
		missileTriple(gameThread, topMiddle, Player.Computer);
		bombTriple(gameThread, topRight, Player.Computer);
		
		waitWhilePaused(8000, gameThread);
		// A single wide bomb at the bottom midpoint closes the script after an 8-second gap.
		bombWide(gameThread, bottomMiddle, Player.Computer);
		
		// InterruptedException from this or any earlier wait propagates out of play.
		waitUntilFinished(gameThread);
	}
	
	@Override
	public boolean isBonus() {
		return true;
	}
}
