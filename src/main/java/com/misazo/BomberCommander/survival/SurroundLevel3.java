/*
 * Third survival level: the same layout with an airfield reward, but with a longer opening wait
 * and strikes along eight edge and corner lines. Unlike the neighbouring levels, a strike is never
 * forced when enemies run out; each pass relies on the random roll alone. The strike rate climbs
 * faster because divider drops by three at a time.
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
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class SurroundLevel3 extends SurroundLevel {

	public SurroundLevel3() {
        super(R.drawable.level_icon2);
	}
	
	@Override
	public String getName() {
		return "SUR03";
	}

	@Override
	public String getDescription(Context context) {
		// Progress text shows SurroundLevel2's first threshold, 100000, with count 2.
		return formatCount(context, 2);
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
		return new SurroundLevel2();
	}

	@Override
	public List<SpawnInfo> getRewards(Context ctx) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
		
		Bitmap airfieldIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.airfieldselected);
		rewards.add(new SpawnInfo(Airfield.class, 3, 1, airfieldIcon));
		
		return rewards;
	}

	@Override
	public void play(GameView parent) throws InterruptedException {
		// The opening wait is 5000, compared with the 2000 used by the other levels in this chain.
		waitWhilePaused(5000, parent);

        int divider = 50;
        int totalEvents = 0;

        while (parent.getGameState() == GameState.Playing)
        {
            boolean strike;
            // There is no enemy-count check here, so with no enemies on screen the next strike
            // still waits on the 1 in divider roll.
            strike = ((int)(Math.random() * divider) == 1);
           
            if (strike)
            {
                // The value runs from 0 to 7, and 0 goes to the default bottomRight. Each of the
                // eight lines therefore has a 1 in 8 chance.
                int pos = (int)(Math.random() * 8);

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
                    case 4:
                    	strikeLine(parent, middleLeft, Player.Computer);
                        break;
                    case 5:
                    	strikeLine(parent, topLeft, Player.Computer);
                        break;
                    case 6:
                    	strikeLine(parent, topRight, Player.Computer);
                        break;
                    case 7:
                    	strikeLine(parent, bottomLeft, Player.Computer);
                        break;
                    default:
                    	strikeLine(parent, bottomRight, Player.Computer);
                        break;
                }

                // Every 5th strike subtracts 3 while divider exceeds 10, giving 50, 47, ..., 11
                // and then 8, where it stays. That is 14 steps over 70 strikes, ending at a 1 in 8
                // chance per pass.
                totalEvents++;

                // attack more often as the game goes on
                if (divider > 10 && totalEvents % 5 == 0)
                    divider -= 3;

            }

            waitWhilePaused(100, parent);
        }
	}

	@Override
	public int[] getScoreThresholds() {
		// These thresholds are lower than SurroundLevel2's, and SurroundLevel4's description shows
		// 10000 from here.
		return new int[] { 10000, 20000, 30000 };
	}
	
	@Override
	public Level getNextLevel(){
		return new SurroundLevel4();
	}
}
