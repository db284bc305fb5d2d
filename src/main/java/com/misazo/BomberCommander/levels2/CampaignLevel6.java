/*
 * Defines the sixth campaign level, reached from CampaignLevel5 and leading to Level7. It reuses
 * CampaignLevel3's triangle of Tower, Hospital and BomberPlayerSprite around the centre. play
 * combines fixed strikeTriple and strikeLine calls with three loop phases: random singles followed
 * by triples, random triples, and alternating random lines and random singles. The rewards hold
 * three-count Truck and Missile SpawnInfo entries, and the description comes from formatCount with
 * 5.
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
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class CampaignLevel6 extends Level {

	public CampaignLevel6() {
		super(R.drawable.level_icon1);
	}
	
	@Override
	public String getName() {
		return "S01L06";
	}

	@Override
	public String getDescription(Context context) {
		return formatCount(context, 5);
	}

	@Override
	public List buildItems(Context context, int x, int y) {
		List items = new ArrayList();
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// Truncating width / 2.5 gives 40 for a width of 100, placing the buildings at (440,560),
		// (360,560) and (400,640) for an 800 by 1200 area.
		int distance = (int) (bmp.getWidth() / 2.5);
		
		items.add(new Tower(context, new PointF((x / 2) + distance, (y / 2) - distance), Player.Player1));
		items.add(new Hospital(context, new PointF((x / 2) - distance, (y / 2) - distance), Player.Player1));
		items.add(new BomberPlayerSprite(context, new PointF(x / 2, (y / 2) + distance), Player.Player1));
		
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new CampaignLevel5();
	}

	@Override
	public List getRewards(Context context) {
		List items = new ArrayList();
		
		items.add(new SpawnInfo(Truck.class, 3, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
		items.add(new SpawnInfo(Missile.class, 3, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.missileselected)));
		
		return items;
	}

	@Override
	public void play(GameView gameView) throws InterruptedException {
		waitWhilePaused(2000, gameView);
		strikeTriple(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, topMiddle, Player.Computer);
		// Three rounds, each of three random strikes spaced 1000 apart followed by a triple at
		// bottomMiddle, give nine random strikes and three triples in total.
		for (int i = 0; i < 3; i++) {
			for (int i2 = 0; i2 < 3; i2++) {
				strikeRandom(gameView, Player.Computer);
				waitWhilePaused(1000, gameView);
			}
			strikeTriple(gameView, bottomMiddle, Player.Computer);
			waitWhilePaused(5000, gameView);
		}
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, middleLeft, Player.Computer);
		waitWhilePaused(5000, gameView);
		// Five random triples, each followed by a wait of 4000.
		for (int i = 0; i < 5; i++) {
			strikeTripleRandom(gameView, Player.Computer);
			waitWhilePaused(4000, gameView);
		}
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, middleRight, Player.Computer);
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(2000, gameView);
		strikeLine(gameView, topMiddle, Player.Computer);
		// Each iteration waits 4000, sends a random line, waits 2000, then sends a random single;
		// no wait follows the last single before the wait of 5000 after the loop.
		for (int i = 0; i < 5; i++) {
			waitWhilePaused(4000, gameView);
			strikeLineRandom(gameView, Player.Computer);
			waitWhilePaused(2000, gameView);
			strikeRandom(gameView, Player.Computer);
		}
		waitWhilePaused(5000, gameView);
		strikeLine(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(2000, gameView);
		// The final top line comes 2000 after the bottom line, just before waitUntilFinished.
		strikeLine(gameView, topMiddle, Player.Computer);
		waitUntilFinished(gameView);
	}

	@Override
	public Level getNextLevel() {
		return new Level7();
	}

}
