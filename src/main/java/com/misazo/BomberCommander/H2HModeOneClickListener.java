/*
 * Opens the host screen, where this device listens over Bluetooth for a second device to connect.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

public class H2HModeOneClickListener implements OnClickListener {

	private Activity activity;

	public H2HModeOneClickListener(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, HostActivity.class));
	}

}
