package com.dev.simple_sound_system.app.website;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The website module's screen.
 */
public class WebsiteListing extends ModuleScreenActivity {
}
