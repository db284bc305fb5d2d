/*
 * Starts a campaign level when one of its buttons is tapped: it looks the level up by the button's
 * view id and sends it to the game screen, expecting a result back.
 */
package com.misazo.BomberCommander;

import android.content.Intent;
import android.view.View;

import com.misazo.BomberCommander.level.Level;

class CampaignClickListener implements View.OnClickListener {

	CampaignActivity activity;

	CampaignClickListener(CampaignActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Level level = (Level)activity.buttonLevels.get(view.getId());

		// Taps on a button with no mapped level, or on a level that is not available, do nothing.
		if (level != null && level.isAvailable(activity))
		{
			// Saves the pager's current page first, so the campaign can reopen on that page.
			new PlayerProfile(activity).setSavedPage(activity.pager.getCurrentItem());

			Intent intent = new Intent(activity, GameActivity.class);
			intent.putExtra("LEVEL_INFO", level);
			activity.startActivityForResult(intent, CampaignActivity.levelRequestCode);
		}
	}
}
