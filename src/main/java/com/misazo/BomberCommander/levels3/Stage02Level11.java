/*
 * Defines a bonus level that reuses the layout of Stage02Level09, a centre skyscraper with four
 * diagonal warehouses. It shows black text and runs a longer attack script that mixes fixed
 * four-way line attacks with three randomised loops. buildItems positions the targets from the
 * level size and a bitmap-derived offset, getRewards grants airfield and barracks spawns, and play
 * alternates computer attacks with Player1 flares. The chain links back to Stage02Level10 and
 * forward to Stage02Level12.
 */
package com.misazo.BomberCommander.levels3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Barracks;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Warehouse;

import java.util.ArrayList;
import java.util.List;

public class Stage02Level11 extends Level {

	public Stage02Level11() {
		super(R.drawable.blb_level11);
	}

	@Override
	public String getName() {
		return "S02L11";
	}

	@Override
	public String getDescription(Context context) {
		// Count 10, one past Stage02Level10.
		return formatCount(context, 10);
	}

	@Override
	public List buildItems(Context context, int levelWidth, int levelHeight) {
		List items = new ArrayList();

		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_res);
		// The offset is the bitmap width / 2.5, truncated, so a 100-pixel width gives 40. On an
		// 800 by 480 level the warehouses sit at x 360 or 440 and y 200 or 280 around the
		// skyscraper at (400, 240).
		int dim = (int)(b.getWidth() / 2.5);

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
		return new Stage02Level10();
	}

	@Override
	public Level getNextLevel() {
		return new Stage02Level12();
	}

	@Override
	public List<SpawnInfo> getRewards(Context context) {
		// No Truck entry is included. The list holds one airfield spawn and one barracks spawn,
		// each with a newly decoded bitmap.
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();

		Bitmap airfieldBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.airbuilding);
		rewards.add(new SpawnInfo(Airfield.class, 1, 1, airfieldBitmap));

		Bitmap barracksBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.barracks1);
		rewards.add(new SpawnInfo(Barracks.class, 2, 1, barracksBitmap));

		return rewards;
	}

	@Override
	public void play(GameView gameThread) throws InterruptedException {
		// Line strikes at the bottom midpoint and then the top midpoint open the script, 4000 ms
		// apart.
		waitWhilePaused(2000, gameThread);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, gameThread);
		strikeLine(gameThread, topMiddle, Player.Computer);

		waitWhilePaused(4000, gameThread);
		// Five rounds of a random wide bomb and a random missile line, with 8000 ms of waits per
		// round, 40 seconds in total.
		for (int index = 0; index < 5; index++) {
			bombWideRandom(gameThread, Player.Computer);
			waitWhilePaused(4000, gameThread);
			missileLineRandom(gameThread, Player.Computer);
			waitWhilePaused(4000, gameThread);
		}

		// A four-way burst on the top, bottom, left and right midpoints is issued back to back as
		// soon as the loop's last wait ends.
		strikeLine(gameThread, topMiddle, Player.Computer);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(4000, gameThread);
		// Each round is a random wide strike, a random bomb line and a Player1 flare, with 3000 ms
		// after each call. Five rounds take 45 seconds.
		for (int index = 0; index < 5; index++) {
			strikeWideRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			bombLineRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			flareRandom(gameThread, Player.Player1);
			waitWhilePaused(3000, gameThread);
		}

		waitWhilePaused(2000, gameThread);
		// Three four-way bursts, 2000 ms apart, step through strike lines, bomb lines and missile
		// lines on the same four midpoints.
		strikeLine(gameThread, topMiddle, Player.Computer);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		bombLine(gameThread, topMiddle, Player.Computer);
		bombLine(gameThread, bottomMiddle, Player.Computer);
		bombLine(gameThread, middleLeft, Player.Computer);
		bombLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		missileLine(gameThread, topMiddle, Player.Computer);
		missileLine(gameThread, bottomMiddle, Player.Computer);
		missileLine(gameThread, middleLeft, Player.Computer);
		missileLine(gameThread, middleRight, Player.Computer);

		waitWhilePaused(4000, gameThread);
		// Five rounds of four calls with 3000 ms after each, 12 seconds a round and 60 seconds in
		// all. Each round includes two random missile lines.
		for (int index = 0; index < 5; index++) {
			strikeLineRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			missileLineRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			missileLineRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			flareRandom(gameThread, Player.Player1);
			waitWhilePaused(3000, gameThread);
		}

		waitWhilePaused(2000, gameThread);
		strikeLine(gameThread, topMiddle, Player.Computer);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		// The middle burst switches to the four corners, so the last three waves hit the
		// midpoints, then the corners, then the midpoints again.
		strikeLine(gameThread, topLeft, Player.Computer);
		strikeLine(gameThread, topRight, Player.Computer);
		strikeLine(gameThread, bottomLeft, Player.Computer);
		strikeLine(gameThread, bottomRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		strikeLine(gameThread, topMiddle, Player.Computer);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);

		// play returns only after this wait. An interrupt during any wait is not caught here.
		waitUntilFinished(gameThread);
	}

	@Override
	public int getTextColor() {
		// Black is returned as this level's text colour in place of the inherited one.
		return Color.BLACK;
	}
	
	@Override
	public boolean isBonus() {
		return true;
	}
}
