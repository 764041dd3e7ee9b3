package com.dev.simple_sound_system.app.realestate;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The real estate module's screen.
 */
public class PropertyList extends ModuleScreenActivity {
}
