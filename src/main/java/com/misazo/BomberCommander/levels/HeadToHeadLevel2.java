/*
 * Sets up a two-player level with Player1's two sprites on the upper third line and Player2's two
 * on the lower third line, and a play loop that launches paired line strikes. While the game state
 * is Playing, each poll follows a waitWhilePaused(100). An empty board forces a strike after a
 * random pause; otherwise a strike fires with a chance of 1 in stormTime. Each strike sends
 * Player1 and Player2 lines from opposite-named points (middleLeft, middleRight, topMiddle,
 * bottomMiddle), which are fields inherited from SurroundLevel.
 */
package com.misazo.BomberCommander.levels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameState;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.survival.SurroundLevel;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class HeadToHeadLevel2 extends SurroundLevel{

	public HeadToHeadLevel2() {
		super(R.drawable.ic_launcher);
	}
	
	@Override
	public List buildItems(Context context, int width, int height) {
		List sprites = new ArrayList();
		Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		int midpoint = width/2;
		int third = height/3;
		// Padding is the building bitmap width / 2.5, such as 40 for a 100 px bitmap, and each
		// pair sits that far either side of the midpoint.
		int padding = (int)(building.getWidth() / 2.5d);
		//set up buildings for both players
		sprites.add(new Tower(context, new PointF(midpoint + padding, third), 
				Player.Player1));		
		sprites.add(new Hospital(context, new PointF(midpoint - padding, third), 
				Player.Player1));
		sprites.add(new BomberPlayerSprite(context, new PointF(midpoint + padding , 2 * third), 
				Player.Player2));
		sprites.add(new Skyscraper(context, new PointF(midpoint - padding, 2 * third), 
				Player.Player2));
				
		return sprites;
	}
	
	@Override
	public String getName() {
		return "H2HL02";
	}

	@Override
	protected Level getPrerequisite() {
		return null;
	}

	@Override
	public List getRewards(Context context) {
		// There may be more than one of these rewards, so need a list
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.missileselected);
		Bitmap player1Icon = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.missileselected_red);		
		Bitmap player2Icon = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.missileselected_green);
		rewards.add(new SpawnInfo(Missile.class, 4, 1, icon, player1Icon, player2Icon));

		return rewards;
	}
	
	@Override
	public void play(GameView gameView) throws InterruptedException {
		waitWhilePaused(2000, gameView);
		int stormTime = 80; // how quickly the storm arrives
		int strikeCount = 0; // number of strikes launched so far
		boolean stormNow = false; // trigger for storm
		// Now we play continuously until game over
		while (gameView.getGameState() == GameState.Playing) {
			if (gameView.getEnemyCount() == 0) {
				// With no enemies left, a random pause of 0 to 1999 ms comes before the forced
				// strike, so the next wave does not start on the very next poll.
				this.waitWhilePaused((int)(Math.random() * 2000), gameView);
				stormNow = true;
			} else {
				// The cast value equals 1 with a chance of 1 in stormTime, which is 1 in 80 at the
				// start.
				stormNow = (int)(Math.random() * stormTime) == 1;
			}
			if (stormNow) {
				// Values 0, 1 and 2 are equally likely; 1 and the else branch (value 0) both use
				// the left and right points with the players swapped, so horizontal lines come two
				// times in three and vertical lines one time in three.
				int pattern = (int)(Math.random() * 3);
				if (pattern == 1) {
					strikeLine(gameView, middleRight, Player.Player1);
					strikeLine(gameView, middleLeft, Player.Player2);
				} else if (pattern == 2) {
					strikeLine(gameView, bottomMiddle, Player.Player1);
					strikeLine(gameView, topMiddle, Player.Player2);
				} else {
					strikeLine(gameView, middleLeft, Player.Player1);
					strikeLine(gameView, middleRight, Player.Player2);
				}
				strikeCount ++;
			
				// increase strike frequency every so often
				if (stormTime > 30 && strikeCount % 8 == 0) {
					// Every eighth strike lowers stormTime by one until it reaches 30; going from
					// 80 to 30 takes 50 reductions, that is 400 strikes.
					stormTime--;
				}
			}
			waitWhilePaused(100, gameView); // sleep
		}
	}

	/**
	 * Return the score thresholds of this level
	 */
	@Override
	public int[] getScoreThresholds() {
		// Index 0 keeps Java's default of 0; only the second and third thresholds are set.
		int [] scores = new int[3];
		scores[1] = 20000;
		scores[2] = 30000;
		return scores;	
	}

	@Override
	public Level getNextLevel() {
		return null;
	}

	@Override
	public String getDescription(Context context) {
		return "";
	}
	
}
