package com.dev.simple_sound_system.app.message;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The messages module's screen.
 */
public class Message extends ModuleScreenActivity {
}
