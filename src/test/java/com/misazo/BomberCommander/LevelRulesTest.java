/*
 * Tests level rules directly on GameView and Level. It checks where the scripted spawn helpers
 * place units, the star ratings, unlocking, the profile's best results, and how sorties are spent
 * and given back. The spawn helpers are private to Level, so the tests reach them by reflection.
 * The still-view setup pauses the script and calls initPoints itself before the helpers are used.
 * Levels whose scripts run have their waits cut to 1 ms. After each test, every view is paused and
 * its script thread interrupted.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.levels.HeadToHeadLevel1;
import com.misazo.BomberCommander.levels2.CampaignLevel1;
import com.misazo.BomberCommander.levels2.CampaignLevel2;
import com.misazo.BomberCommander.levels3.Stage02Level09;
import com.misazo.BomberCommander.sprite.Artillery;
import com.misazo.BomberCommander.sprite.Boat;
import com.misazo.BomberCommander.sprite.Cannon;
import com.misazo.BomberCommander.sprite.Cruiser;
import com.misazo.BomberCommander.sprite.Frigate;
import com.misazo.BomberCommander.sprite.Mine;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Sprite;
import com.misazo.BomberCommander.sprite.Submarine;
import com.misazo.BomberCommander.sprite.Transport;
import com.misazo.BomberCommander.sprite.Truck2;
import com.misazo.BomberCommander.sprite.Vehicle;
import com.misazo.BomberCommander.sprite.Vessel;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.survival.SurroundLevel1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	// real levels whose script waits 1 ms instead of seconds
	static class QuickCampaignLevel1 extends CampaignLevel1 {
		/**
		 * Each scripted wait becomes 1 ms, so the level's whole script runs within a test's time
		 * limit.
		 */
		@Override
		protected void waitWhilePaused(int milliseconds, GameView gameView) throws InterruptedException {
			super.waitWhilePaused(1, gameView);
		}
	}

	static class QuickStage02Level09 extends Stage02Level09 {
		@Override
		protected void waitWhilePaused(int milliseconds, GameView gameView) throws InterruptedException {
			super.waitWhilePaused(1, gameView);
		}
	}

	/**
	 * Each view created here is recorded, so stopScripts can halt its script.
	 */
	private final List<GameView> views = new ArrayList<GameView>();

	@After
	public void stopScripts() throws Exception {
		// The script thread is held in the private field soundThread. Each view is paused first,
		// then the thread is interrupted, so no script keeps adding units after the test.
		Field thread = GameView.class.getDeclaredField("soundThread");
		thread.setAccessible(true);
		for (GameView view : views) {
			view.pause();
			Thread script = (Thread) thread.get(view);
			if (script != null)
				script.interrupt();
		}
	}

	private GameView startView(Level level) {
		// The view is hosted by a plain Activity rather than GameActivity, with a fixed 480 by 800
		// single-player area.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameView view = new GameView(activity);
		view.setLevel(level);
		view.setGameBounds(new Rect(0, 0, 480, 800), GameMode.singlePlayer);
		views.add(view);
		return view;
	}

	private static void call(Level level, String helper, Object... args) throws Exception {
		// The helpers have two shapes: one taking a point (GameView, PointF, Player) and one
		// without (GameView, Player). Three arguments select the first. getDeclaredMethod on Level
		// finds only methods declared in Level itself.
		Class[] types = args.length == 3 ? new Class[] { GameView.class, PointF.class, Player.class }
				: new Class[] { GameView.class, Player.class };
		Method method = Level.class.getDeclaredMethod(helper, types);
		method.setAccessible(true);
		method.invoke(level, args);
	}

	// a level set up in a still view: the script is parked by the pause, the helpers spread with the level's own spacing
	private GameView stillView(Level level) throws Exception {
		GameView view = startView(level);
		view.pause();
		// initPoints is normally run by the level's own setup. It is called here so the spawn
		// helpers have their points while the script stays paused.
		Method init = Level.class.getDeclaredMethod("initPoints", GameView.class);
		init.setAccessible(true);
		init.invoke(level, view);
		return view;
	}

	private static List<Sprite> units(GameView view) {
		synchronized (view.layers) {
			// Layer 3 holds the units the helpers spawn.
			return new ArrayList<Sprite>(view.layers.get(3));
		}
	}

	/**
	 * Turns positions into sorted "x,y" strings, so two sets of points compare regardless of
	 * order. The floats are compared as printed, so a match needs the exact coordinates.
	 */
	private static List<String> places(List<Sprite> sprites) {
		List<String> list = new ArrayList<String>();
		for (Sprite sprite : sprites)
			list.add(sprite.getPosition().x + "," + sprite.getPosition().y);
		Collections.sort(list);
		return list;
	}

	private static List<String> places(float... xy) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < xy.length; i += 2)
			list.add(xy[i] + "," + xy[i + 1]);
		Collections.sort(list);
		return list;
	}

	/**
	 * Each expected point must take a different sprite within 3 px on both axes. A matched sprite
	 * is removed, so three expected copies of one point need three sprites there. Sprites left
	 * over fail the check.
	 */
	private static void assertNear(List<Sprite> sprites, float... xy) {
		List<Sprite> left = new ArrayList<Sprite>(sprites);
		for (int i = 0; i < xy.length; i += 2) {
			Sprite match = null;
			for (Sprite sprite : left)
				if (Math.abs(sprite.getPosition().x - xy[i]) <= 3 && Math.abs(sprite.getPosition().y - xy[i + 1]) <= 3)
					match = sprite;
			assertNotNull("nothing at " + xy[i] + "," + xy[i + 1] + " among " + places(sprites), match);
			left.remove(match);
		}
		assertTrue(left.isEmpty());
	}

	private static int count(List<Sprite> sprites, Class kind) {
		// Only the exact class counts, so subclasses of kind are not included.
		int n = 0;
		for (Sprite sprite : sprites)
			if (sprite.getClass() == kind)
				n++;
		return n;
	}

	/**
	 * Polls every 5 ms and fails after 4 s.
	 */
	private static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 4000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
	}

	@Test
	public void campaignScriptSpawnsAtItsNamedPointsAndEndsInWin() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PlayerProfile profile = new PlayerProfile(context);
		// Marks the rewards so no new-unit notice pauses the game before the script starts.
		for (Object reward : new CampaignLevel1().getRewards(context))
			profile.markAwarded(((SpawnInfo) reward).getKey());
		Intent intent = new Intent(context, GameActivity.class);
		intent.putExtra("LEVEL_INFO", new QuickCampaignLevel1());
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		final GameView view = activity.gameView;
		views.add(view);

		await("the script's ten boats", () -> units(view).size() == 10);
		List<Sprite> boats = units(view);
		RectF area = view.getBounds();
		float w = area.width(), h = area.height();
		assertEquals(10, count(boats, Boat.class));
		// the game's timer may have moved them by one step
		assertNear(boats, w / 2, h, w / 2, h, w / 2, h, w / 2, 0, w / 2, 0, w / 2, 0,
				0, 0, w, 0, w, h / 2, 0, h / 2);

		// Removing every boat lets the script end with the building standing, which wins the
		// level.
		for (Sprite boat : boats)
			view.removeSprite(boat);
		await("the end-of-level dialog", () -> {
			// Idling inside the poll lets the main looper show the dialog that the script's thread
			// queued.
			shadowOf(Looper.getMainLooper()).idle();
			return ShadowDialog.getLatestDialog() != null;
		});
		assertEquals(GameState.GameOverWin, view.getGameState());
		assertTrue(profile.isCompleted("S01L01"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.state_gameover_win), shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void eachAtHelperSendsItsKindFromThePointToTheRightSide() throws Exception {
		Level level = new HeadToHeadLevel1();
		GameView view = stillView(level);
		RectF area = view.getBounds();
		PointF top = new PointF(area.width() / 2, 0);
		PointF bottom = new PointF(area.width() / 2, area.height());
		// Player1's buildings stand in the upper third, Player2's in the lower third
		Object[][] attackers = { { "strikeAt", Boat.class }, { "bombAt", Transport.class }, { "blastAt", Cruiser.class },
				{ "rocketAt", Artillery.class }, { "missileAt", Truck2.class }, { "mineAt", Frigate.class },
				{ "flameAt", Submarine.class } };
		for (Object[] attacker : attackers) {
			String name = (String) attacker[0];
			// Clears the layer before each helper, so each spawn is counted alone.
			view.layers.get(3).clear();
			call(level, name, view, top, Player.Player1);
			List<Sprite> spawned = units(view);
			assertEquals(name, 1, spawned.size());
			Vessel vessel = (Vessel) spawned.get(0);
			assertSame(name, attacker[1], vessel.getClass());
			assertEquals(name, places(top.x, top.y), places(spawned));
			assertEquals(name, Player.Player1, vessel.getPlayer());
			assertEquals(name, Player.Player2, vessel.getTarget().getPlayer());
		}
		// These two helpers spawn Vehicles instead. Each is owned by a Player1 unit and starts at
		// the bottom middle.
		Object[][] helpers = { { "flareAt", Mine.class }, { "beaconAt", Cannon.class } };
		for (Object[] helper : helpers) {
			String name = (String) helper[0];
			view.layers.get(3).clear();
			call(level, name, view, bottom, Player.Player1);
			List<Sprite> spawned = units(view);
			assertEquals(name, 1, spawned.size());
			Vehicle vehicle = (Vehicle) spawned.get(0);
			assertSame(name, helper[1], vehicle.getClass());
			assertEquals(name, places(bottom.x, bottom.y), places(spawned));
			assertEquals(name, Player.Player1, vehicle.getOwner().getPlayer());
		}
	}

	@Test
	public void lineTripleAndWideSpreadAlongAndBeyondTheEdge() throws Exception {
		Level level = new CampaignLevel1();
		GameView view = stillView(level);
		RectF area = view.getBounds();
		float w = area.width(), h = area.height();
		// The bomb bitmap's width is the spacing unit. For example, a 20 px bomb gives a step of
		// 40 and a spread of 60.
		int bomb = BitmapFactory.decodeResource(view.getGameContext().getResources(), R.drawable.bomb).getWidth();
		float spread = bomb * 3, step = bomb * 2;

		// at a corner the line turns onto the next edge
		call(level, "mineLine", view, new PointF(0, 0), Player.Computer);
		assertEquals(places(2 * step, 0, step, 0, 0, 0, 0, step, 0, 2 * step), places(units(view)));
		assertEquals(5, count(units(view), Frigate.class));

		view.layers.get(3).clear();
		// On the right edge, three mines stand one spread apart, centered on the given point.
		call(level, "mineTriple", view, new PointF(w, h / 2), Player.Computer);
		assertEquals(places(w, h / 2 - spread, w, h / 2, w, h / 2 + spread), places(units(view)));

		view.layers.get(3).clear();
		// Seven mines in three rows reach above the top edge: two at y = 0, three at half a step
		// above it, and two at a full step above it.
		call(level, "mineWide", view, new PointF(w / 2, 0), Player.Computer);
		assertEquals(places(w / 2 - spread / 2, 0, w / 2 + spread / 2, 0,
				w / 2 - spread, -step / 2, w / 2, -step / 2, w / 2 + spread, -step / 2,
				w / 2 - spread / 2, -step, w / 2 + spread / 2, -step), places(units(view)));
		assertEquals(7, count(units(view), Frigate.class));

		view.layers.get(3).clear();
		// Five boats sit one step apart along the bottom edge, centered on the given point.
		call(level, "strikeLine", view, new PointF(w / 2, h), Player.Computer);
		assertEquals(places(w / 2 - 2 * step, h, w / 2 - step, h, w / 2, h, w / 2 + step, h, w / 2 + 2 * step, h),
				places(units(view)));
		assertEquals(5, count(units(view), Boat.class));
	}

	@Test
	public void randomHelpersSpawnOnThePerimeter() throws Exception {
		Level level = new CampaignLevel1();
		GameView view = stillView(level);
		RectF area = view.getBounds();
		float w = area.width(), h = area.height();
		// Twenty rounds sample the random choices. Each strike and line spawn must lie inside the
		// area and on one of its four edges. The wide pattern reaches past the edge, so only its
		// count is checked.
		for (int i = 0; i < 20; i++) {
			view.layers.get(3).clear();
			call(level, "strikeRandom", view, Player.Computer);
			call(level, "mineLineRandom", view, Player.Computer);
			List<Sprite> spawned = units(view);
			assertEquals(1, count(spawned, Boat.class));
			assertEquals(5, count(spawned, Frigate.class));
			for (Sprite sprite : spawned) {
				PointF p = sprite.getPosition();
				assertTrue(p.toString(), p.x >= 0 && p.x <= w && p.y >= 0 && p.y <= h
						&& (p.x == 0 || p.x == w || p.y == 0 || p.y == h));
			}
			view.layers.get(3).clear();
			call(level, "mineWideRandom", view, Player.Computer);
			assertEquals(7, count(units(view), Frigate.class));
		}
	}

	@Test
	public void stage2Level9SendsItsBeaconsToThePlayersCity() throws Exception {
		// The script runs in a view built without GameActivity, and the test waits until all five
		// beacons are out.
		final GameView view = startView(new QuickStage02Level09());
		await("the level's five beacons", () -> count(units(view), Cannon.class) == 5);
		for (Sprite sprite : units(view))
			if (sprite instanceof Cannon)
				assertEquals(Player.Player1, ((Cannon) sprite).getOwner().getPlayer());
	}

	@Test
	public void starsFollowTheShareSunkInTheCampaignAndTheScoreInSurvival() {
		Level campaign = new CampaignLevel1();
		// For the campaign, the star count follows the share sunk: 9/10 (90%) gives 3, 89/100 and
		// 7/10 give 2, and 69/100 gives 1. A false first argument gives 0 even for 10/10.
		assertEquals(3, campaign.starRating(true, 0, 9, 10));
		assertEquals(2, campaign.starRating(true, 0, 89, 100));
		assertEquals(2, campaign.starRating(true, 0, 7, 10));
		assertEquals(1, campaign.starRating(true, 0, 69, 100));
		assertEquals(0, campaign.starRating(false, 0, 10, 10));

		Level survival = new SurroundLevel1();
		// Survival stars follow the score alone: 10000 gives 1, 30000 gives 2, and 50000 gives 3.
		// Each value one below a threshold gives the lower count.
		assertEquals(0, survival.starRating(true, 9999, 0, 0));
		assertEquals(1, survival.starRating(true, 10000, 0, 0));
		assertEquals(1, survival.starRating(true, 29999, 0, 0));
		assertEquals(2, survival.starRating(true, 30000, 0, 0));
		assertEquals(2, survival.starRating(true, 49999, 0, 0));
		assertEquals(3, survival.starRating(true, 50000, 0, 0));
	}

	@Test
	public void levelOpensWhenItsPrerequisiteIsCompleted() {
		Context context = RuntimeEnvironment.getApplication();
		PlayerProfile profile = new PlayerProfile(context);
		assertTrue(new CampaignLevel1().isAvailable(context));
		assertFalse(new CampaignLevel2().isAvailable(context));
		// A saved result that is not completed leaves the next level locked. Only a completed
		// result opens it. The level after that stays locked.
		profile.saveResult("S01L01", 500, 0, false);
		assertFalse(new CampaignLevel2().isAvailable(context));
		profile.saveResult("S01L01", 500, 1, true);
		assertTrue(new CampaignLevel2().isAvailable(context));
		assertFalse(new CampaignLevel2().getNextLevel().isAvailable(context));
	}

	@Test
	public void profileKeepsTheBestResult() {
		Context context = RuntimeEnvironment.getApplication();
		PlayerProfile profile = new PlayerProfile(context);
		// The best result is kept in each field. Stars never drop (3 stays 3 after saving 1, then
		// 2), and completion stays true. The score in the BomberCommander preferences keeps 800
		// over 200 but takes 900.
		profile.saveResult("S01L03", 800, 3, true);
		profile.saveResult("S01L03", 200, 1, false);
		assertEquals(3, profile.getStars("S01L03"));
		assertTrue(profile.isCompleted("S01L03"));
		assertEquals(800, context.getSharedPreferences("BomberCommander", Context.MODE_PRIVATE).getInt("S01L03.score", 0));
		profile.saveResult("S01L03", 900, 2, true);
		assertEquals(3, profile.getStars("S01L03"));
		assertEquals(900, context.getSharedPreferences("BomberCommander", Context.MODE_PRIVATE).getInt("S01L03.score", 0));
	}

	@Test
	public void sortiesAreSpentAndGivenBackUpToTheirMaximum() {
		// With a maximum of 2 and 1 unit per sortie, a third consume stays at 0 and a third
		// restore stays at 2.
		SpawnInfo trucks = new SpawnInfo(Truck2.class, 2, 1, null);
		trucks.consume();
		trucks.consume();
		trucks.consume();
		assertEquals(0, trucks.getCount());
		trucks.restore();
		assertEquals(1, trucks.getCount());
		trucks.restore();
		trucks.restore();
		assertEquals(2, trucks.getCount());

		// A warship sortie sends 6 ships. The slot gains its sortie back only on the 6th restore,
		// and never rises above the maximum of 1.
		SpawnInfo warships = new SpawnInfo(Warship.class, 1, 6, null);
		warships.consume();
		for (int i = 0; i < 5; i++)
			warships.restore();
		assertEquals(0, warships.getCount());
		warships.restore();
		assertEquals(1, warships.getCount());
		for (int i = 0; i < 12; i++)
			warships.restore();
		assertEquals(1, warships.getCount());
	}

	@Test
	public void warshipSortieComesBackWhenItsShipsLeaveTheField() throws Exception {
		GameView view = startView(new Stage02Level09());
		SpawnInfo warships = view.spawns.get(2);
		assertSame(Warship.class, warships.getUnitClass());
		// 10 px below the play area is the panel. With three slots of 160 px across 480, x = 400
		// falls in the third slot, the warships.
		float panelY = view.getBounds().bottom + 10;
		// The events go straight to onTouchEvent, without dispatching through the view tree.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, panelY, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 300, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 300, 0));
		// One tap spends the whole sortie, putting six warships on layer 6.
		assertEquals(0, warships.getCount());
		assertEquals(6, count(new ArrayList<Sprite>(view.layers.get(6)), Warship.class));

		for (int i = 0; i < 2000 && count(new ArrayList<Sprite>(view.layers.get(6)), Warship.class) > 0; i++) {
			// Setting drawing to false stands in for a screen draw, so every update call advances
			// a frame. The loop runs for up to 2000 frames.
			view.drawing = false;
			view.update();
		}
		assertEquals(0, count(new ArrayList<Sprite>(view.layers.get(6)), Warship.class));
		// Once all six ships have left, the sortie is counted as one returned.
		assertEquals(1, warships.getCount());
	}
}
