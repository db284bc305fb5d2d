/*
 * Sets up a bonus level with the four-corner Player1 layout of Level04 and Level06, and runs a
 * scripted sequence of Computer blast, strike and bomb calls. In its second loop, Player1 flares
 * are also issued at random. The rewards repeat Level05's Truck, Airfield and Warship entries.
 * Level06 is the prerequisite, and getNextLevel hands off to Stage02Level08 instead of a Level0N
 * class.
 */
package com.misazo.BomberCommander.levels3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class Level07 extends Level {

	public Level07() {
		// The icon is ic_launcher, as in Level02.
		super(R.drawable.ic_launcher);
	}

	@Override
	public String getName() {
		return "S02L07";
	}

	@Override
	public String getDescription(Context context) {
		// formatCount receives 6, the highest value among these levels.
		return formatCount(context, 6);
	}

	@Override
	public List buildItems(Context context, int screenWidth,
			int screenHeight) {
		List result = new ArrayList();

		// spacing between buildings, derived from a reference sprite's width
		Bitmap r = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// Truncated width over 2.5, so a 100-pixel bitmap gives 40.
		final int distance = (int) (r.getWidth() / 2.5);
		// Corners match Level04. With 800x480 and distance 40 they are (440,200), (360,200),
		// (440,280) and (360,280).
		result.add(new Tower(context, new PointF(screenWidth / 2 + distance,
				screenHeight / 2 - distance), Player.Player1));

		result.add(new Hospital(context, new PointF(screenWidth / 2 - distance,
				screenHeight / 2 - distance), Player.Player1));

		result.add(new BomberPlayerSprite(context, new PointF(screenWidth / 2
				+ distance, screenHeight / 2 + distance), Player.Player1));

		result.add(new Skyscraper(context, new PointF(screenWidth / 2 - distance,
				screenHeight / 2 + distance), Player.Player1));

		return result;
	}

	@Override
	protected Level getPrerequisite() {
		return new Level06();
	}

	@Override
	public List getRewards(Context context) {
		List<SpawnInfo> result = new ArrayList<SpawnInfo>();
		result.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.truckselected)));

		result.add(new SpawnInfo(Airfield.class, 1, 1, BitmapFactory
				.decodeResource(context.getResources(), R.drawable.airfieldselected)));

		// Warship again uses the warship drawable with arguments 1 and 6.
		result.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory
				.decodeResource(context.getResources(), R.drawable.warship)));

		return result;
	}

	@Override
	public void play(GameView view) throws InterruptedException {

		waitWhilePaused(2000, view);

		// blastLine at top, then at bottom 4000 later.
		blastLine(view, topMiddle, Player.Computer);
		waitWhilePaused(4000, view);
		blastLine(view, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, view);

		// Five rounds of blastTripleRandom and strikeLineRandom with 4000 gaps.
		for (int i = 0; i < 5; i++) {
			blastTripleRandom(view, Player.Computer);
			waitWhilePaused(4000, view);
			strikeLineRandom(view, Player.Computer);
			waitWhilePaused(4000, view);
		}

		// Two blastLine calls follow the loop with no wait, then 6000 passes before the side
		// flares.
		blastLine(view, topMiddle, Player.Computer);
		blastLine(view, bottomMiddle, Player.Computer);

		waitWhilePaused(6000, view);

		flareAt(view, middleLeft, Player.Player1);
		flareAt(view, middleRight, Player.Player1);

		waitWhilePaused(4000, view);

		// Each of the five rounds now issues three calls, ending with flareRandom for Player1, all
		// 3000 apart. That gives fifteen calls with a summed delay argument of 45000.
		for (int i = 0; i < 5; i++) {
			blastTripleRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			strikeLineRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			flareRandom(view, Player.Player1);
			waitWhilePaused(3000, view);
		}

		waitWhilePaused(4000, view);

		// The side blastLine calls go out together. After 2000, bombWide is issued at top and
		// bottom, the only bombWide calls in this level, before waitUntilFinished.
		blastLine(view, middleLeft, Player.Computer);

		blastLine(view, middleRight, Player.Computer);

		waitWhilePaused(2000, view);

		bombWide(view, topMiddle, Player.Computer);
		bombWide(view, bottomMiddle, Player.Computer);

		waitUntilFinished(view);
	}

	@Override
	public Level getNextLevel() {
		// A fresh Stage02Level08 is created on each call.
		return new Stage02Level08();
	}

	@Override
	public boolean isBonus() {
		return true;
	}
}
