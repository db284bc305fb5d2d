/*
 * Opens the connect screen, where this device discovers nearby Bluetooth devices and picks one to
 * join.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

public class H2HModeTwoClickListener implements OnClickListener {

	private Activity activity;

	public H2HModeTwoClickListener(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, ConnectActivity.class));
	}

}
