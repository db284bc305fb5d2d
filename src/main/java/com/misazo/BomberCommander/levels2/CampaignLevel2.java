/*
 * Defines the second campaign level, reached from CampaignLevel1 and leading to CampaignLevel3.
 * The board holds a single BomberPlayerSprite at the centre for Player1. play issues 29 strikes by
 * Player.Computer in three phases: a fixed opening of ten, nine strikeRandom calls, then a fixed
 * closing of ten. The description comes from formatCount with 1.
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

public class CampaignLevel2 extends Level {
	
	public CampaignLevel2() {
		super(R.drawable.ic_launcher);
	}

	@Override
	public String getName() {
		return "S01L02";
	}

	@Override
	public String getDescription(Context context) {
		// formatCount receives 1 here; the later campaign levels pass 2 to 5 in order.
		return formatCount(context, 1);
	}

	@Override
	public List buildItems(Context context, int x, int y) {
		List items = new ArrayList();
		
		items.add(new BomberPlayerSprite(context, new PointF(x/2, y/2), Player.Player1));
		
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new CampaignLevel1();
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();
		
		items.add(new SpawnInfo(Truck.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
		
		return items;
	}

	@Override
	public void play(GameView gameView) throws InterruptedException {
		waitWhilePaused(2000, gameView);
		strikeAt(gameView, topMiddle, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, middleRight, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, middleLeft, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, bottomLeft, Player.Computer);
		waitWhilePaused(1000, gameView);
		// The gap of 1000 makes the bottomLeft and bottomRight strikes arrive close together.
		strikeAt(gameView, bottomRight, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, middleRight, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, middleLeft, Player.Computer);
		waitWhilePaused(4000, gameView);
		// Calls with no wait between them, such as this pair, fire at the same moment at opposite
		// corners.
		strikeAt(gameView, bottomRight, Player.Computer);
		strikeAt(gameView, bottomLeft, Player.Computer);
		waitWhilePaused(4000, gameView);
		// Nine iterations, each ending with waitWhilePaused(3000); the extra wait after the loop
		// doubles the final gap.
		for (int i = 0; i < 9; i++) {
			strikeRandom(gameView, Player.Computer);
			waitWhilePaused(3000, gameView);
		}
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, topLeft, Player.Computer);
		waitWhilePaused(1000, gameView);
		strikeAt(gameView, topRight, Player.Computer);
		waitWhilePaused(1000, gameView);
		strikeAt(gameView, bottomRight, Player.Computer);
		waitWhilePaused(3000, gameView);
		strikeAt(gameView, middleLeft, Player.Computer);
		waitWhilePaused(1000, gameView);
		strikeAt(gameView, bottomLeft, Player.Computer);
		waitWhilePaused(1000, gameView);
		strikeAt(gameView, topLeft, Player.Computer);
		waitWhilePaused(3000, gameView);
		// The closing phase fires two pairs back to back: first top and bottom, then, after 1000,
		// left and right.
		strikeAt(gameView, topMiddle, Player.Computer);
		strikeAt(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(1000, gameView);
		strikeAt(gameView, middleRight, Player.Computer);
		strikeAt(gameView, middleLeft, Player.Computer);
		
		// waitUntilFinished is called only after all 29 strikes have been issued.
		waitUntilFinished(gameView);
	}

	@Override
	public Level getNextLevel() {
		return new CampaignLevel3();
	}

}
