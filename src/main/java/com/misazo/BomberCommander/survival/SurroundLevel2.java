/*
 * Second survival level: the same three-building layout as the first, a missile reward, and a
 * strike loop that hits along one of four lines chosen at random. The loop runs while the game is
 * Playing. It fires at once when no enemy remains, otherwise by chance, and raises the strike rate
 * every fifth strike. Its description reports progress against the first level's lowest threshold,
 * and it leads to SurroundLevel3.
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
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class SurroundLevel2 extends SurroundLevel {

	public SurroundLevel2() {
        super(R.drawable.ic_launcher);
	}
	
	@Override
	public String getName() {
		return "SUR02";
	}

	@Override
	public String getDescription(Context context) {
		// formatCount reads the prerequisite SurroundLevel1, so the shown score is its first
		// threshold, 10000, with 1 as the count.
		return formatCount(context, 1);
	}

	@Override
	public List buildItems(Context ctx, int width, int height) {
		List sprites = new ArrayList();	
		
		Bitmap building = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.building);
		final int offset = (int)((building.getWidth()) / 2.5);
		
		sprites.add(new Tower(ctx, new PointF(width / 2 + offset, height / 2 - offset), Player.Player1));
		sprites.add(new Hospital(ctx, new PointF(width / 2 - offset, height / 2 - offset), Player.Player1));
		sprites.add(new BomberPlayerSprite(ctx, new PointF(width / 2, height / 2 + offset), Player.Player1));
		return sprites;
	}

	@Override
	protected Level getPrerequisite() {
		return new SurroundLevel1();
	}

	@Override
	public List<SpawnInfo> getRewards(Context ctx) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		
		Bitmap bMissile = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.missileselected);
		rewards.add(new SpawnInfo(Missile.class, 4, 1, bMissile));
		
		return rewards;
	}

	@Override
	public void play(GameView parent) throws InterruptedException {
		waitWhilePaused(2000, parent);

        int divider = 50;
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
            	// A chance of 1 in divider per pass, starting at 1 in 50.
            	strike = ((int)(Math.random() * divider) == 1);
            }

            if (strike)
            {
                // The value runs from 0 to 3, and 0 falls to the default. Each of the four
                // edge-middle lines therefore has a 1 in 4 chance.
                int pos = (int)(Math.random() * 4);

                switch (pos)
                {
                    case 1:
                        strikeLine(parent, topMiddle, Player.Computer);
                        break;
                    case 2:
                    	strikeLine(parent, middleRight, Player.Computer);
                        break;
                    case 3:
                    	strikeLine(parent, bottomMiddle, Player.Computer);
                        break;
                    default:
                    	strikeLine(parent, middleLeft, Player.Computer);
                        break;
                }

                // Every 5th strike lowers divider by one while it exceeds 10. It reaches the floor
                // of 10 after 40 decrements, so 200 strikes.
                totalEvents++;

                // attack more often as the game goes on
                if (divider > 10 && totalEvents % 5 == 0)
                    divider--;

            }

            waitWhilePaused(100, parent);
        }
	}

	@Override
	public int[] getScoreThresholds() {
		// These thresholds are far above the first level's, and SurroundLevel3's description shows
		// 100000 from here.
		return new int[] { 100000, 500000, 1000000 };
	}
	
	@Override
	public Level getNextLevel(){
		return new SurroundLevel3();
	}
}
