/*
 * Sets up a bonus level with a Player1 skyscraper at the screen centre, ringed by four Player1
 * warehouses on the diagonals. Its long scripted Computer sequence is built mainly from wide, line
 * and random variants of bomb and strike calls. Each warehouse is one spacing from the centre on
 * both axes, with the spacing derived from the building bitmap's width. Player1 flares at all four
 * middle points, and later at the two sides, come before the final waves. The rewards add a
 * Warship entry after Truck and Airfield. Level04 is the prerequisite and Level06 comes next.
 */
package com.misazo.BomberCommander.levels3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.SpawnInfo;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Warehouse;

import java.util.ArrayList;
import java.util.List;

public class Level05 extends Level {

	public Level05() {
		// The icon is level_icon4.
		super(R.drawable.level_icon4);
	}

	@Override
	public String getName() {
		return "S02L05";
	}

	@Override
	public String getDescription(Context context) {
		// The description count passed to formatCount is 4.
		return formatCount(context, 4);
	}

	@Override
	public List buildItems(Context context, int screenWidth,
			int screenHeight) {
		List result = new ArrayList();

		// spacing between buildings, derived from a reference sprite's width
		Bitmap r = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// Truncated width over 2.5, so a 100-pixel bitmap gives 40.
		final int distance = (int) (r.getWidth() / 2.5);
		// The skyscraper sits at the integer-divided centre, so an 801x481 screen places it at
		// (400,240).
		result.add(new Skyscraper(context, new PointF(screenWidth / 2,
				screenHeight / 2), Player.Player1));

		// Warehouses fill the four diagonal corners. With 800x480 and distance 40 they sit at
		// (360,200), (360,280), (440,200) and (440,280).
		result.add(new Warehouse(context, new PointF(screenWidth / 2 - distance,
				screenHeight / 2 - distance), Player.Player1));
		result.add(new Warehouse(context, new PointF(screenWidth / 2 - distance,
				screenHeight / 2 + distance), Player.Player1));
		result.add(new Warehouse(context, new PointF(screenWidth / 2 + distance,
				screenHeight / 2 - distance), Player.Player1));
		result.add(new Warehouse(context, new PointF(screenWidth / 2 + distance,
				screenHeight / 2 + distance), Player.Player1));

		return result;
	}

	@Override
	protected Level getPrerequisite() {
		return new Level04();
	}

	@Override
	public List getRewards(Context context) {
		List<SpawnInfo> result = new ArrayList<SpawnInfo>();
		result.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.truckselected)));
		result.add(new SpawnInfo(Airfield.class, 1, 1, BitmapFactory
				.decodeResource(context.getResources(), R.drawable.airfieldselected)));

		// The Warship entry uses the warship drawable rather than a selected variant, and its
		// second integer is 6, where every other entry passes 1.
		result.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory
				.decodeResource(context.getResources(), R.drawable.warship)));

		return result;
	}

	@Override
	public void play(GameView view) throws InterruptedException {

		waitWhilePaused(5000, view);

		// bombWide at top, then at bottom 4000 later.
		bombWide(view, topMiddle, Player.Computer);
		waitWhilePaused(4000, view);
		bombWide(view, bottomMiddle, Player.Computer);
		waitWhilePaused(4000, view);

		// Five rounds alternate bombWideRandom and strikeLineRandom, with a 4000 wait after each.
		// That gives ten calls with a summed delay argument of 40000.
		for (int i = 0; i < 5; i++) {
			bombWideRandom(view, Player.Computer);
			waitWhilePaused(4000, view);
			strikeLineRandom(view, Player.Computer);
			waitWhilePaused(4000, view);
		}

		// Four strikeLine calls, one per middle point, follow the loop directly with no wait
		// between them.
		strikeLine(view, topMiddle, Player.Computer);
		strikeLine(view, bottomMiddle, Player.Computer);
		strikeLine(view, middleLeft, Player.Computer);
		strikeLine(view, middleRight, Player.Computer);

		waitWhilePaused(6000, view);

		// Four flares are issued, then 6000 passes before the four bombLine calls on the same
		// points.
		flareAt(view, bottomMiddle, Player.Player1);
		flareAt(view, topMiddle, Player.Player1);
		flareAt(view, middleLeft, Player.Player1);
		flareAt(view, middleRight, Player.Player1);

		waitWhilePaused(6000, view);

		bombLine(view, topMiddle, Player.Computer);
		bombLine(view, bottomMiddle, Player.Computer);
		bombLine(view, middleLeft, Player.Computer);
		bombLine(view, middleRight, Player.Computer);

		waitWhilePaused(4000, view);

		// The second loop pairs strikeWideRandom with strikeLineRandom for five rounds at 3000.
		for (int i = 0; i < 5; i++) {
			strikeWideRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
			strikeLineRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
		}

		waitWhilePaused(4000, view);

		// The final flares cover only the sides. Just 2000 passes before the last strikeLine
		// calls, and another 2000 before the last bombLine calls.
		flareAt(view, middleLeft, Player.Player1);
		flareAt(view, middleRight, Player.Player1);

		waitWhilePaused(2000, view);

		strikeLine(view, topMiddle, Player.Computer);
		strikeLine(view, bottomMiddle, Player.Computer);
		strikeLine(view, middleLeft, Player.Computer);
		strikeLine(view, middleRight, Player.Computer);

		waitWhilePaused(2000, view);

		bombLine(view, topMiddle, Player.Computer);
		bombLine(view, bottomMiddle, Player.Computer);
		bombLine(view, middleLeft, Player.Computer);
		bombLine(view, middleRight, Player.Computer);

		waitUntilFinished(view);
	}

	@Override
	public Level getNextLevel() {
		return new Level06();
	}

	@Override
	public boolean isBonus() {
		return true;
	}
}
