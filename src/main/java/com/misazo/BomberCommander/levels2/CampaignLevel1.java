/*
 * Defines the first campaign level for Player1 alone: a single BomberPlayerSprite at the centre
 * and a fixed script of strikes by Player.Computer. getPrerequisite returns null, marking it as
 * the head of the chain, and getNextLevel leads on to CampaignLevel2.
 */
package com.misazo.BomberCommander.levels2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class CampaignLevel1 extends Level {

	public CampaignLevel1() {
		super(R.drawable.level_icon1);
	}
	
	@Override
	public String getName() {
		return "S01L01";
	}

	@Override
	public String getDescription(Context context) {
		return "";
	}

	@Override
	public List buildItems(Context context, int x, int y) {
		List items = new ArrayList();
		
		// Integer division puts the sprite at the centre, for example (400,600) for 800 by 1200.
		items.add(new BomberPlayerSprite(context, new PointF(x / 2, y / 2), Player.Player1));
		
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return null;
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();
		
		// The reward list holds one Truck SpawnInfo built with a single bitmap, decoded anew on
		// each call.
		items.add(new SpawnInfo(Truck.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
		return items;
	}

	@Override
	public void play(GameView gameView) throws InterruptedException {
		// Ten strikeAt calls run in a fixed order at the inherited edge points, separated by
		// waitWhilePaused arguments that add up to 43000.
		waitWhilePaused(2000, gameView);
		strikeAt(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(6000, gameView);
		strikeAt(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(6000, gameView);
		strikeAt(gameView, topMiddle, Player.Computer);
		waitWhilePaused(6000, gameView);
		strikeAt(gameView, topMiddle, Player.Computer);
		waitWhilePaused(6000, gameView);
		strikeAt(gameView, topLeft, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, topRight, Player.Computer);
		waitWhilePaused(4000, gameView);
		strikeAt(gameView, middleRight, Player.Computer);
		waitWhilePaused(4000, gameView);
		strikeAt(gameView, middleLeft, Player.Computer);
		waitWhilePaused(6000, gameView);
		// With no wait between them, these two strikes at opposite edges arrive together as the
		// closing pair.
		strikeAt(gameView, bottomMiddle, Player.Computer);
		strikeAt(gameView, topMiddle, Player.Computer);
		// This runs only after the last strike is issued, so play returns once waitUntilFinished
		// does.
		waitUntilFinished(gameView);
	}

	@Override
	public Level getNextLevel() {
		return new CampaignLevel2();
	}

}
