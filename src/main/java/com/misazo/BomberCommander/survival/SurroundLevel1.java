/*
 * Defines the first survival level: three player buildings around the screen centre, a truck
 * reward, and a loop that fires random strikes for the computer until the game leaves the Playing
 * state. In each pass a strike comes by chance, or at once when there are no enemies, and strikes
 * grow more frequent as more are fired. It has no prerequisite and leads to SurroundLevel2.
 */
package com.misazo.BomberCommander.survival;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameState;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class SurroundLevel1 extends SurroundLevel {

	public SurroundLevel1() {
        super(R.drawable.level_icon1);
	}
	
	@Override
	public String getName() {
		return "SUR01";
	}

	@Override
	public String getDescription(Context context) {
		return "";
	}

	@Override
	public List buildItems(Context ctx, int width, int height) {
		List sprites = new ArrayList();	
		
		Bitmap building = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.building);
		// Spacing scales with the building bitmap's width. A width of 100 gives an offset of 40
		// (truncated), so the tower sits above-right of centre, the hospital above-left and the
		// bomber below.
		final int offset = (int)((building.getWidth()) / 2.5);
		
		sprites.add(new Tower(ctx, new PointF(width / 2 + offset, height / 2 - offset), Player.Player1));
		sprites.add(new Hospital(ctx, new PointF(width / 2 - offset, height / 2 - offset), Player.Player1));
		sprites.add(new BomberPlayerSprite(ctx, new PointF(width / 2, height / 2 + offset), Player.Player1));
		return sprites;
	}

	@Override
	protected Level getPrerequisite() {
		// Null marks the first level of the chain, and getDescription returns an empty string
		// instead of calling formatCount, which reads the prerequisite.
		return null;
	}

	@Override
	public List<SpawnInfo> getRewards(Context ctx) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		
		Bitmap truckIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.truckselected);
		rewards.add(new SpawnInfo(Truck.class, 6, 1, truckIcon));
		
		return rewards;
	}

	@Override
	public void play(GameView parent) throws InterruptedException {
        waitWhilePaused(2000, parent);

        int divider = 30;
        int totalEvents = 0;

        while (parent.getGameState() == GameState.Playing)
        {
            boolean strike;
            if (parent.getEnemyCount() == 0)
            {
               strike = true;
            }
            else
            {   
            	// True only when the random value falls in [1/divider, 2/divider), so the chance
            	// is 1 in divider per pass, starting at 1 in 30.
            	strike = ((int)(Math.random() * divider) == 1);
            }

            if (strike)
            {
                strikeRandom(parent, Player.Computer);
                // Every 8th strike lowers divider by one until it reaches 7. That takes 23
                // decrements, so 184 strikes.
                totalEvents++;
                // attack more often as the game goes on
                if (divider > 7 && totalEvents % 8 == 0)
                    divider--;
            }

            waitWhilePaused(100, parent);
        }
	}

	@Override
	public int[] getScoreThresholds() {
		return new int[] { 10000, 30000, 50000 };
	}
	
	@Override
	public Level getNextLevel(){
		return new SurroundLevel2();
	}
}
