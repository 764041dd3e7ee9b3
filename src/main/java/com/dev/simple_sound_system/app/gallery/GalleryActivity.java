package com.dev.simple_sound_system.app.gallery;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The gallery module's screen.
 */
public class GalleryActivity extends ModuleScreenActivity {
}
