/*
 * Defines the timed level S03L07, after World3Level6 and before Stage3Level8, with three Player1
 * buildings in a row and a single larger truck reward. Unlike the earlier World3 levels, play uses
 * no random drops. Every Computer attack is a rocket, rocket triple, mine, mine triple or mine
 * line at a named bottom point, and the steps grow from one shot to three triples at once. Two
 * topMiddle beacons from Player1 split the script into three parts.
 */
package com.misazo.BomberCommander.levels4;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.Barn;
import com.misazo.BomberCommander.sprite.building.BomberSprite;
import com.misazo.BomberCommander.sprite.building.Hut;

import java.util.ArrayList;
import java.util.List;

public class World3Level7 extends Level {

	public World3Level7() {
		super(R.drawable.artilleryselected);
	}

	@Override
	public String getName() {
		return "S03L07";
	}

	@Override
	public String getDescription(Context context) {
		return formatCount(context, 6);
	}

	@Override
	public List buildItems(Context context, int maxX, int maxY) {
		List items = new ArrayList();

		// The expression maxX / 4 is computed in integer arithmetic before the multiply, so with
		// maxX = 802 the three x positions are 200, 400 and 600 rather than centring on 401. All
		// three share y = maxY / 4, a row along the upper quarter.
		items.add(new Hut(context, new PointF(maxX / 4, maxY / 4), Player.Player1));
		items.add(new Barn(context, new PointF(maxX / 4 * 2, maxY / 4), Player.Player1));
		items.add(new BomberSprite(context, new PointF(maxX / 4 * 3, maxY / 4), Player.Player1));

		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new World3Level6();
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();

		// The truck reward here passes 6 where the earlier World3 levels pass 4.
		items.add(new SpawnInfo(Truck.class, 6, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));

		return items;
	}

	@Override
	public void play(GameView game) throws InterruptedException {
		// Every Computer drop in this script targets bottomLeft, bottomMiddle or bottomRight,
		// while both beacons go to topMiddle. The requested waits add up to 126,000 ms.
		waitWhilePaused(2000, game);
		rocketAt(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		rocketAt(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		rocketAt(game, bottomRight, Player.Computer);

		waitWhilePaused(5000, game);
		mineTriple(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineTriple(game, bottomLeft, Player.Computer);
		mineTriple(game, bottomRight, Player.Computer);

		waitWhilePaused(5000, game);
		// Calls within one step run in source order, so this rocket, triple and rocket are all
		// issued before the next wait.
		rocketAt(game, bottomRight, Player.Computer);
		mineTriple(game, bottomMiddle, Player.Computer);
		rocketAt(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		mineAt(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomMiddle, Player.Computer);
		mineAt(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		rocketTriple(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineTriple(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomMiddle, Player.Computer);
		mineTriple(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		beaconAt(game, topMiddle, Player.Player1);

		waitWhilePaused(5000, game);
		mineAt(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomMiddle, Player.Computer);
		mineAt(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		rocketAt(game, bottomRight, Player.Computer);
		rocketAt(game, bottomLeft, Player.Computer);

		// This shorter 2,000 ms wait separates a pair of corner rockets from the rocket triple at
		// bottomMiddle, and the same pattern returns at the 2,000 ms wait further down.
		waitWhilePaused(2000, game);
		rocketTriple(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineTriple(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomMiddle, Player.Computer);
		mineTriple(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		rocketTriple(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomLeft, Player.Computer);

		waitWhilePaused(2000, game);
		rocketTriple(game, bottomMiddle, Player.Computer);

		// The longest pause in the script, 10,000 ms, comes before the second topMiddle beacon.
		waitWhilePaused(10000, game);

		beaconAt(game, topMiddle, Player.Player1);

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineTriple(game, bottomRight, Player.Computer);
		mineTriple(game, bottomMiddle, Player.Computer);
		mineTriple(game, bottomLeft, Player.Computer);

		// The next two steps are identical, each firing rocket triples at all three bottom points
		// at once, 5,000 ms apart.
		waitWhilePaused(5000, game);
		rocketTriple(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomMiddle, Player.Computer);
		rocketTriple(game, bottomLeft, Player.Computer);

		waitWhilePaused(5000, game);
		rocketTriple(game, bottomRight, Player.Computer);
		rocketTriple(game, bottomMiddle, Player.Computer);
		rocketTriple(game, bottomLeft, Player.Computer);

		// The script ends with three identical line drops at bottomMiddle, 5,000 ms apart, before
		// waitUntilFinished.
		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitUntilFinished(game);
	}

	@Override
	public Level getNextLevel() {
		// Stage3Level8 is named without an import, so it resolves within this package.
		return new Stage3Level8();
	}

	@Override
	public boolean isTimed() {
		return true;
	}
}
