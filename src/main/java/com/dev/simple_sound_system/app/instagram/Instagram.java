package com.dev.simple_sound_system.app.instagram;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The Instagram module's screen.
 */
public class Instagram extends ModuleScreenActivity {
}
