package com.dev.simple_sound_system.app.contactus;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The contact us module's screen.
 */
public class ContactUs extends ModuleScreenActivity {
}
