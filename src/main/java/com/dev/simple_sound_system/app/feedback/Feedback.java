package com.dev.simple_sound_system.app.feedback;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The feedback module's screen.
 */
public class Feedback extends ModuleScreenActivity {
}
