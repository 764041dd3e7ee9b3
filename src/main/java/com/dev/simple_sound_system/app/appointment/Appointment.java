package com.dev.simple_sound_system.app.appointment;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The appointment module's screen.
 */
public class Appointment extends ModuleScreenActivity {
}
