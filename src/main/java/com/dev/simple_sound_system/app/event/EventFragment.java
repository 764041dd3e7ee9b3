/*
 * Declares an empty class in the event package, with no fields or methods.
 */
package com.dev.simple_sound_system.app.event;

public class EventFragment {
}
