/*
 * Defines a bonus level whose three Player1 targets sit in a row across the upper quarter of the
 * screen. Every attack call in play targets a bottom point or a side midpoint. buildItems places
 * the row from the level size alone, with no bitmap-derived offset, and getRewards lists a truck
 * spawn and a barracks spawn. play runs fixed, non-random waves of line strikes, wide bombs, blast
 * lines and missile lines for the computer. The level links back to Stage02Level09 and forward to
 * Stage02Level11.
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
import com.misazo.BomberCommander.sprite.Barracks;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class Stage02Level10 extends Level {

	public Stage02Level10() {
		super(R.drawable.blb_level10);
	}

	@Override
	public String getName() {
		return "S02L10";
	}

	@Override
	public String getDescription(Context context) {
		// Count 9, continuing the stage's sequence.
		return formatCount(context, 9);
	}

	@Override
	public List buildItems(Context context, int levelWidth, int levelHeight) {
		List items = new ArrayList();
		
		// The positions are quarter fractions of the level size: x at one, two and three quarters
		// of the width, y at one quarter of the height. On an 800 by 480 level the row is (200,
		// 120), (400, 120) and (600, 120).
		Tower fortress1 = new Tower(context, new PointF(levelWidth / 4, levelHeight / 4), Player.Player1);
		items.add(fortress1);
		
		// Division happens before multiplication, so a width of 802 gives 200 * 2 = 400 rather
		// than 401.
		Hospital fortress2 = new Hospital(context, new PointF(levelWidth / 4 * 2, levelHeight / 4), Player.Player1);
		items.add(fortress2);
				
		BomberPlayerSprite fortress3 = new BomberPlayerSprite(context, new PointF(levelWidth / 4 * 3, levelHeight / 4), Player.Player1);
		items.add(fortress3);
		
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new Stage02Level09();
	}

	@Override
	public Level getNextLevel() {
		return new Stage02Level11();
	}

	@Override
	public List<SpawnInfo> getRewards(Context context) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		
		Bitmap truckBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank_tank);
		// A truck and a barracks reward, each with its own freshly decoded bitmap. A new list is
		// built on every call.
		rewards.add(new SpawnInfo(Truck.class, 4, 1, truckBitmap));
		
		Bitmap barracksBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.barracks1);
		rewards.add(new SpawnInfo(Barracks.class, 2, 1, barracksBitmap));
		
		return rewards;
	}

	@Override
	public void play(GameView gameThread) throws InterruptedException {
		// Three line strikes at the bottom midpoint open the script, spaced 3000 ms and then 2000
		// ms apart.
		waitWhilePaused(2000, gameThread);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(3000, gameThread);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(2000, gameThread);
		strikeLine(gameThread, bottomMiddle, Player.Computer);
		
		waitWhilePaused(6000, gameThread);
		// Each volley drops wide bombs on all three bottom points with no wait between them. Three
		// volleys follow one another 2000 ms apart.
		bombWide(gameThread, bottomLeft, Player.Computer);
		bombWide(gameThread, bottomMiddle, Player.Computer);
		bombWide(gameThread, bottomRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		bombWide(gameThread, bottomLeft, Player.Computer);
		bombWide(gameThread, bottomMiddle, Player.Computer);
		bombWide(gameThread, bottomRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		bombWide(gameThread, bottomLeft, Player.Computer);
		bombWide(gameThread, bottomMiddle, Player.Computer);
		bombWide(gameThread, bottomRight, Player.Computer);
		
		waitWhilePaused(6000, gameThread);
		// Blast lines, then missile lines, each repeat three times on the bottom midpoint. The
		// missile lines are spaced wider, 6000 ms each.
		blastLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(2000, gameThread);
		blastLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(2000, gameThread);
		blastLine(gameThread, bottomMiddle, Player.Computer);
		
		waitWhilePaused(6000, gameThread);
		missileLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(6000, gameThread);
		missileLine(gameThread, bottomMiddle, Player.Computer);
		waitWhilePaused(6000, gameThread);
		missileLine(gameThread, bottomMiddle, Player.Computer);

		waitWhilePaused(6000, gameThread);
		bombWide(gameThread, bottomLeft, Player.Computer);
		bombWide(gameThread, bottomMiddle, Player.Computer);
		bombWide(gameThread, bottomRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		// From the second volley on, the middle-left and middle-right points are added, widening
		// each volley from three wide bombs to five.
		bombWide(gameThread, middleLeft, Player.Computer);
		bombWide(gameThread, bottomLeft, Player.Computer);
		bombWide(gameThread, bottomMiddle, Player.Computer);
		bombWide(gameThread, bottomRight, Player.Computer);
		bombWide(gameThread, middleRight, Player.Computer);
		waitWhilePaused(2000, gameThread);
		bombWide(gameThread, middleLeft, Player.Computer);
		bombWide(gameThread, bottomLeft, Player.Computer);
		bombWide(gameThread, bottomMiddle, Player.Computer);
		bombWide(gameThread, bottomRight, Player.Computer);
		bombWide(gameThread, middleRight, Player.Computer);
		
		// Flares
		flareAt(gameThread, topLeft, Player.Player1);
		// The top flares follow the last volley with no wait, one flare per top point, all owned
		// by Player1.
		flareAt(gameThread, topMiddle, Player.Player1);
		flareAt(gameThread, topRight, Player.Player1);

		waitWhilePaused(8000, gameThread);
		// The left missile line fires first. After 3000 ms the middle and right missile lines fire
		// together, before the final wait.
		missileLine(gameThread, bottomLeft, Player.Computer);
		waitWhilePaused(3000, gameThread);
		missileLine(gameThread, bottomMiddle, Player.Computer);
		missileLine(gameThread, bottomRight, Player.Computer);

		// Every step of this script is fixed: play makes no random placement calls.
		waitUntilFinished(gameThread);
	}
	
	@Override
	public boolean isBonus() {
		return true;
	}
}
