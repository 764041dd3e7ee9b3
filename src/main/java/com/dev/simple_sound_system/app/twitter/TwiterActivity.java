package com.dev.simple_sound_system.app.twitter;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The Twitter module's screen.
 */
public class TwiterActivity extends ModuleScreenActivity {
}
