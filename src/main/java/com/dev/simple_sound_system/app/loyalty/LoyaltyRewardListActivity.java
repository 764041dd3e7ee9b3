package com.dev.simple_sound_system.app.loyalty;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The loyalty reward module's screen.
 */
public class LoyaltyRewardListActivity extends ModuleScreenActivity {
}
