package com.dev.simple_sound_system.app.newsletter;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The newsletter module's screen.
 */
public class NewsLetterActivity extends ModuleScreenActivity {
}
