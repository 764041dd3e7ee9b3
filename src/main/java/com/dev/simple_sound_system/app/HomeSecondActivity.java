package com.dev.simple_sound_system.app;

/**
 * The home screen under the name that home id 2 opens.
 */
public class HomeSecondActivity extends HomeActivity {
}
