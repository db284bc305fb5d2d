/*
 * Sets up a two-player level with Player1's two sprites on the upper third line and Player2's two
 * on the lower third line. Each wave is a wide strike aimed at a random perimeter point for
 * Player1 and at the reflection of that point for Player2. While the game state is Playing, play
 * calls waitWhilePaused(100) between polls. It forces a wave when no enemies remain and otherwise
 * fires with a chance of 1 in stormTime. spawnWideStrikes picks the points, and the stormTime
 * local to play shrinks after every eighth wave until it reaches 15.
 */
package com.misazo.BomberCommander.levels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameState;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.survival.SurroundLevel;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class HeadToHeadLevel4 extends SurroundLevel{

	public HeadToHeadLevel4() {
		super(R.drawable.level_icon3);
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
	
	/**
	 * Starts a new wave of strikes, mirrored for both players, from a random
	 * perimeter point that is not near the top centre
	 * @param gameView the view to strike on
	 */
	protected void spawnWideStrikes(GameView gameView) {
		RectF bounds = gameView.getBounds();
		float width = bounds.right - bounds.left;
		float height = bounds.bottom - bounds.top;
		// The bitmap is decoded again on every call only to read its width, giving the same
		// padding that buildItems uses.
		Bitmap building = BitmapFactory.decodeResource(gameView.getGameContext().getResources(), R.drawable.building);
		int padding = (int)(building.getWidth() / 2.5d);
		
		PointF p1 =  Level.randomPerimeterPoint(bounds);
		// Redraws while the point is on the top edge (y == 0) and within 3.5 paddings of the
		// centre; with width 480 and padding 40 that rejects top-edge x strictly between 100 and
		// 380.
		while (p1.y == 0 && p1.x < (width / 2 + padding * 3.5d) && p1.x > (width / 2 - padding * 3.5d)) {
			p1 = Level.randomPerimeterPoint(bounds); 
		}
		
		// Reflects p1 through the centre of a width by height area: on 480 by 800, p1 (100, 0)
		// gives p2 (380, 800), so both players get the same shot from opposite sides.
		PointF p2 = new PointF(width - p1.x, height - p1.y);	
		strikeWide(gameView, p1, Player.Player1);
		strikeWide(gameView, p2, Player.Player2);
	}

	@Override
	public String getName() {
		return "H2HL04";
	}

	@Override
	protected Level getPrerequisite() {
		return null;
	}

	@Override
	public List getRewards(Context context) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.warship);
		Bitmap player1Icon = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.warship_red);		
		Bitmap player2Icon = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.warship_green);
		rewards.add(new SpawnInfo(Warship.class, 3, 6, icon, player1Icon, player2Icon));

		return rewards;
	}
	
	@Override
	public void play(GameView gameView) throws InterruptedException {
		waitWhilePaused(2000, gameView);
		int stormTime = 50; // how quickly the storm arrives
		int strikeCount = 0; // number of strikes launched so far
		boolean stormNow = false; // trigger for storm
		
		// Now we play continuously until game over
		while (gameView.getGameState() == GameState.Playing) {
			// The cast value equals 1 with a chance of 1 in stormTime, 1 in 50 at the start; an
			// enemy count of 0 forces a wave on every poll.
			stormNow = gameView.getEnemyCount() == 0 || (int)(Math.random() * stormTime) == 1;
			if (stormNow) {
				this.spawnWideStrikes(gameView);
				strikeCount ++;
			
				// increase strike frequency every so often
				if (stormTime > 15 && strikeCount % 8 == 0) {
					// Going from 50 down to 15 takes 35 reductions, that is 280 waves, after which
					// the chance per poll stays at 1 in 15.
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
