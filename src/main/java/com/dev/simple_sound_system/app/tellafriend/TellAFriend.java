package com.dev.simple_sound_system.app.tellafriend;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The tell a friend module's screen.
 */
public class TellAFriend extends ModuleScreenActivity {
}
