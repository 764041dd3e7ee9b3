package com.dev.simple_sound_system.app.scoreboard;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The score board module's screen.
 */
public class ScoreBoardActivity extends ModuleScreenActivity {
}
