/*
 * Defines a bonus level built around four Player1 buildings placed in a square about the screen
 * centre. buildItems places these targets, getRewards lists what the level grants, and play issues
 * computer attacks and player flares in a fixed timed order. The methods act on the GameView they
 * are given. getPrerequisite and getNextLevel link this level back to Level07 and forward to
 * Stage02Level09.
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
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class Stage02Level08 extends Level {

	public Stage02Level08() {
		super(R.drawable.blb_level08);
	}

	@Override
	public String getName() {
		return "S02L08";
	}

	@Override
	public String getDescription(Context context) {
		// The count 7 goes to the inherited formatCount. The later levels of this stage pass 8, 9,
		// 10 and 11.
		return formatCount(context, 7);
	}

	@Override
	public List buildItems(Context context, int levelWidth, int levelHeight) {
		List items = new ArrayList();
		
		// The bitmap is decoded only to read its width, so the spacing of the square scales with
		// that drawable's size.
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_res);
		// The offset is the bitmap width divided by 2.5 and truncated to an int, so a 100-pixel
		// width gives 40. Each building sits dim pixels from the centre on both axes, so on an 800
		// by 480 level the tower lands at (440, 200).
		int dim = (int)(b.getWidth() / 2.5);
		
		// Integer division happens before the offset is added, so an odd width such as 801 still
		// centres on 400.
		Tower light1 = new Tower(context, new PointF(levelWidth / 2 + dim, levelHeight / 2 - dim), Player.Player1);
		items.add(light1);
		
		Hospital light2 = new Hospital(context, new PointF(levelWidth / 2 - dim, levelHeight / 2 - dim), Player.Player1);
		items.add(light2);
		
		BomberPlayerSprite bomber = new BomberPlayerSprite(context, new PointF(levelWidth / 2 + dim, levelHeight / 2 + dim), Player.Player1);
		items.add(bomber);
		
		Skyscraper heavy = new Skyscraper(context, new PointF(levelWidth / 2 - dim, levelHeight / 2 + dim), Player.Player1);
		items.add(heavy);
		
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new Level07();
	}

	@Override
	public Level getNextLevel() {
		return new Stage02Level09();
	}

	@Override
	public List<SpawnInfo> getRewards(Context context) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		
		// A fresh bitmap is decoded on every call, and the returned list holds only the single
		// Truck entry.
		Bitmap truckBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_tank);
		rewards.add(new SpawnInfo(Truck.class, 6, 1, truckBitmap));
		
		return rewards;
	}

	@Override
	public void play(GameView gameThread) throws InterruptedException {
		// Two single missiles open the script, one at the top midpoint and one at the bottom
		// midpoint, four seconds apart.
		waitWhilePaused(2000, gameThread);
		missileAt(gameThread, topMiddle, Player.Computer);
		
		waitWhilePaused(4000, gameThread);
		missileAt(gameThread, bottomMiddle, Player.Computer);
				
		waitWhilePaused(4000, gameThread);
		// Fifteen random missiles, each followed by a 1000 ms wait, so the loop spans 15 seconds.
		// Together with the 10 seconds of waits before it, the loop ends about 25 seconds in.
		for (int index = 0; index < 15; index++) { 
			missileRandom(gameThread, Player.Computer);
			waitWhilePaused(1000, gameThread);
		}
		
		// Flares
		waitWhilePaused(5000, gameThread);
		// The flare is owned by Player1, while every attack call in this script passes
		// Player.Computer.
		flareRandom(gameThread, Player.Player1);

		waitWhilePaused(4000, gameThread);
		missileTriple(gameThread, topMiddle, Player.Computer);
		
		waitWhilePaused(4000, gameThread);
		missileTriple(gameThread, bottomMiddle, Player.Computer);
		
		waitWhilePaused(8000, gameThread);
		// The three calls in each wave run back to back with no wait between them. Corner strikes
		// and a missile triple on the same edge are issued together.
		strikeTriple(gameThread, topLeft, Player.Computer);
		missileTriple(gameThread, topMiddle, Player.Computer);
		strikeTriple(gameThread, topRight, Player.Computer);
		
		waitWhilePaused(8000, gameThread);
		strikeTriple(gameThread, topLeft, Player.Computer);
		missileTriple(gameThread, middleLeft, Player.Computer);
		strikeTriple(gameThread, bottomLeft, Player.Computer);
		
		// Flares
		waitWhilePaused(8000, gameThread);
		flareRandom(gameThread, Player.Player1);
		
		waitWhilePaused(3000, gameThread);
		bombTriple(gameThread, bottomLeft, Player.Computer);
		missileTriple(gameThread, bottomMiddle, Player.Computer);
		bombTriple(gameThread, bottomRight, Player.Computer);
		
		waitWhilePaused(8000, gameThread);
		missileTriple(gameThread, topLeft, Player.Computer);
		missileTriple(gameThread, topMiddle, Player.Computer);
		missileTriple(gameThread, topRight, Player.Computer);
		
		// play returns only after this final wait. InterruptedException from any wait is passed up
		// to the caller rather than caught.
		waitUntilFinished(gameThread);
	}
	
	@Override
	public boolean isBonus() {
		return true;
	}
}
