/*
 * Runs whole game flows under Robolectric: script-spawned attacks, touch deployment from the spawn
 * panel, sorties that return, wins and losses with stars saved in PlayerProfile, pause, resume and
 * restart, and the slave view applying the host's frame updates. The helpers start an activity,
 * copy a sprite layer under the view's lock, filter it by class, and inject touches. Frames
 * advance in two ways: by the real timer while the test keeps drawing, or one at a time through
 * step. tearDown destroys whichever controller was stored last.
 */
package com.misazo.BomberCommander;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.levels.EndlessLevel;
import com.misazo.BomberCommander.levels.HeadToHeadLevel1;
import com.misazo.BomberCommander.levels2.CampaignLevel1;
import com.misazo.BomberCommander.levels2.CampaignLevel2;
import com.misazo.BomberCommander.levels2.CampaignLevel5;
import com.misazo.BomberCommander.levels2.Level9;
import com.misazo.BomberCommander.messages.FrameUpdateRequest;
import com.misazo.BomberCommander.sprite.Aircraft;
import com.misazo.BomberCommander.sprite.Bomb;
import com.misazo.BomberCommander.sprite.Boat;
import com.misazo.BomberCommander.sprite.Explosion;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Rock;
import com.misazo.BomberCommander.sprite.Sprite;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Vessel;
import com.misazo.BomberCommander.sprite.building.Building;
import com.misazo.BomberCommander.sprite.building.Tower;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	/**
	 * Holds the activity started last, so tearDown can shut down whichever test ran.
	 */
	private ActivityController<?> controller;

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/**
	 * When awarded is true, each reward's key is marked in the profile first. The tests that pass
	 * true expect the game to be Playing at once, while the test that passes false finds it Paused
	 * behind a notice.
	 */
	private GameActivity start(Level level, boolean awarded) {
		if (awarded) {
			PlayerProfile profile = new PlayerProfile(RuntimeEnvironment.getApplication());
			for (Object spawn : level.getRewards(RuntimeEnvironment.getApplication()))
				profile.markAwarded(((SpawnInfo) spawn).getKey());
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra("LEVEL_INFO", level);
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, intent);
		controller = c;
		// setup takes the activity through create, start and resume, so the game view is laid out
		// and running when it is returned.
		return c.setup().get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as showing or dismissing dialogs and
		// their state changes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// what the screen does after postInvalidate: draw the view, which lets the next frame run
	private static void draw(AbstractGameView view) {
		// The bitmap has the view's own size, so the whole view is drawn.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static void step(GameView view) {
		draw(view);
		// update runs one frame on the test thread. Frames therefore advance at the test's pace
		// and do not depend on the timer.
		view.update();
	}

	private static List<Sprite> layer(AbstractGameView view, int kind) {
		// The script and timer threads add and remove sprites at the same time. The copy is made
		// under the same lock and can then be scanned freely.
		synchronized (view.layers) {
			return new ArrayList<Sprite>(view.layers.get(kind));
		}
	}

	private static <T> List<T> ofClass(AbstractGameView view, int kind, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Sprite sprite : layer(view, kind))
			if (type.isInstance(sprite))
				found.add(type.cast(sprite));
		return found;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event uses the same time for down and event, and meta state 0. It is recycled after
		// dispatch because obtain takes it from a shared pool.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void campaignLevelRunsTimerAndScriptUntilBuildingsAreHit() throws Exception {
		// Rewards are not marked here, so the new-unit notice appears and the game starts Paused.
		GameActivity activity = start(new CampaignLevel1(), false);
		GameView view = activity.gameView;
		List<Building> buildings = ofClass(view, 0, Building.class);
		assertEquals(1, buildings.size());
		// At the start, the HUD health equals the capacity, which must be positive.
		int full = view.player1Capacity;
		assertTrue(full > 0);
		assertEquals(full, view.player1Health);

		// the new unit notice holds the game until it is dismissed
		assertEquals(GameState.Paused, view.getGameState());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		notice.dismiss();
		idle();
		assertEquals(GameState.Playing, view.getGameState());

		// the script thread sends the first attack
		Vessel boat = null;
		// Polls layer 3 for up to 5 s, because the attack comes from the level's own script
		// thread.
		long deadline = System.currentTimeMillis() + 5000;
		while (boat == null && System.currentTimeMillis() < deadline) {
			List<Vessel> boats = ofClass(view, 3, Vessel.class);
			if (!boats.isEmpty())
				boat = boats.get(0);
			else
				Thread.sleep(20);
		}
		assertNotNull("script spawned no attack", boat);
		assertEquals(Player.Computer, boat.getPlayer());

		// the frame timer moves it while the screen keeps drawing
		PointF before = boat.getPosition();
		deadline = System.currentTimeMillis() + 3000;
		// equals(x, y) compares against the coordinates saved before the wait. The loop keeps
		// drawing, because the timer's next frame waits on a draw.
		while (boat.getPosition().equals(before.x, before.y) && System.currentTimeMillis() < deadline) {
			draw(view);
			Thread.sleep(20);
		}
		assertFalse("timer did not move the boat", boat.getPosition().equals(before.x, before.y));

		// the boat's bombs hit the building and the HUD health falls
		for (int i = 0; i < 500 && view.player1Health == full; i++)
			step(view);
		assertTrue(view.player1Health < full);
		// With one building, the HUD health must be exactly that building's health.
		assertEquals(buildings.get(0).getHealth(), view.player1Health);
		assertEquals(GameState.Playing, view.getGameState());
	}

	@Test
	public void touchDropsTruckAndDragPlacesMissile() {
		GameActivity activity = start(new CampaignLevel5(), true);
		GameView view = activity.gameView;
		assertEquals(GameState.Playing, view.getGameState());
		// With CampaignLevel5's rewards marked, slot 0 holds trucks and slot 1 holds missiles.
		SpawnInfo trucks = view.spawns.get(0);
		SpawnInfo missiles = view.spawns.get(1);
		assertEquals(Truck.class, trucks.getUnitClass());
		assertEquals(Missile.class, missiles.getUnitClass());
		int truckCount = trucks.getCount();

		// truck slot is selected: a tap in the play area drops a truck for Player1
		touch(view, MotionEvent.ACTION_DOWN, 60, 60);
		touch(view, MotionEvent.ACTION_UP, 60, 60);
		List<Truck> dropped = ofClass(view, 6, Truck.class);
		assertEquals(1, dropped.size());
		assertEquals(Player.Player1, dropped.get(0).getPlayer());
		assertEquals(Player.Player1, dropped.get(0).getMarker().getPlayer());
		assertEquals(truckCount - 1, trucks.getCount());

		// tap the missile slot in the panel, then drag a path across the play area
		int panelY = view.bounds.top + view.height + 10;
		// With two slots, each covers half the width, so x = 3/4 of the width falls in the second
		// slot. For example, with a width of 320, x is 240 and each slot is 160 wide, so 240/160
		// gives index 1.
		touch(view, MotionEvent.ACTION_DOWN, view.width * 3 / 4, panelY);
		assertSame(missiles, view.spawns.get(view.selectedIndex));
		int missileCount = missiles.getCount();
		// A drag from (40, 100) to (200, 200) places one missile. Its path aircraft must end at
		// the drag's last point.
		touch(view, MotionEvent.ACTION_DOWN, 40, 100);
		touch(view, MotionEvent.ACTION_MOVE, 120, 150);
		touch(view, MotionEvent.ACTION_MOVE, 200, 200);
		touch(view, MotionEvent.ACTION_UP, 200, 200);
		List<Missile> placed = ofClass(view, 6, Missile.class);
		assertEquals(1, placed.size());
		assertEquals(Player.Player1, placed.get(0).getPlayer());
		assertEquals(missileCount - 1, missiles.getCount());
		// The path is looked up on whatever layer the missile's marker reports.
		List<Aircraft> paths = ofClass(view, placed.get(0).getMarker().getLayer(), Aircraft.class);
		assertEquals(1, paths.size());
		assertEquals(200f, paths.get(0).getDestination().x, 0.01f);
		assertEquals(200f, paths.get(0).getDestination().y, 0.01f);
	}

	@Test
	public void truckBombsItsMarkAndItsSortieReturnsWhenItLeavesTheField() {
		GameActivity activity = start(new CampaignLevel1(), true);
		GameView view = activity.gameView;
		SpawnInfo trucks = view.spawns.get(0);
		touch(view, MotionEvent.ACTION_DOWN, 60, 60);
		Truck truck = ofClass(view, 6, Truck.class).get(0);
		// A dropped truck leaves its target mark, a Rock, on layer 2.
		Rock mark = truck.getMarker();
		assertTrue(layer(view, 2).contains(mark));
		assertEquals(trucks.getMaxCount() - 1, trucks.getCount());
		boolean exploded = false;
		// Steps up to 300 frames while the truck stays on layer 6. Each frame it checks for an
		// explosion exactly at the mark.
		for (int i = 0; i < 300 && layer(view, 6).contains(truck); i++) {
			step(view);
			for (Explosion explosion : ofClass(view, 5, Explosion.class))
				exploded |= explosion.getPosition().equals(mark.getPosition().x, mark.getPosition().y);
		}
		assertTrue("no explosion at the mark", exploded);
		assertFalse(layer(view, 2).contains(mark));
		assertFalse("truck never left the field", layer(view, 6).contains(truck));
		// After the truck leaves, its sortie is back and the slot is full again.
		assertEquals(trucks.getMaxCount(), trucks.getCount());
	}

	@Test
	public void nothingIsDeployedFromAnEmptySlotOrByADragLeavingThePlayArea() {
		GameActivity activity = start(new CampaignLevel5(), true);
		GameView view = activity.gameView;
		SpawnInfo trucks = view.spawns.get(0);
		SpawnInfo missiles = view.spawns.get(1);
		// Empties the truck slot so the next tap has nothing to deploy.
		while (trucks.getCount() > 0)
			trucks.consume();
		touch(view, MotionEvent.ACTION_DOWN, 60, 60);
		assertTrue(ofClass(view, 6, Truck.class).isEmpty());
		assertTrue(layer(view, 2).isEmpty());

		int panelY = view.bounds.top + view.height + 10;
		touch(view, MotionEvent.ACTION_DOWN, view.width * 3 / 4, panelY);
		int count = missiles.getCount();
		touch(view, MotionEvent.ACTION_DOWN, 40, 100);
		// The drag ends in the panel, outside the play area, so no missile may be placed and none
		// is spent.
		touch(view, MotionEvent.ACTION_MOVE, 40, panelY);
		touch(view, MotionEvent.ACTION_UP, 40, panelY);
		// A tap without any drag must not place a missile either.
		touch(view, MotionEvent.ACTION_DOWN, 40, 100);
		touch(view, MotionEvent.ACTION_UP, 40, 100);
		assertTrue(ofClass(view, 6, Missile.class).isEmpty());
		assertTrue(layer(view, 2).isEmpty());
		assertEquals(count, missiles.getCount());
	}

	@Test
	public void panelTapAtTheRightEdgeSelectsTheLastSlotOnHostAndSlave() {
		// three slots in a panel whose width is no multiple of three
		GameView view = start(new Level9(), true).gameView;
		assertEquals(3, view.spawns.size());
		assertTrue(view.width % 3 != 0);
		// The panel's width is not a multiple of three, so a plain division can overshoot. For
		// example, with a width of 320, 320/3 rounds down to 106, and 319/106 is 3, one past the
		// last slot. The rightmost pixel must still select index 2.
		touch(view, MotionEvent.ACTION_DOWN, view.width - 1, view.bounds.top + view.height + 10);
		assertEquals(2, view.selectedIndex);
		// The host game is destroyed before the slave is built, so only one game runs. controller
		// is then replaced, so tearDown handles the slave.
		controller.pause().stop().destroy();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlaveGameActivity.class);
		intent.putExtra("LEVEL_INFO", new EndlessLevel());
		// The slave takes its play area from the SCREEN_AREA extra, here 320 by 420.
		intent.putExtra("SCREEN_AREA", new Rect(0, 0, 320, 420));
		ActivityController<SlaveGameActivity> c = Robolectric.buildActivity(SlaveGameActivity.class, intent);
		controller = c;
		SlaveGameView slave = c.setup().get().gameView;
		assertEquals(3, slave.spawns.size());
		touch(slave, MotionEvent.ACTION_DOWN, slave.width - 1, slave.bounds.top + slave.height + 10);
		assertEquals(2, slave.selectedIndex);
	}

	@Test
	public void allBuildingsFallingLosesWithNoStars() {
		GameActivity activity = start(new CampaignLevel1(), true);
		GameView view = activity.gameView;
		Building building = ofClass(view, 0, Building.class).get(0);
		// Leaves the only building at 1 health, so any hit ends the game.
		building.damage(building.getMaxHealth() - 1);
		PointF at = building.getPosition();
		// The bomb starts 30 px below the building and is aimed at it.
		view.addSprite(new Bomb(activity, new PointF(at.x, at.y + 30), building, Player.Computer));
		for (int i = 0; i < 20 && view.getGameState() == GameState.Playing; i++)
			step(view);
		// Lets the game-over dialog that the lost state queued on the main looper appear.
		idle();
		assertEquals(0, building.getHealth());
		assertEquals(0, view.player1Health);
		assertEquals(GameState.GameOverLose, view.getGameState());
		assertTrue(latestMessage(), latestMessage().endsWith("Stars: 0/3"));
		PlayerProfile profile = new PlayerProfile(activity);
		// CampaignLevel1 saves its result under the key S01L01.
		assertEquals(0, profile.getStars("S01L01"));
		assertFalse(profile.isCompleted("S01L01"));
		// A loss leaves the next campaign level locked.
		assertFalse(new CampaignLevel2().isAvailable(activity));
	}

	@Test
	public void scriptEndWithBuildingsStandingWinsAndSavesStars() {
		GameActivity activity = start(new CampaignLevel1(), true);
		GameView view = activity.gameView;
		assertFalse(new CampaignLevel2().isAvailable(activity));
		// Calls winLevel directly instead of waiting for the script to finish.
		view.winLevel();
		idle();
		assertEquals(GameState.GameOverWin, view.getGameState());
		PlayerProfile profile = new PlayerProfile(activity);
		int stars = profile.getStars("S01L01");
		assertTrue(stars > 0);
		assertTrue(profile.isCompleted("S01L01"));
		assertTrue(latestMessage(), latestMessage().endsWith("Stars: " + stars + "/3"));
		assertTrue(new CampaignLevel2().isAvailable(activity));
	}

	@Test
	public void pauseStopsFramesResumeRestartsThemAndRestartRebuildsBoard() throws Exception {
		GameActivity activity = start(new CampaignLevel1(), true);
		GameView view = activity.gameView;
		SpawnInfo trucks = view.spawns.get(0);
		touch(view, MotionEvent.ACTION_DOWN, 60, 60);
		Truck truck = ofClass(view, 6, Truck.class).get(0);

		// The same menu item both pauses and resumes.
		shadowOf(activity).clickMenuItem(R.id.pause_menu);
		assertEquals(GameState.Paused, view.getGameState());
		PointF held = truck.getPosition();
		// Stepping and waiting while paused must leave the truck where it was.
		for (int i = 0; i < 10; i++) {
			step(view);
			Thread.sleep(20);
		}
		assertTrue(truck.getPosition().equals(held.x, held.y));

		shadowOf(activity).clickMenuItem(R.id.pause_menu);
		assertEquals(GameState.Playing, view.getGameState());
		long deadline = System.currentTimeMillis() + 3000;
		while (truck.getPosition().equals(held.x, held.y) && System.currentTimeMillis() < deadline) {
			draw(view);
			Thread.sleep(20);
		}
		// The timer only advances while the test keeps drawing, so the loop draws between checks.
		assertFalse("timer did not restart", truck.getPosition().equals(held.x, held.y));

		Building building = ofClass(view, 0, Building.class).get(0);
		// The building is damaged before the restart. This proves the restart builds new buildings
		// with full health rather than keeping the old ones.
		building.damage(50);
		shadowOf(activity).clickMenuItem(R.id.restart_menu);
		assertEquals(GameState.Playing, view.getGameState());
		assertTrue(ofClass(view, 6, Truck.class).isEmpty());
		assertTrue(layer(view, 2).isEmpty());
		List<Building> rebuilt = ofClass(view, 0, Building.class);
		assertEquals(1, rebuilt.size());
		assertNotSame(building, rebuilt.get(0));
		assertEquals(rebuilt.get(0).getMaxHealth(), view.player1Health);
		assertEquals(view.player1Capacity, view.player1Health);
		// Restart creates new SpawnInfo objects, each at its maximum count.
		assertNotSame(trucks, view.spawns.get(0));
		assertEquals(view.spawns.get(0).getMaxCount(), view.spawns.get(0).getCount());
	}

	@Test
	public void slaveViewAppliesFrameUpdatesAndDrawsSprites() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlaveGameActivity.class);
		intent.putExtra("LEVEL_INFO", new HeadToHeadLevel1());
		intent.putExtra("SCREEN_AREA", new Rect(0, 0, 320, 420));
		ActivityController<SlaveGameActivity> c = Robolectric.buildActivity(SlaveGameActivity.class, intent);
		controller = c;
		SlaveGameActivity activity = c.setup().get();
		SlaveGameView view = activity.gameView;

		// the host's sprites, as its GameView sends them
		Tower tower = new Tower(activity, new PointF(100, 100), Player.Player1);
		Boat boat = new Boat(activity, new PointF(10, 300), tower, Player.Computer);
		Rock rock = new Rock(activity, new PointF(50, 60), Player.Player2);
		// A sprite added locally on the slave. The test expects it to be replaced once the host's
		// own rock arrives.
		view.addEntity(new Rock(activity, new PointF(50, 60), Player.Player2));
		FrameUpdateRequest added = new FrameUpdateRequest();
		added.addUpdate(tower.toSnapshot());
		added.addUpdate(boat.toSnapshot());
		added.addUpdate(rock.toSnapshot());
		activity.updateState(added);
		assertEquals(1, ofClass(view, 0, Tower.class).size());
		assertEquals(tower.getId(), ofClass(view, 0, Tower.class).get(0).getId());
		Boat copy = ofClass(view, 3, Boat.class).get(0);
		assertEquals(boat.getId(), copy.getId());
		assertEquals(10f, copy.getPosition().x, 0.01f);
		assertEquals(300f, copy.getPosition().y, 0.01f);
		assertEquals(1, ofClass(view, rock.getLayer(), Rock.class).size());
		// After the host's rock arrives, the slave's local entity list must be empty.
		assertTrue("local rock not replaced by the host's", view.entities.isEmpty());

		boat.setPosition(new PointF(40, 250));
		boat.setVelocity(new PointF(1, -2));
		FrameUpdateRequest updated = new FrameUpdateRequest();
		updated.addUpdate(boat.toSnapshot());
		// rock.remove() yields an update that deletes the slave's copy. The boat's update changes
		// its copy's position and velocity in place.
		updated.addUpdate(rock.remove());
		activity.updateState(updated);
		assertEquals(40f, copy.getPosition().x, 0.01f);
		assertEquals(250f, copy.getPosition().y, 0.01f);
		assertEquals(1f, copy.getVelocity().x, 0.01f);
		assertTrue(ofClass(view, rock.getLayer(), Rock.class).isEmpty());
		assertEquals(1, ofClass(view, 0, Tower.class).size());

		// No assertion follows. Drawing the applied sprites must simply not throw.
		draw(view);
	}

	@Test
	public void slaveBuildingUpdatesLowerItsHealthUntilTheGameIsLost() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlaveGameActivity.class);
		intent.putExtra("LEVEL_INFO", new HeadToHeadLevel1());
		intent.putExtra("SCREEN_AREA", new Rect(0, 0, 320, 420));
		ActivityController<SlaveGameActivity> c = Robolectric.buildActivity(SlaveGameActivity.class, intent);
		controller = c;
		SlaveGameActivity activity = c.setup().get();
		SlaveGameView view = activity.gameView;
		// The slave's HUD starts at its full capacity.
		int full = view.player1Health;
		assertTrue(full > 0);
		assertEquals(view.player1Capacity, full);

		// the host builds the same board and sends it
		List<Building> mine = new ArrayList<Building>();
		FrameUpdateRequest added = new FrameUpdateRequest();
		// The slave builds the same board the host would. Player2's buildings are the slave's own.
		for (Object item : new HeadToHeadLevel1().buildItems(activity, view.width, view.height)) {
			Building building = (Building) item;
			// Damage to these buildings lowers the slave's player1Health. A 30-point hit takes
			// exactly 30 off the full value.
			if (building.getPlayer() == Player.Player2)
				mine.add(building);
			added.addUpdate(building.toSnapshot());
		}
		activity.updateState(added);
		// HeadToHeadLevel1 holds four buildings in all, across both players.
		assertEquals(4, layer(view, 0).size());

		FrameUpdateRequest hit = new FrameUpdateRequest();
		mine.get(0).damage(30);
		hit.addUpdate(mine.get(0).toSnapshot());
		activity.updateState(hit);
		assertEquals(full - 30, view.player1Health);
		assertEquals(GameState.Playing, view.state);

		FrameUpdateRequest fall = new FrameUpdateRequest();
		for (Building building : mine) {
			// Once all of the slave's own buildings reach 0, its health is 0 and the game is lost.
			building.setHealth(0);
			fall.addUpdate(building.toSnapshot());
		}
		activity.updateState(fall);
		assertEquals(0, view.player1Health);
		assertEquals(GameState.GameOverLose, view.state);
	}
}
