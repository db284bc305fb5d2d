/*
 * Drives the app's screens under Robolectric: the splash and mode menu, the campaign level grid,
 * the end-of-level dialogs, the options menu, new-unit notices, survival scoring and the credits
 * page. Games start through play, which puts a Level in an intent under "LEVEL_INFO", builds a
 * visible GameActivity, records its controller in games for stopGames to close after the test, and
 * idles the main looper so posted work runs. Level ends are triggered from a separate thread by
 * endFromScript, then the looper is idled so the result dialog can be inspected. PlayerProfile
 * values written before an activity is built decide which levels, notices and sound settings that
 * activity sees.
 */
package com.misazo.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.levels2.CampaignLevel1;
import com.misazo.BomberCommander.levels3.Stage02Level12;
import com.misazo.BomberCommander.levels4.Stage3Level12;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.survival.SurroundLevel1;
import com.misazo.BomberCommander.survival.SurroundLevel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Controllers of every game started by play, kept so stopGames can close whichever ones are
	 * still alive once the test ends.
	 */
	private final List<ActivityController<GameActivity>> games = new ArrayList<ActivityController<GameActivity>>();

	/**
	 * Games a test already destroyed are skipped; the rest go through pause, stop and destroy in
	 * lifecycle order.
	 */
	@After
	public void stopGames() {
		// closing a game pauses it, which cancels its frame timer
		for (ActivityController<GameActivity> controller : games)
			if (!controller.get().isDestroyed())
				controller.pause().stop().destroy();
	}

	/**
	 * Runs every task queued on the main looper so far, which is where dialogs, posted callbacks
	 * and work handed over from background threads land; tests call it after each action whose
	 * effect is posted rather than immediate.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The extra key is the same one the campaign's started intent carries, as
	 * campaignShowsLockedAndAvailableLevelsAndRestoresPage reads it back, so both ways of starting
	 * a game build the same activity.
	 */
	private GameActivity play(Level level) {
		Intent intent = new Intent();
		intent.putExtra("LEVEL_INFO", level);
		return play(intent);
	}

	/**
	 * setup runs create, start and resume, and visible attaches the window so the game view is
	 * laid out; the controller is recorded before idling so stopGames closes it even if a later
	 * assertion fails.
	 */
	private GameActivity play(Intent intent) {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup().visible();
		games.add(controller);
		idle();
		return controller.get();
	}

	// closes the new-unit notices a first start shows, which resumes the game
	private static void dismissNotices() {
		// Only dialogs still showing are dismissed, since getShownDialogs lists every dialog shown
		// during the test, including ones already closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				dialog.dismiss();
		// Idles so the resume that dismissing triggers has run before the caller goes on, for
		// example before ending the level.
		idle();
	}

	// the level's script calls winLevel / the view calls loseLevel from a background thread
	private static void endFromScript(final GameView view, final boolean won) throws InterruptedException {
		// join waits until the call has returned on the other thread, and the following idle then
		// runs whatever it posted to the main looper, such as the end-of-level dialog; without the
		// idle the dialog would not be showing yet.
		Thread script = new Thread(new Runnable() {
			public void run() {
				if (won)
					view.winLevel();
				else
					view.loseLevel();
			}
		});
		script.start();
		script.join();
		idle();
	}

	/**
	 * Returns the drawable resource id the view's background was created from, which is how level
	 * button states such as btlevel0, btlevel2 and buttonlevel are told apart.
	 */
	private static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Depth-first walk that appends every Button in the tree to found and returns that same list,
	 * so callers pass a fresh list and read its size.
	 */
	private static List<Button> buttonsIn(View view, List<Button> found) {
		if (view instanceof Button)
			found.add((Button)view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				buttonsIn(((ViewGroup)view).getChildAt(i), found);
		return found;
	}

	/**
	 * Concatenates each TextView's text in tree order, each followed by a newline, so two
	 * consecutive text views read as two lines; the stage-complete checks rely on this when
	 * looking for "Stage 1\nStage complete!".
	 */
	private static String textOf(View view) {
		StringBuilder text = new StringBuilder();
		if (view instanceof TextView)
			text.append(((TextView)view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				text.append(textOf(((ViewGroup)view).getChildAt(i)));
		return text.toString();
	}

	@Test
	public void launcherOpensModeMenuWithThreeButtons() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// SplashActivity starts the mode menu and finishes itself during setup; the menu is then
		// built from the very intent the splash started.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ModeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ModeActivity menu = Robolectric.buildActivity(ModeActivity.class, next).setup().get();
		Button single = (Button)menu.findViewById(R.id.singleMode);
		Button two = (Button)menu.findViewById(R.id.twoPlayerMode);
		Button exit = (Button)menu.findViewById(R.id.exitMode);
		assertEquals("Campaign", single.getText().toString());
		assertEquals("Two Players", two.getText().toString());
		assertEquals("Exit", exit.getText().toString());

		// getNextStartedActivity consumes each started intent, so the second check sees only the
		// launch caused by Two Players.
		single.performClick();
		assertEquals(CampaignActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		two.performClick();
		assertEquals(H2HModeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitClosesModeMenu() {
		ModeActivity menu = Robolectric.buildActivity(ModeActivity.class).setup().get();
		menu.findViewById(R.id.exitMode).performClick();
		// Exit must finish the menu without starting any other screen.
		assertTrue(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void campaignShowsLockedAndAvailableLevelsAndRestoresPage() {
		PlayerProfile profile = new PlayerProfile(RuntimeEnvironment.getApplication());
		// With S01L01 finished on 2 stars and page 1 saved, the campaign must reopen on page 1 of
		// 3, show level 1 with btlevel2, level 2 as open with btlevel0 and level 3 with
		// buttonlevel.
		profile.saveResult("S01L01", 900, 2, true);
		profile.setSavedPage(1);

		CampaignActivity campaign = Robolectric.buildActivity(CampaignActivity.class).setup().visible().get();
		idle();
		assertEquals(1, campaign.pager.getCurrentItem());
		assertEquals(3, campaign.pager.getAdapter().getCount());
		// Every one of the three stage pages holds exactly 12 level buttons.
		for (Object page : campaign.pageViews)
			assertEquals(12, buttonsIn((View)page, new ArrayList<Button>()).size());

		View stage1 = (View)campaign.pageViews.get(0);
		Button level1 = (Button)stage1.findViewById(R.id.level1);
		Button level2 = (Button)stage1.findViewById(R.id.level2);
		Button level3 = (Button)stage1.findViewById(R.id.level3);
		assertEquals(R.drawable.btlevel2, backgroundOf(level1));
		assertEquals(R.drawable.btlevel0, backgroundOf(level2));
		assertEquals(R.drawable.buttonlevel, backgroundOf(level3));

		// Tapping level 3, shown with buttonlevel, starts nothing.
		level3.performClick();
		assertNull(shadowOf(campaign).getNextStartedActivity());

		// Switching back to page 0 before the tap means the saved page becomes 0; level 2 is
		// started for a result, which other tests feed back with receiveResult.
		campaign.pager.setCurrentItem(0);
		level2.performClick();
		Intent started = shadowOf(campaign).getNextStartedActivityForResult().intent;
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("S01L02", ((Level)started.getSerializableExtra("LEVEL_INFO")).getName());
		assertEquals(0, profile.getSavedPage());
	}

	@Test
	public void levelEndOffersResultStarsRetryNextAndExit() throws Exception {
		PlayerProfile profile = new PlayerProfile(RuntimeEnvironment.getApplication());
		// Marking Truck as awarded keeps the first-start new-unit notice, which pauses the game,
		// from appearing, so the game is Playing right away.
		profile.markAwarded(Truck.class.getName());
		GameActivity game = play(new CampaignLevel1());
		assertEquals(GameState.Playing, game.gameView.getGameState());

		// With a score of 700 a win on CampaignLevel1 rates 1 of 3 stars; the message shows score
		// and stars, and S01L01 is already saved as completed before any button is pressed.
		game.gameView.player1Score = 700;
		endFromScript(game.gameView, true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals("Mission Accomplished", shown.getTitle().toString());
		assertEquals("Score: 700\nStars: 1/3", shown.getMessage().toString());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Next level", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertTrue(profile.isCompleted("S01L01"));

		// Next level loads S01L02 into the same activity and keeps playing instead of finishing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("S01L02", game.levelInfo.getName());
		assertEquals(GameState.Playing, game.gameView.getGameState());
		assertFalse(game.isFinishing());
	}

	@Test
	public void lastLevelOfEachStageShowsStageCompleteAndCampaignMovesOn() throws Exception {
		// Completing S01L11 opens S01L12, the last level of stage 1, which is launched from the
		// campaign's real request so its result can be fed back afterwards.
		new PlayerProfile(RuntimeEnvironment.getApplication()).saveResult("S01L11", 100, 1, true);
		ActivityController<CampaignActivity> controller = Robolectric.buildActivity(CampaignActivity.class).setup().visible();
		CampaignActivity campaign = controller.get();
		idle();
		Button level12 = (Button)((View)campaign.pageViews.get(0)).findViewById(R.id.level12);
		assertEquals(R.drawable.btlevel0, backgroundOf(level12));
		level12.performClick();
		Intent request = shadowOf(campaign).getNextStartedActivityForResult().intent;

		GameActivity game = play(request);
		// Truck is not marked as awarded here, so any new-unit notices are closed first to let the
		// game run.
		dismissNotices();
		endFromScript(game.gameView, true);
		// The last level of a stage shows a stage-complete dialog whose text is read from the
		// window's decor view; its positive button finishes the game with gameResultCode.
		AlertDialog notice = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(textOf(notice.getWindow().getDecorView()).contains("Stage 1\nStage complete!"));
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
		assertEquals(GameActivity.gameResultCode, shadowOf(game).getResultCode());

		// Pausing, delivering the game's result and resuming reproduces a return from the game;
		// the campaign then moves to page 1 and level 12's background changes to btlevel1.
		controller.pause();
		shadowOf(campaign).receiveResult(request, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		controller.resume();
		assertEquals(1, campaign.pager.getCurrentItem());
		assertEquals(R.drawable.btlevel1, backgroundOf(level12));

		Level[] lastLevels = { new Stage02Level12(), new Stage3Level12() };
		// lastLevels is indexed by stage - 2, so stage 2 plays Stage02Level12 and stage 3 plays
		// Stage3Level12, and each dialog must carry its own stage number.
		for (int stage = 2; stage <= 3; stage++) {
			game = play(lastLevels[stage - 2]);
			dismissNotices();
			endFromScript(game.gameView, true);
			assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Stage " + stage + "\nStage complete!"));
		}
	}

	@Test
	public void lostLevelOffersRetryAndExitButNoNextLevelAndCampaignStays() throws Exception {
		new PlayerProfile(RuntimeEnvironment.getApplication()).markAwarded(Truck.class.getName());
		CampaignActivity campaign = Robolectric.buildActivity(CampaignActivity.class).setup().visible().get();
		idle();
		((View)campaign.pageViews.get(0)).findViewById(R.id.level1).performClick();
		Intent request = shadowOf(campaign).getNextStartedActivityForResult().intent;
		GameActivity game = play(request);
		// A loss shows Mission Failed with score 0 and 0 of 3 stars, and the Next level button is
		// not visible.
		endFromScript(game.gameView, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mission Failed", shadowOf(dialog).getTitle().toString());
		assertEquals("Score: 0\nStars: 0/3", shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);

		// Retry restarts S01L01 inside the same activity.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("S01L01", game.levelInfo.getName());
		assertEquals(GameState.Playing, game.gameView.getGameState());

		// A second loss followed by Exit finishes the game; once the result reaches the campaign
		// it stays on page 0 and S01L01 is not saved as completed.
		endFromScript(game.gameView, false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
		shadowOf(campaign).receiveResult(request, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		assertEquals(0, campaign.pager.getCurrentItem());
		assertFalse(new PlayerProfile(campaign).isCompleted("S01L01"));
	}

	@Test
	public void optionsMenuPausesRestartsTogglesSavedSoundAndExits() throws Exception {
		PlayerProfile profile = new PlayerProfile(RuntimeEnvironment.getApplication());
		profile.markAwarded(Truck.class.getName());
		// Counts MediaPlayer instances created through Robolectric's create listener; a
		// one-element array lets the anonymous listener update a count held in a final local.
		final int[] players = new int[1];
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players[0]++;
			}
		});
		GameActivity game = play(new CampaignLevel1());
		RoboMenu menu = new RoboMenu(game);
		// The menu is created once; the Pause/Resume title and the pause item's enabled state are
		// checked after onPrepareOptionsMenu, while the sound title changes as soon as the item is
		// selected.
		game.onCreateOptionsMenu(menu);
		MenuItem pause = menu.findItem(R.id.pause_menu);
		MenuItem sound = menu.findItem(R.id.sound_menu);
		game.onPrepareOptionsMenu(menu);
		assertEquals("Pause", pause.getTitle().toString());
		assertEquals("Sound On", sound.getTitle().toString());

		game.onOptionsItemSelected(pause);
		game.onPrepareOptionsMenu(menu);
		assertEquals(GameState.Paused, game.gameView.getGameState());
		assertEquals("Resume", pause.getTitle().toString());
		game.onOptionsItemSelected(pause);
		game.onPrepareOptionsMenu(menu);
		assertEquals(GameState.Playing, game.gameView.getGameState());
		assertEquals("Pause", pause.getTitle().toString());

		// Restart from a paused game returns it to Playing and resets the score from 400 to 0.
		game.gameView.player1Score = 400;
		game.onOptionsItemSelected(pause);
		game.onOptionsItemSelected(menu.findItem(R.id.restart_menu));
		assertEquals(GameState.Playing, game.gameView.getGameState());
		assertEquals(0, game.gameView.player1Score);

		// Sound off is saved in the profile; the counter is reset so the win that follows is seen
		// to create no MediaPlayer, and after the win the pause item is disabled.
		game.onOptionsItemSelected(sound);
		assertEquals("Sound Off", sound.getTitle().toString());
		assertFalse(profile.isSoundEnabled());
		players[0] = 0;
		endFromScript(game.gameView, true);
		assertEquals(0, players[0]);
		game.onPrepareOptionsMenu(menu);
		assertFalse(pause.isEnabled());
		game.onOptionsItemSelected(menu.findItem(R.id.menu_exit));
		assertTrue(game.isFinishing());

		// A new game reads the saved setting and shows Sound Off; turning it back on saves it, and
		// the next win creates at least one MediaPlayer.
		GameActivity next = play(new CampaignLevel1());
		menu = new RoboMenu(next);
		next.onCreateOptionsMenu(menu);
		next.onPrepareOptionsMenu(menu);
		assertEquals("Sound Off", menu.findItem(R.id.sound_menu).getTitle().toString());
		next.onOptionsItemSelected(menu.findItem(R.id.sound_menu));
		assertEquals("Sound On", menu.findItem(R.id.sound_menu).getTitle().toString());
		assertTrue(profile.isSoundEnabled());
		endFromScript(next.gameView, true);
		assertTrue(players[0] > 0);
	}

	@Test
	public void newUnitNoticePausesUntilDismissedAndShowsOnlyOnce() {
		GameActivity game = play(new CampaignLevel1());
		// Without the Truck award, the first start of CampaignLevel1 shows a New unit notice
		// reading "Truck x4" and keeps the game Paused until its button is pressed.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals("New unit", shadowOf(notice).getTitle().toString());
		assertEquals("Truck x4", shadowOf(notice).getMessage().toString());
		assertEquals(GameState.Paused, game.gameView.getGameState());

		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(notice.isShowing());
		assertEquals(GameState.Playing, game.gameView.getGameState());

		// After a restart the latest alert dialog is still the same notice, so the notice is not
		// shown a second time and the game keeps playing.
		shadowOf(game).clickMenuItem(R.id.restart_menu);
		idle();
		assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(GameState.Playing, game.gameView.getGameState());
	}

	@Test
	public void survivalLevelPlaysAndRatesByScoreThresholds() throws Exception {
		GameActivity game = play(new SurroundLevel1());
		dismissNotices();
		// The loop sleeps without idling the main looper, so enemies must appear from work off the
		// main thread; it gives up after 4 seconds.
		long deadline = System.currentTimeMillis() + 4000;
		while (game.gameView.getEnemyCount() == 0 && System.currentTimeMillis() < deadline)
			Thread.sleep(50);
		assertTrue(game.gameView.getEnemyCount() > 0);

		// A survival level is rated even on a loss: a score of 30000 gives 2 stars, saved under
		// SUR01, and makes SurroundLevel2 available.
		game.gameView.player1Score = 30000;
		endFromScript(game.gameView, false);
		assertEquals("Score: 30000\nStars: 2/3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(2, new PlayerProfile(game).getStars("SUR01"));
		assertTrue(new SurroundLevel2().isAvailable(game));

		SurroundLevel1 level = new SurroundLevel1();
		// Boundaries traced through starRating: 9999 gives 0, 10000 gives 1, 30000 and 49999 give
		// 2, 50000 gives 3; the step to two stars lies between 10000 and 30000.
		assertEquals(0, level.starRating(false, 9999, 0, 0));
		assertEquals(1, level.starRating(false, 10000, 0, 0));
		assertEquals(2, level.starRating(false, 49999, 0, 0));
		assertEquals(3, level.starRating(false, 50000, 0, 0));
	}

	@Test
	public void instructionsLinkOpensCreditsWithTextsAndLinks() {
		CampaignActivity campaign = Robolectric.buildActivity(CampaignActivity.class).setup().visible().get();
		idle();
		TextView instructions = (TextView)campaign.findViewById(R.id.textView2);
		// A tap at (5, 5), down and then up 50 ms later, on the instructions text must open the
		// credits screen.
		long now = SystemClock.uptimeMillis();
		instructions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		instructions.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent next = shadowOf(campaign).getNextStartedActivity();
		assertEquals(CreditsActivity.class.getName(), next.getComponent().getClassName());

		CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, next).setup().get();
		assertEquals("Credits", ((TextView)credits.findViewById(R.id.creditsTitle)).getText().toString());
		// Every credit heading must have text, and each link view needs a LinkMovementMethod and
		// exactly one URLSpan so a tap on it can be followed.
		int[] titles = { R.id.textView3, R.id.textView6, R.id.textView9, R.id.textView15, R.id.textView17, R.id.textView19 };
		for (int title : titles)
			assertFalse(((TextView)credits.findViewById(title)).getText().toString().isEmpty());
		int[] links = { R.id.textView5, R.id.textView8, R.id.textView11, R.id.textView12, R.id.textView13,
				R.id.textView14, R.id.textView16, R.id.textView18, R.id.textView20, R.id.textView21 };
		for (int link : links) {
			TextView view = (TextView)credits.findViewById(link);
			assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
			assertEquals(1, ((Spanned)view.getText()).getSpans(0, view.length(), URLSpan.class).length);
		}
		// The studio link shows its name as text while the span carries the address.
		TextView studio = (TextView)credits.findViewById(R.id.textView5);
		assertEquals("Game Studio", studio.getText().toString());
		assertEquals("http://www.gamestudio.example", ((Spanned)studio.getText()).getSpans(0, studio.length(), URLSpan.class)[0].getURL());
	}
}
