/*
 * Fifth survival level: a skyscraper ringed by four warehouses, truck and airfield rewards, and a
 * loop that picks one of four strike patterns at random. When no enemy remains, it waits a random
 * delay before the forced strike; otherwise it rolls 1 in divider each pass. The divider starts at
 * 40 and falls by one every fifth strike, down to 10.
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
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Warehouse;

import java.util.ArrayList;
import java.util.List;

public class SurroundLevel5 extends SurroundLevel {

	public SurroundLevel5() {
        super(R.drawable.level_icon4);
	}
	
	@Override
	public String getName() {
		return "SUR05";
	}

	@Override
	public String getDescription(Context context) {
		// Shows SurroundLevel4's first threshold, 50000, with count 4.
		return formatCount(context, 4);
	}

	@Override
	public List buildItems(Context ctx, int width, int height) {
		List sprites = new ArrayList();
		
		Bitmap building = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.building);	
		// Half the building bitmap's width using integer division, so a width of 100 gives 50.
		// This places the warehouses at the four diagonal corners around the central skyscraper.
		final int offset = building.getWidth()/2;
		
		sprites.add(new Skyscraper(ctx, new PointF(width / 2, height / 2), Player.Player1));
		sprites.add(new Warehouse(ctx, new PointF(width / 2 - offset, height / 2 - offset), Player.Player1));
		sprites.add(new Warehouse(ctx, new PointF(width / 2 - offset, height / 2 + offset), Player.Player1));
		sprites.add(new Warehouse(ctx, new PointF(width / 2 + offset, height / 2 - offset), Player.Player1));
		sprites.add(new Warehouse(ctx, new PointF(width / 2 + offset, height / 2 + offset), Player.Player1));
		
		return sprites;
	}

	@Override
	protected Level getPrerequisite() {
		return new SurroundLevel4();
	}

	@Override
	public List<SpawnInfo> getRewards(Context ctx) {
		List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
				
		Bitmap truckIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.truckselected);
		rewards.add(new SpawnInfo(Truck.class, 4, 1, truckIcon));
		
		Bitmap airfieldIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.airfieldselected);
		rewards.add(new SpawnInfo(Airfield.class, 2, 1, airfieldIcon));		
		
		return rewards;
	}

	@Override
	public void play(GameView parent) throws InterruptedException {
		waitWhilePaused(2000, parent);

        int divider = 40;
        int totalEvents = 0;

        while (parent.getGameState() == GameState.Playing)
        {
            boolean strike;
            if (parent.getEnemyCount() == 0)
            {
            	// Passes a random delay of 0 up to 1999 to waitWhilePaused, so the forced strike
            	// is not immediate as it is in SurroundLevel1, 2 and 4.
            	waitWhilePaused((int)((Math.random() * 2000)), parent);
            	strike = true;
            }
            else
            {   
            	strike = ((int)(Math.random() * divider) == 1);
            }

            if (strike)
            {
                // The value runs from 0 to 3, and 0 goes to the default line strike. Each of the
                // four patterns therefore has a 1 in 4 chance.
                int pos = (int)(Math.random() * 4);

                switch (pos)
                {
                    case 1:
                    	strikeRandom(parent, Player.Computer);
                        break;
                    case 2:
                    	strikeTripleRandom(parent, Player.Computer);
                        break;
                    case 3:
                    	strikeWideRandom(parent, Player.Computer);
                        break;
                    default:
                    	strikeLineRandom(parent, Player.Computer);
                        break;
                }

                // Thirty decrements bring divider from 40 down to 10, which happens after 150
                // strikes.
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
		return new int[] { 30000, 70000, 100000 };
	}
	
	@Override
	public Level getNextLevel(){
		return new SurroundLevel6();
	}
}
