package com.calroro.xiaomilockscreen;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers LockScreenReeiver for screen off when the process starts: Android delivers
 * SCREEN_OFF only to receivers registered at run time, never to one in the manifest.
 */
public class LockScreenApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context holds the receiver for the life of the process, and nothing here
		// unregisters it.
		getApplicationContext().registerReceiver(new LockScreenReeiver(),
				new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
}
