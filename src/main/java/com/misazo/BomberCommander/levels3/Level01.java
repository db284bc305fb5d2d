/*
 * Sets up a bonus level that places three Player1 sprites around the screen centre, already
 * damaged, and whose play method runs a fixed timeline of Computer calls and Player1 flares on the
 * GameView. buildItems computes every position from one spacing value read from the building
 * bitmap's width, so the layout follows that drawable as well as the screen size. play passes
 * InterruptedException out to its caller, so an interrupt during any wait ends the sequence at
 * that point. getPrerequisite links back to Level10 of the levels2 package, and getNextLevel leads
 * on to Level02 here.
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
import com.misazo.BomberCommander.levels2.Level10;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;

import java.util.ArrayList;
import java.util.List;

public class Level01 extends Level {

	public Level01() {
		super(R.drawable.level_icon1);
	}

	@Override
	public String getName() {
		return "S02L01";
	}

	@Override
	public String getDescription(Context context) {
		// The other levels in these files call formatCount, but this one builds its description
		// with formatProgress, passing 1 and 10.
		return formatProgress(context, 1, 10);
	}

	@Override
	public List buildItems(Context context, int screenWidth,
			int screenHeight) {
		List result = new ArrayList();

		// spacing between buildings, derived from a reference sprite's width
		Bitmap r = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
		// The width is divided by 2.5 in floating point and then truncated. For example, a
		// 100-pixel bitmap gives 40, and a 101-pixel bitmap also gives 40 because 40.4 is cut
		// down. The bitmap is read only for its width.
		final int distance = (int) (r.getWidth() / 2.5);
		// Tower and hospital sit one distance above the centre and one distance to either side of
		// it, and the bomber sits one distance below. screenWidth / 2 is integer division, so an
		// 801-wide screen with distance 40 puts the tower at x 440.
		Tower tower = new Tower(context, new PointF(screenWidth / 2 + distance,
				screenHeight / 2 - distance), Player.Player1);
		Hospital hospital = new Hospital(context, new PointF(screenWidth / 2
				- distance, screenHeight / 2 - distance), Player.Player1);
		BomberPlayerSprite bomber = new BomberPlayerSprite(context,
				new PointF(screenWidth / 2, screenHeight / 2 + distance), Player.Player1);

		// Each sprite gets damage(90) before it is added to the list, so whatever state that call
		// sets is already in place when the list is returned.
		tower.damage(90);
		hospital.damage(90);
		bomber.damage(90);

		result.add(tower);
		result.add(hospital);
		result.add(bomber);

		return result;
	}

	@Override
	protected Level getPrerequisite() {
		return new Level10();
	}

	@Override
	public List getRewards(Context context) {
		// Truck is the only reward here. Its two integer arguments and the decoded selection
		// bitmap are handed to SpawnInfo as they are.
		List<SpawnInfo> result = new ArrayList<SpawnInfo>();
		result.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.truckselected)));
		return result;
	}

	@Override
	public void play(GameView view) throws InterruptedException {

		// The steps run strictly in order, and each waitWhilePaused holds the sequence before the
		// next call, so changing one delay shifts every later step.
		waitWhilePaused(2000, view);

		// Player1 flares at three fixed points come before the first Computer call, separated from
		// it by the 3000 wait that follows.
		flareAt(view, bottomMiddle, Player.Player1);
		flareAt(view, middleLeft, Player.Player1);
		flareAt(view, middleRight, Player.Player1);

		waitWhilePaused(3000, view);

		strikeTriple(view, topMiddle, Player.Computer);

		waitWhilePaused(4000, view);

		strikeTriple(view, middleLeft, Player.Computer);

		waitWhilePaused(4000, view);

		strikeTriple(view, middleRight, Player.Computer);

		waitWhilePaused(4000, view);

		// Ten strikeTripleRandom calls, each followed by a 2000 wait. The second loop below
		// repeats this pattern with 3000 instead.
		for (int i = 0; i < 10; i++) {
			strikeTripleRandom(view, Player.Computer);
			waitWhilePaused(2000, view);
		}

		waitWhilePaused(4000, view);

		flareAt(view, bottomMiddle, Player.Player1);
		flareAt(view, middleLeft, Player.Player1);
		flareAt(view, middleRight, Player.Player1);

		waitWhilePaused(6000, view);

		strikeTriple(view, topMiddle, Player.Computer);
		strikeTriple(view, bottomMiddle, Player.Computer);

		waitWhilePaused(4000, view);

		for (int i = 0; i < 10; i++) {
			strikeTripleRandom(view, Player.Computer);
			waitWhilePaused(3000, view);
		}

		waitWhilePaused(4000, view);

		// The closing burst issues single strikeAt calls at top and bottom and triples at left and
		// right, with no waits between them, before control passes to waitUntilFinished.
		strikeAt(view, topMiddle, Player.Computer);
		strikeAt(view, bottomMiddle, Player.Computer);

		strikeTriple(view, middleLeft, Player.Computer);
		strikeTriple(view, middleRight, Player.Computer);

		waitUntilFinished(view);
	}

	@Override
	public Level getNextLevel() {
		// A fresh Level02 is created on each call.
		return new Level02();
	}

	@Override
	public boolean isBonus() {
		// This level reports true here, as do Level02 through Level07.
		return true;
	}
}
