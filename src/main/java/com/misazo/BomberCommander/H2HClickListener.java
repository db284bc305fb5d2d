/*
 * Starts a head-to-head level from a level button. It sends the chosen level to the peer, and only
 * if that send succeeds does it open GameActivity locally with the level and the host's screen
 * area.
 */
package com.misazo.BomberCommander;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.messages.StartLevelRequest;

import java.io.IOException;

public class H2HClickListener implements OnClickListener {

	private H2HLevelActivity activity;

	public H2HClickListener(H2HLevelActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// The map is keyed by each button's view id, and the cast expects Level values.
		Level level = (Level)activity.levelButtons.get(v.getId());

		try
		{
			HostActivity.sendToPeer(new StartLevelRequest(level));
		}
		catch (IOException e)
		{
			// On a failed send the host stays on this screen, so no game starts on one device
			// alone.
			return;
		}

		Intent intent = new Intent(activity, GameActivity.class);
		intent.putExtra("LEVEL_INFO", level);
		intent.putExtra("SCREEN_AREA", activity.screenArea);
		activity.startActivity(intent);
	}

}
