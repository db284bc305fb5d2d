/*
 * Defines the third campaign level, reached from CampaignLevel2 and leading to CampaignLevel4. It
 * places three Player1 buildings in a triangle around the centre. play mixes strikeTriple at the
 * inherited edge points with bursts of strikeRandom, then ends with four simultaneous strikes
 * before waitUntilFinished. The description comes from formatCount with 2.
 */
package com.misazo.BomberCommander.levels2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class CampaignLevel3 extends Level {

	public CampaignLevel3() {
		super(R.drawable.level_icon2);
	}
	
	@Override
	public String getName() {
		return "S01L03";
	}

	@Override
	public String getDescription(Context context) {
		return formatCount(context, 2);
	}

	@Override
	public List buildItems(Context context, int x, int y) {
		List items = new ArrayList();
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// Truncating width / 2.5 gives, for a building width of 100, a distance of 40.
		int distance = (int) (bmp.getWidth() / 2.5);
		
		// With x 800, y 1200 and distance 40, the Tower sits at (440,560), the Hospital at
		// (360,560) and the BomberPlayerSprite at (400,640): two buildings above the centre and
		// one below.
		items.add(new Tower(context, new PointF((x / 2) + distance, (y / 2) - distance), Player.Player1));
		items.add(new Hospital(context, new PointF((x / 2) - distance, (y / 2) - distance), Player.Player1));
		items.add(new BomberPlayerSprite(context, new PointF(x / 2, (y / 2) + distance), Player.Player1));
		
		return items;
	}

	@Override
	protected Level getPrerequisite() {
		return new CampaignLevel2();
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
		strikeTriple(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, gameView);
		strikeTriple(gameView, topMiddle, Player.Computer);
		waitWhilePaused(4000, gameView);
		strikeTriple(gameView, middleLeft, Player.Computer);
		waitWhilePaused(4000, gameView);
		strikeTriple(gameView, middleRight, Player.Computer);
		waitWhilePaused(4000, gameView);
		// Ten single random strikes, each followed by a wait of 1000, form the fastest
		// single-strike run in this level.
		for (int i = 0; i < 10; i++) {
			strikeRandom(gameView, Player.Computer);
			waitWhilePaused(1000, gameView);
		}
		waitWhilePaused(4000, gameView);
		strikeTriple(gameView, topMiddle, Player.Computer);
		waitWhilePaused(2000, gameView);
		strikeTriple(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, gameView);
		// Each of the five iterations fires two random strikes together before waiting 2000, so
		// ten strikes arrive in five pairs.
		for (int i = 0; i < 5; i++) {
			strikeRandom(gameView, Player.Computer);
			strikeRandom(gameView, Player.Computer);
			waitWhilePaused(2000, gameView);
		}
		waitWhilePaused(4000, gameView);
		strikeTriple(gameView, topMiddle, Player.Computer);
		waitWhilePaused(2000, gameView);
		strikeTriple(gameView, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, gameView);
		// The final four calls have no waits between them: two single strikes at top and bottom
		// and two triples at the sides all start at once.
		strikeAt(gameView, topMiddle, Player.Computer);
		strikeAt(gameView, bottomMiddle, Player.Computer);
		strikeTriple(gameView, middleLeft, Player.Computer);
		strikeTriple(gameView, middleRight, Player.Computer);
		waitUntilFinished(gameView);
	}

	@Override
	public Level getNextLevel() {
		return new CampaignLevel4();
	}

}
