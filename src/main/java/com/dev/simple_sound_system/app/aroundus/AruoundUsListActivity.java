package com.dev.simple_sound_system.app.aroundus;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The location module's screen.
 */
public class AruoundUsListActivity extends ModuleScreenActivity {
}
