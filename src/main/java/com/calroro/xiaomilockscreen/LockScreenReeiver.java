/*
 * Responds to screen, boot and phone-state broadcasts by bringing up IOSLockScreen. Screen-off
 * always launches it, boot launches it only when Settings reports the lock screen enabled, and
 * screen-on does nothing. The call-state part then runs for every broadcast: ringing and off-hook
 * launch the lock screen with the state attached, and idle does so only when the demo flag is also
 * set.
 */
package com.calroro.xiaomilockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class LockScreenReeiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Screen-off starts the lock screen without checking the enable flag, unlike the boot and
		// call-state branches.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			Intent lockIntent = new Intent(context, IOSLockScreen.class);

			// needed to start an activity from a receiver
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			if (Settings.getLockscreen(context)) {
				Intent lockIntent = new Intent(context, IOSLockScreen.class);

				// needed to start an activity from a receiver
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(lockIntent);
			}

		}

		// With no "state" extra, state is null and the first equals throws into the catch, so only
		// call-state broadcasts get past here.
		try {
			String state = intent.getStringExtra("state");
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				if (!Settings.getLockscreen(context))
					return;

				Intent mainIntent = new Intent(context, IOSLockScreen.class);
				// CLEAR_TOP with SINGLE_TOP hands the intent to a running IOSLockScreen at the top
				// of the task instead of stacking a new one.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mainIntent.putExtra("state", state);
				// run the main activity
				context.startActivity(mainIntent);
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				if (!Settings.getLockscreen(context))
					return;
				Intent mainIntent = new Intent(context, IOSLockScreen.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mainIntent.putExtra("state", state);
				context.startActivity(mainIntent);
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				if (!Settings.getLockscreen(context))
					return;
				if (!Settings.getDemo(context))
					return;
				Intent mainIntent = new Intent(context, IOSLockScreen.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mainIntent.putExtra("state", state);
				context.startActivity(mainIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
