package com.dev.simple_sound_system.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's saved settings from its default shared preferences.
 */
public class SavedPreferences {
	SharedPreferences prefs;

	public SavedPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Which home screen the app returns to: 1 HomeActivity, 2 HomeSecondActivity, 3
	 * HomeThirdActivity. 1 when nothing is saved.
	 */
	public int get_home_id() {
		return prefs.getInt("home_id", 1);
	}
}
