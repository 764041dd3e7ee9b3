package com.dev.simple_sound_system.app.checkin;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The check-in module's screen.
 */
public class CheckInListActivity extends ModuleScreenActivity {
}
