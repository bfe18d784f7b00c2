/*
 * Reads and writes the lock screen's PIN and switches in the app's default SharedPreferences, one
 * key per setting, so the receiver, the lock screen and the PIN screen all see the same values.
 * Each getter falls back to a fixed default when its key was never written. Only the PIN and the
 * passcode lock have setters.
 */
package com.calroro.xiaomilockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The lock screen's own settings: the PIN, the passcode lock and the switches that the receiver
 * and the PIN screen read.
 */
public class Settings {

	/**
	 * The keys are public so other code and the tests can write a switch directly through
	 * PreferenceManager, including the switches that have no setter here.
	 */
	public static final String PASSWORD = "PASSWORD";
	public static final String PASSCODE = "PASSCODE";
	public static final String VIBRATE = "VIBRATE";
	public static final String LOCKSCREEN = "LOCKSCREEN";
	public static final String DEMO = "DEMO";

	public static String getPassword(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getString(PASSWORD, "");
	}

	public static void setPassword(String password, Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a getter called right after already sees the new PIN.
		preferences.edit().putString(PASSWORD, password).apply();
	}

	public static boolean getPasscode(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getBoolean(PASSCODE, false);
	}

	public static void setPasscode(boolean b, Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putBoolean(PASSCODE, b).apply();
	}

	public static boolean getVibrate(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		// Vibrate and lock screen default to on, so a fresh install vibrates and locks until the
		// key is written false.
		return preferences.getBoolean(VIBRATE, true);
	}

	public static boolean getLockscreen(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getBoolean(LOCKSCREEN, true);
	}

	public static boolean getDemo(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getBoolean(DEMO, false);
	}
}
