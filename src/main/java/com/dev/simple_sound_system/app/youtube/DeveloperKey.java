package com.dev.simple_sound_system.app.youtube;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {
    /**
     * A static final String set from a literal is a compile-time constant, so classes that read it
     * embed the value when they are compiled.
     */
    public static final String DEVELOPER_KEY =
			"YOUR_DEVELOPER_KEY";
}
