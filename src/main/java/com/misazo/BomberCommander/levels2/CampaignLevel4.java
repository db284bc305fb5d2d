/*
 * Defines the fourth campaign level, reached from CampaignLevel3 and leading to CampaignLevel5.
 * The board is a Skyscraper at the centre ringed by four Warehouses on the diagonals, all owned by
 * Player1. play is a fixed sequence of mostly strikeLine calls, with two strikeTriple calls,
 * ending in a paired line strike and waitUntilFinished. The reward is a Missile SpawnInfo, and the
 * description comes from formatCount with 3.
 */
package com.misazo.BomberCommander.levels2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Warehouse;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class CampaignLevel4 extends Level {
	
	public CampaignLevel4() {
		super(R.drawable.level_icon3);
	}

	@Override
	public String getName() {
		return "S01L04";
	}

	@Override
	public String getDescription(Context context) {
		return formatCount(context, 3);
	}

	@Override
	public List buildItems(Context context, int x, int y) {
		List items = new ArrayList();
		final Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// Here distance is half the building width using integer division, not the width / 2.5
		// used by other levels, so the buildings sit farther apart; a width of 100 gives 50.
		final int distance = building.getWidth() / 2;
		
		items.add(new Skyscraper(context, new PointF(x / 2, y / 2), Player.Player1));
		// With x 800, y 1200 and distance 50, the four Warehouses sit at (350,550), (350,650),
		// (450,550) and (450,650), one at each diagonal corner of the central Skyscraper.
		items.add(new Warehouse(context, new PointF((x / 2) - distance, (y / 2) - distance), Player.Player1));
		items.add(new Warehouse(context, new PointF((x / 2) - distance, (y / 2) + distance), Player.Player1));
		items.add(new Warehouse(context, new PointF((x / 2) + distance, (y / 2) - distance), Player.Player1));
		items.add(new Warehouse(context, new PointF((x / 2) + distance, (y / 2) + distance), Player.Player1));

		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new CampaignLevel3();
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();
		
		// This is the only level in this group whose rewards hold a Missile without a Truck.
		items.add(new SpawnInfo(Missile.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.missileselected)));
		
		return items;
	}

	@Override
	public void play(GameView gameView) throws InterruptedException {
		waitWhilePaused(2000, gameView);
		strikeTriple(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, topMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeTriple(gameView, topMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, topMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, bottomMiddle, Player.Computer);
		// The shorter wait of 2000 sends the top line soon after the bottom one.
		waitWhilePaused(2000, gameView);
		strikeLine(gameView, topMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, middleLeft, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, middleRight, Player.Computer);
		waitWhilePaused(5000, gameView);
		// The closing top and bottom lines fire together with no wait between them.
		strikeLine(gameView, bottomMiddle, Player.Computer);
		strikeLine(gameView, topMiddle, Player.Computer);
		waitUntilFinished(gameView);
	}

	@Override
	public Level getNextLevel() {
		return new CampaignLevel5();
	}

}
