package com.dev.simple_sound_system.app.qr;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The QR code module's screen.
 */
public class QRListActivity extends ModuleScreenActivity {
}
