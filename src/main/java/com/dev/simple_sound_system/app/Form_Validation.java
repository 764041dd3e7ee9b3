package com.dev.simple_sound_system.app;

import android.util.Patterns;

/**
 * Checks for the values typed into forms.
 */
public class Form_Validation {

	/**
	 * True when the text holds more than white space.
	 */
	public static boolean isValidString(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isValidEmailAddress(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	public static boolean isValidPhoneNumber(String phone) {
		return Patterns.PHONE.matcher(phone.trim()).matches();
	}
}
