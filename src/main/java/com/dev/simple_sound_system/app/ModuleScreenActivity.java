package com.dev.simple_sound_system.app;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * A module screen that MoreActivity opens: its title bar shows the "screenname" extra. The
 * modules' own content is not part of this app yet.
 */
public class ModuleScreenActivity extends SherlockActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GetActionBar().showActionBar(this, getIntent().getStringExtra("screenname"));
	}
}
