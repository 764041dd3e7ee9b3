package com.dev.simple_sound_system.app;

/**
 * The home screen under the name that home id 3 opens.
 */
public class HomeThirdActivity extends HomeActivity {
}
