package com.dev.simple_sound_system.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened from the proximity notification: shows the message in its "data" extra.
 */
public class ShowMessageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setText(getIntent().getStringExtra("data"));
		setContentView(message);
	}
}
