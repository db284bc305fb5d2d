/*
 * Defines the last bonus level of this chain. Five Player1 buildings form a cross around the
 * screen centre, the rewards are truck, airfield and barracks spawns, and the attack script is the
 * stage's longest. buildItems places the cross from halves and thirds of the level size. play
 * alternates fixed four-way line bursts, randomised loops and Player1 flares at named points.
 * getNextLevel returns null, so no level follows this one, while getPrerequisite points back to
 * Stage02Level11.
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
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.sprite.building.Warehouse;

import java.util.ArrayList;
import java.util.List;

public class Stage02Level12 extends Level {

	public Stage02Level12() {
		super(R.drawable.blb_level11);
	}

	@Override
	public String getName() {
		return "S02L12";
	}

	@Override
	public String getDescription(Context context) {
		// Count 11, the highest in this stage's sequence that runs from 7 to 11.
		return formatCount(context, 11);
	}

	@Override
	public List buildItems(Context context, int levelWidth, int levelHeight) {
		List items = new ArrayList();

		// The cross uses halves and thirds of the level size with no bitmap offset. On a 900 by
		// 600 level the points are centre (450, 300), top (450, 200), left (300, 300), right (600,
		// 300) and bottom (450, 400).
		Warehouse center = new Warehouse(context, new PointF(levelWidth / 2, levelHeight / 2), Player.Player1);
		items.add(center);

		Tower top = new Tower(context, new PointF(levelWidth / 2, levelHeight / 3), Player.Player1);
		items.add(top);

		Hospital left = new Hospital(context, new PointF(levelWidth / 3, levelHeight / 2), Player.Player1);
		items.add(left);

		// Division truncates before the multiplication, so a width of 800 gives 266 * 2 = 532, not
		// 533. The right and bottom items can therefore sit a pixel short of two thirds.
		BomberPlayerSprite right = new BomberPlayerSprite(context, new PointF(levelWidth / 3 * 2, levelHeight / 2), Player.Player1);
		items.add(right);

		Skyscraper bottom = new Skyscraper(context, new PointF(levelWidth / 2, levelHeight / 3 * 2), Player.Player1);
		items.add(bottom);

		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new Stage02Level11();
	}

	@Override
	public Level getNextLevel() {
		// Null ends the forward chain. Any caller that follows getNextLevel must check for null
		// before using the result.
		return null;
	}

	@Override
	public List<SpawnInfo> getRewards(Context context) {
		// Three spawns, each with a newly decoded bitmap, are built into a new list on every call.
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();

		Bitmap truckBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_tank);
		rewards.add(new SpawnInfo(Truck.class, 4, 1, truckBitmap));

		Bitmap airfieldBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.airbuilding);
		rewards.add(new SpawnInfo(Airfield.class, 2, 1, airfieldBitmap));

		Bitmap barracksBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.barracks1);
		rewards.add(new SpawnInfo(Barracks.class, 1, 1, barracksBitmap));

		return rewards;
	}

	@Override
	public void play(GameView gameThread) throws InterruptedException {
		// The script opens with line strikes on the bottom midpoint, then the top midpoint, then
		// both side midpoints together.
		waitWhilePaused(2000, gameThread);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, gameThread);
		strikeLine(gameThread, topMiddle, Player.Computer);

		waitWhilePaused(4000, gameThread);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(3000, gameThread);
		// Five rounds of a random wide bomb and a random line strike, with 6000 ms of waits per
		// round, 30 seconds in all.
		for (int index = 0; index < 5; index++) {
			bombWideRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			strikeLineRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
		}

		strikeLine(gameThread, topMiddle, Player.Computer);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(3000, gameThread);
		// After the four-way strike burst, bomb lines hit the four midpoints and then, 3000 ms
		// later, the four corners.
		bombLine(gameThread, topMiddle, Player.Computer);
		bombLine(gameThread, bottomMiddle, Player.Computer);
		bombLine(gameThread, middleLeft, Player.Computer);
		bombLine(gameThread, middleRight, Player.Computer);

		waitWhilePaused(3000, gameThread);
		bombLine(gameThread, topLeft, Player.Computer);
		bombLine(gameThread, topRight, Player.Computer);
		bombLine(gameThread, bottomLeft, Player.Computer);
		bombLine(gameThread, bottomRight, Player.Computer);

		// Flares
		waitWhilePaused(10000, gameThread);
		// Four flares, one per midpoint, follow a 10-second gap after the corner bombing.
		flareAt(gameThread, bottomMiddle, Player.Player1);
		flareAt(gameThread, topMiddle, Player.Player1);
		flareAt(gameThread, middleLeft, Player.Player1);
		flareAt(gameThread, middleRight, Player.Player1);

		waitWhilePaused(10000, gameThread);
		// Each round is one random bomb line and two random mine lines, with waits of 2000, 2000
		// and 3000 ms. That makes 7 seconds per round and 35 in all.
		for (int index = 0; index < 5; index++) {
			bombLineRandom(gameThread, Player.Computer);
			waitWhilePaused(2000, gameThread);
			mineLineRandom(gameThread, Player.Computer);
			waitWhilePaused(2000, gameThread);
			mineLineRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
		}

		waitWhilePaused(4000, gameThread);
		// Only the side midpoints get flares this time. They are issued together before the strike
		// and bomb-line sequence repeats.
		flareAt(gameThread, middleLeft, Player.Player1);
		flareAt(gameThread, middleRight, Player.Player1);
		waitWhilePaused(6000, gameThread);
		// This block repeats the earlier pattern: a four-way strike burst, then midpoint bomb
		// lines, then corner bomb lines, 3000 ms apart.
		strikeLine(gameThread, topMiddle, Player.Computer);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		strikeLine(gameThread, middleLeft, Player.Computer);
		strikeLine(gameThread, middleRight, Player.Computer);
		waitWhilePaused(3000, gameThread);
		bombLine(gameThread, topMiddle, Player.Computer);
		bombLine(gameThread, bottomMiddle, Player.Computer);
		bombLine(gameThread, middleLeft, Player.Computer);
		bombLine(gameThread, middleRight, Player.Computer);

		waitWhilePaused(3000, gameThread);
		bombLine(gameThread, topLeft, Player.Computer);
		bombLine(gameThread, topRight, Player.Computer);
		bombLine(gameThread, bottomLeft, Player.Computer);
		bombLine(gameThread, bottomRight, Player.Computer);

		waitWhilePaused(10000, gameThread);
		// Each round fires two random wide bombs and a Player1 flare, with 8000 ms of waits per
		// round, 40 seconds in total.
		for (int index = 0; index < 5; index++) {
			bombWideRandom(gameThread, Player.Computer);
			waitWhilePaused(2000, gameThread);
			bombWideRandom(gameThread, Player.Computer);
			waitWhilePaused(3000, gameThread);
			flareRandom(gameThread, Player.Player1);
			waitWhilePaused(3000, gameThread);
		}

		waitWhilePaused(3000, gameThread);
		// The finale drops bomb lines on all four corners three times, with the gap shrinking from
		// 3000 ms to 2000 ms.
		bombLine(gameThread, topLeft, Player.Computer);
		bombLine(gameThread, topRight, Player.Computer);
		bombLine(gameThread, bottomLeft, Player.Computer);
		bombLine(gameThread, bottomRight, Player.Computer);
		
		waitWhilePaused(2000, gameThread);
		bombLine(gameThread, topLeft, Player.Computer);
		bombLine(gameThread, topRight, Player.Computer);
		bombLine(gameThread, bottomLeft, Player.Computer);
		bombLine(gameThread, bottomRight, Player.Computer);
		
		waitWhilePaused(2000, gameThread);
		bombLine(gameThread, topLeft, Player.Computer);
		bombLine(gameThread, topRight, Player.Computer);
		bombLine(gameThread, bottomLeft, Player.Computer);
		bombLine(gameThread, bottomRight, Player.Computer);

		// play ends after this wait and passes any InterruptedException up to its caller.
		waitUntilFinished(gameThread);
	}

	@Override
	public int getTextColor() {
		// Black is returned as the text colour, the same value Stage02Level11 returns.
		return Color.BLACK;
	}
	
	@Override
	public boolean isBonus() {
		return true;
	}
}
