package com.dev.simple_sound_system.app.essentialNumber;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The essential numbers module's screen.
 */
public class EssentialNumberListActivity extends ModuleScreenActivity {
}
