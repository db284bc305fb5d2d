/*
 * Defines the timed level S03L03, between World3Level2 and World3Level4. Its buildings are damaged
 * before play starts, and its rewards add a missile entry to the truck. play interleaves Player1
 * beacons with Computer line and triple drops. It runs two loops of a random line followed by a
 * random triple, each introduced by a wave of beacons, and closes with lines and single mines
 * together.
 */
package com.misazo.BomberCommander.levels4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.Barn;
import com.misazo.BomberCommander.sprite.building.BomberSprite;
import com.misazo.BomberCommander.sprite.building.Hut;

import java.util.ArrayList;
import java.util.List;

public class World3Level3 extends Level {

	public World3Level3() {
		super(R.drawable.artilleryselected);
	}

	@Override
	public String getName() {
		return "S03L03";
	}

	@Override
	public String getDescription(Context context) {
		return formatCount(context, 2);
	}

	@Override
	public List buildItems(Context context, int maxX, int maxY) {
		List items = new ArrayList();

		Bitmap sprite = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// Margin is half the bitmap width as in World3Level1, but the bomber building sits a full
		// margin below centre. A 100-pixel bitmap on 800 by 480 gives the hut (450, 190), the barn
		// (350, 190) and the bomber (400, 290).
		int margin = sprite.getWidth() / 2;

		Hut hut = new Hut(context, new PointF(maxX / 2 + margin, maxY / 2 - margin), Player.Player1);
		Barn barn = new Barn(context, new PointF(maxX / 2 - margin, maxY / 2 - margin), Player.Player1);
		BomberSprite bomberSprite = new BomberSprite(context, new PointF(maxX / 2, maxY / 2 + margin), Player.Player1);

		// Each building is damaged by 90 before it is added, so the returned list holds already
		// weakened instances and the level opens with them in that state.
		hut.damage(90);
		barn.damage(90);
		bomberSprite.damage(90);

		items.add(hut);
		items.add(barn);
		items.add(bomberSprite);

		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new World3Level2();
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();

		items.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
		// A missile SpawnInfo is added after the truck one, with its own arguments 2 and 1 and its
		// own selected bitmap.
		items.add(new SpawnInfo(Missile.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.missileselected)));

		return items;
	}

	@Override
	public void play(GameView game) throws InterruptedException {
		waitWhilePaused(2000, game);

		// The three Player1 beacons are placed with no wait between them, 5,000 ms before the
		// first Computer drop.
		beaconAt(game, bottomMiddle, Player.Player1);
		beaconAt(game, middleLeft, Player.Player1);
		beaconAt(game, middleRight, Player.Player1);

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);

		waitWhilePaused(4000, game);
		mineLine(game, topMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		mineTriple(game, bottomMiddle, Player.Computer);
		mineTriple(game, topMiddle, Player.Computer);

		for (int i = 0; i < 8; i++) {
			waitWhilePaused(5000, game);
			mineLineRandom(game, Player.Computer);

			waitWhilePaused(3000, game);

			mineTripleRandom(game, Player.Computer);
		}

		waitWhilePaused(5000, game);
		mineLine(game, bottomMiddle, Player.Computer);
		mineLine(game, topMiddle, Player.Computer);

		waitWhilePaused(5000, game);
		// Lines here come from the corner points topLeft and bottomRight, the only corner targets
		// before the second beacon wave.
		mineLine(game, topLeft, Player.Computer);
		mineLine(game, bottomRight, Player.Computer);
		
		waitWhilePaused(2000, game);
		
		// In the second beacon wave, bottomMiddle is reused and the two top corners are added. The
		// 5,000 ms after it plus the 5,000 ms at the start of the next loop leave 10,000 ms before
		// the next drop.
		beaconAt(game, bottomMiddle, Player.Player1);
		beaconAt(game, topRight, Player.Player1);
		beaconAt(game, topLeft, Player.Player1);
		
		waitWhilePaused(5000, game);

		for (int i = 0; i < 8; i++) {
			waitWhilePaused(5000, game);
			mineLineRandom(game, Player.Computer);

			waitWhilePaused(3000, game);

			mineTripleRandom(game, Player.Computer);
		}

		waitWhilePaused(5000, game);
		mineLine(game, topMiddle, Player.Computer);
		mineLine(game, bottomMiddle, Player.Computer);
		
		// The last four drops, two lines and two single mines, are issued in one step just before
		// waitUntilFinished.
		mineAt(game, middleLeft, Player.Computer);
		mineAt(game, middleRight, Player.Computer);

		waitUntilFinished(game);
	}

	@Override
	public Level getNextLevel() {
		return new World3Level4();
	}

	@Override
	public boolean isTimed() {
		return true;
	}
}
