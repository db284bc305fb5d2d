/*
 * Defines the timed level S03L05, between World3Level4 and World3Level6, guarded by three closely
 * packed bunkers and rewarding a truck and a warship. play introduces wide drops and first mixes
 * them with random single mines. After one topMiddle beacon, it mixes them with random triples
 * instead.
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
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.Bunker;

import java.util.ArrayList;
import java.util.List;

public class World3Level5 extends Level {

	public World3Level5() {
		super(R.drawable.artilleryselected);
	}

	@Override
	public String getName() {
		return "S03L05";
	}

	@Override
	public String getDescription(Context context) {
		return formatCount(context, 4);
	}

	@Override
	public List buildItems(Context context, int maxX, int maxY) {
		List items = new ArrayList();

		Bitmap sprite = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// The width is divided by 2.5 in floating point and the result truncated to int, so a
		// 100-pixel bitmap gives 40 and a 101-pixel one also gives 40 (40.4 truncated). The three
		// bunkers form a small triangle, two above the centre and one exactly on it.
		int margin = (int)(sprite.getWidth() / 2.5);

		items.add(new Bunker(context, new PointF(maxX / 2 + margin, maxY / 2 - margin), Player.Player1));
		items.add(new Bunker(context, new PointF(maxX / 2 - margin, maxY / 2 - margin), Player.Player1));
		items.add(new Bunker(context, new PointF(maxX / 2, maxY / 2), Player.Player1));

		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new World3Level4();
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();

		items.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
		// The warship SpawnInfo passes 1 and 6 where the truck passes 4 and 1, and uses the
		// warship bitmap rather than a selected variant.
		items.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.warship)));

		return items;
	}

	@Override
	public void play(GameView game) throws InterruptedException {
		waitWhilePaused(2000, game);
		mineWide(game, bottomMiddle, Player.Computer);

		waitWhilePaused(3000, game);
		mineWide(game, topMiddle, Player.Computer);

		// Every pass has three 3,000 ms waits, each followed by one drop, which comes to 72,000 ms
		// over the eight passes.
		for (int i = 0; i < 8; i++) {
			waitWhilePaused(3000, game);
			mineRandom(game, Player.Computer);

			waitWhilePaused(3000, game);
			mineRandom(game, Player.Computer);

			waitWhilePaused(3000, game);
			mineWideRandom(game, Player.Computer);
		}

		// Each of these two steps issues three random single mines and a random wide drop
		// together.
		waitWhilePaused(5000, game);
		mineRandom(game, Player.Computer);
		mineRandom(game, Player.Computer);
		mineRandom(game, Player.Computer);
		mineWideRandom(game, Player.Computer);

		waitWhilePaused(5000, game);
		mineRandom(game, Player.Computer);
		mineRandom(game, Player.Computer);
		mineRandom(game, Player.Computer);
		mineWideRandom(game, Player.Computer);
		
		waitWhilePaused(5000, game);
		
		// The only Player1 beacon in this level comes after 5,000 ms without drops and before the
		// last loop of triples and wide drops.
		beaconAt(game, topMiddle, Player.Player1);

		for (int i = 0; i < 8; i++) {
			waitWhilePaused(5000, game);
			mineTripleRandom(game, Player.Computer);

			waitWhilePaused(3000, game);

			mineWideRandom(game, Player.Computer);
		}

		// Two closing steps each pair a random triple with a random wide drop, 5,000 ms apart,
		// before waitUntilFinished.
		waitWhilePaused(5000, game);
		mineTripleRandom(game, Player.Computer);
		mineWideRandom(game, Player.Computer);

		waitWhilePaused(5000, game);
		mineTripleRandom(game, Player.Computer);
		mineWideRandom(game, Player.Computer);

		waitUntilFinished(game);
	}

	@Override
	public Level getNextLevel() {
		return new World3Level6();
	}

	@Override
	public boolean isTimed() {
		return true;
	}
}
