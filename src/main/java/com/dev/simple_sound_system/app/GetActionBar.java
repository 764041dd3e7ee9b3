package com.dev.simple_sound_system.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Puts action_bar_layout in a screen's action bar: the title in mytext, and the home image that
 * returns to the home screen saved in preferences.
 */
public class GetActionBar {

	public void showActionBar(SherlockActivity activity, String title) {
		showActionBar(activity, activity.getSupportActionBar(), title);
	}

	public void showActionBar(SherlockFragmentActivity activity, String title) {
		showActionBar(activity, activity.getSupportActionBar(), title);
	}

	private void showActionBar(final Activity activity, ActionBar actionBar, String title) {
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_layout);
		((TextView) activity.findViewById(R.id.mytext)).setText(title);
		activity.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home ids 1, 2 and 3 name the three home screens.
				Class<?>[] homes = { HomeActivity.class, HomeSecondActivity.class, HomeThirdActivity.class };
				SavedPreferences sp = new SavedPreferences(activity.getApplicationContext());
				Intent intent = new Intent(activity.getApplicationContext(), homes[sp.get_home_id() - 1]);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivityIfNeeded(intent, 0);
				activity.finish();
			}
		});
	}
}
