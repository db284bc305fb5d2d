/*
 * Opens the credits screen when a touch is released anywhere on the text view, rather than
 * following a particular link.
 */
package com.misazo.BomberCommander;

import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

class CampaignLinkMovement extends LinkMovementMethod {

	CampaignActivity activity;

	CampaignLinkMovement(CampaignActivity activity) {
		this.activity = activity;
	}

	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			activity.startActivity(new Intent(activity, CreditsActivity.class));
			return true;
		}
		// Down and move events keep the default link handling; returning true on release consumes
		// the touch.
		return super.onTouchEvent(widget, buffer, event);
	}
}
