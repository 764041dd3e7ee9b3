package com.dev.simple_sound_system.app.splitbill;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The split bill module's screen.
 */
public class SplittBillActivity extends ModuleScreenActivity {
}
