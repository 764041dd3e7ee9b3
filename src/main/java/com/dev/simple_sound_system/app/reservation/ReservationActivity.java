package com.dev.simple_sound_system.app.reservation;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The reservation module's screen.
 */
public class ReservationActivity extends ModuleScreenActivity {
}
