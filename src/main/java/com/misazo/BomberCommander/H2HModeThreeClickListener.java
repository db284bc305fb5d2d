/*
 * Finishes the activity this listener was built with whenever its view is clicked.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

public class H2HModeThreeClickListener implements OnClickListener {

	private Activity activity;

	public H2HModeThreeClickListener(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}

}
