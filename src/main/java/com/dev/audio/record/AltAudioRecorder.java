package com.dev.audio.record;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The voice recorder module's screen.
 */
public class AltAudioRecorder extends ModuleScreenActivity {
}
