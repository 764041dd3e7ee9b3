package com.dev.simple_sound_system.app.facebook;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The Facebook module's screen.
 */
public class Facebook extends ModuleScreenActivity {
}
