/*
 * Runs one game. onCreate reads the serialized Level from the intent and picks a mode: two-player
 * with the given rectangle when a SCREEN_AREA extra is present, otherwise single-player over the
 * full screen minus the bottom bar. It hands both to the GameView and registers itself with
 * HostActivity. Restart and stop are reported through HostActivity.sendToPeer, with failures
 * ignored. Game callbacks post their UI work via runOnUiThread, and the menu pauses, restarts,
 * exits or toggles sound, saving the sound choice in the profile.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.messages.Message;
import com.misazo.BomberCommander.messages.MessageType;
import com.misazo.BomberCommander.messages.SpawnPlaneRequest;

public class GameActivity extends Activity {

	GameView gameView;
	Level levelInfo;
	boolean soundEnabled = true;

	private void showMessage(int messageId) {
		runOnUiThread(new GameMessageRunnable(this, messageId));
	}

	/**
	 * A stage-complete screen appears only when the level is completed and its name is a stage
	 * finale. For example, completing S02L12 shows stage2complete, while losing it shows the usual
	 * game-over result.
	 */
	public void onLevelFinished(int score, int stars, boolean levelCompleted, int ranking) {
		// The final level of each stage shows its own finish screen

		if (levelCompleted && levelInfo.getName().equals("S01L12"))
		{
			showMessage(R.layout.stage1complete);
		}
		else if (levelCompleted && levelInfo.getName().equals("S02L12"))
		{
			showMessage(R.layout.stage2complete);
		}
		else if (levelCompleted && levelInfo.getName().equals("S03L12"))
		{
			showMessage(R.layout.stage3complete);
		}
		else
		{
			runOnUiThread(new GameOverRunnable(this, levelCompleted, score, stars));
		}
	}

	/**
	 * The view is paused at once on the calling thread, while the unit display is queued for the
	 * UI thread.
	 */
	public void showNewUnit(SpawnInfo spawnInfo) {
		runOnUiThread(new GameStateRunnable(this, spawnInfo));
		((GameView) findViewById(R.id.gameView)).pause();
	}

	public void launchSpawn(SpawnPlaneRequest spawnPlaneRequest) {
		gameView.launchSpawn(spawnPlaneRequest);
	}

	public void showTwoPlayerResult(boolean won) {
		runOnUiThread(new GameSoundRunnable(this, won));
	}

	/**
	 * CampaignActivity compares against this value to move its pager to the next page.
	 */
	public static int gameResultCode = 5;

	/**
	 * Exceptions from notifying the peer are swallowed, so the local restart always runs.
	 */
	void restartLevel() {
		try
		{
			HostActivity.sendToPeer(new Message(MessageType.RestartLevelRequest));
		}
		catch (Exception e)
		{
		}
		gameView.startGame();
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		HostActivity.setGameActivity(this);

		gameView = (GameView) findViewById(R.id.gameView);
		
		levelInfo = (Level) getIntent().getSerializableExtra("LEVEL_INFO");

		gameView.setLevel(levelInfo);

		GameMode gameMode;
		Rect screenArea;

		// The presence of this extra alone decides between two-player and single-player mode.
		if (getIntent().hasExtra("SCREEN_AREA")) {
			// Two player mode
			screenArea = (Rect)getIntent().getParcelableExtra("SCREEN_AREA");
			gameMode = GameMode.twoPlayer;
		} else {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int bottomBar = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SplashActivity.bottomBarHeight, metrics);
			// For example, 1280 px of height and a bar of 50 dp at density 2 (100 px) give a
			// rectangle 1180 px tall.
			screenArea = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels - bottomBar);
			gameMode = GameMode.singlePlayer;
		}
		
		gameView.setGameBounds(screenArea, gameMode);
		
		PlayerProfile playerProfile = new PlayerProfile(this);
		
		soundEnabled = playerProfile.isSoundEnabled();
		
		gameView.setSoundEnabled(soundEnabled);
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Items not handled here fall through to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled = false;
		GameView gv = (GameView) findViewById(R.id.gameView);
		
		switch (item.getItemId()) {
		case R.id.pause_menu:
			if (gv.getGameState() == GameState.Paused) {
				gv.resume();
			} else {
				gv.pause();
			}
			handled = true;
			break;
		case R.id.menu_exit:
			this.finish();
			handled = true;
			break;
		case R.id.restart_menu:
			restartLevel();
			handled = true;
			break;
		case R.id.sound_menu:

			// The toggle updates the view, persists the choice in the profile and relabels the
			// item in one step.
			soundEnabled = !soundEnabled;
			
			gameView.setSoundEnabled(soundEnabled);

			PlayerProfile playerProfile = new PlayerProfile(this);
			playerProfile.setSoundEnabled(soundEnabled);

			if (soundEnabled)
			{
				item.setTitle(R.string.sound_on);
			}
			else
			{
				item.setTitle(R.string.sound_off);
			}
			
			handled = true;
			break;
		}

		
		if (!handled)
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	
	protected void onPause()
	{
		super.onPause();
		
		GameView gv = (GameView) findViewById(R.id.gameView);
		
		// Only a running game is paused; other states are left as they are.
		if (gv != null && gv.getGameState() == GameState.Playing)
		{
			gv.pause();
		}
		
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem pauseItem = (MenuItem) menu.findItem(R.id.pause_menu);
		GameView gv = (GameView) findViewById(R.id.gameView);

		if (gv.getGameState() == GameState.Paused) {
			pauseItem.setTitle(R.string.pause_resume);
			pauseItem.setEnabled(true);
		} else if (gv.getGameState() == GameState.Playing) {
			pauseItem.setTitle(R.string.pause_pause);
			pauseItem.setEnabled(true);
		} else {
			pauseItem.setTitle(R.string.pause_pause);
			pauseItem.setEnabled(false);
		}
		

		MenuItem soundItem = (MenuItem) menu.findItem(R.id.sound_menu);
		
		if (soundEnabled)
		{
			soundItem.setTitle(R.string.sound_on);
		}
		else
		{
			soundItem.setTitle(R.string.sound_off);
		}
		
		
		return super.onPrepareOptionsMenu(menu);
	}

	protected void onStop()
	{
		super.onStop();
		
		try
		{
			// Tells the peer the level stopped whenever this screen leaves view; send failures are
			// ignored.
			HostActivity.sendToPeer(new Message(MessageType.StopLevelRequest));		
		}
		catch (Exception e)
		{
			
		}
		
	}
	

}
