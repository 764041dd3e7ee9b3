package com.dev.simple_sound_system.app.fanwall;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The fan wall module's screen.
 */
public class FanWallActivity extends ModuleScreenActivity {
}
