/*
 * Records the screen density, then hands over to the mode screen and finishes, so it is not kept
 * in the back stack.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

	public static int bottomBarHeight = 50;
	static float density = 1;

	public static float scale(float pixels) {
		// With density 2, 100 pixels scale to 50.
		return pixels / density;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		startActivity(new Intent(this, ModeActivity.class));
		finish();
	}
}
