/*
 * Stores the player's progress and settings in the app's private shared preferences. Per-level
 * keys are the level name plus a suffix such as ".stars", and every write commits at once.
 */
package com.misazo.BomberCommander;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerProfile {
	private static final String PREFS_NAME = "BomberCommander";
	private SharedPreferences prefs;

	public PlayerProfile(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getStars(String level) {
		return prefs.getInt(level + ".stars", 0);
	}

	public boolean isCompleted(String level) {
		return prefs.getBoolean(level + ".completed", false);
	}

	public void saveResult(String name, int score, int stars, boolean completed) {
		SharedPreferences.Editor editor = prefs.edit();
		// Keeps only the best score and star count: with 500 stored, a new 300 leaves it and 700
		// replaces it. Completion is never cleared here.
		if (score > prefs.getInt(name + ".score", 0))
			editor.putInt(name + ".score", score);
		if (stars > getStars(name))
			editor.putInt(name + ".stars", stars);
		if (completed)
			editor.putBoolean(name + ".completed", true);
		editor.commit();
	}

	public boolean hasAward(String key) {
		return prefs.getBoolean("award." + key, false);
	}

	public void markAwarded(String key) {
		prefs.edit().putBoolean("award." + key, true).commit();
	}

	public boolean isSoundEnabled() {
		// Sound counts as on until it has been turned off.
		return prefs.getBoolean("sound", true);
	}

	public void setSoundEnabled(boolean enabled) {
		prefs.edit().putBoolean("sound", enabled).commit();
	}

	public int getSavedPage() {
		return prefs.getInt("page", 0);
	}

	public void setSavedPage(int page) {
		prefs.edit().putInt("page", page).commit();
	}
}
