/*
 * Tests LockScreenReeiver and IOSLockScreen together by sending broadcasts to the application and
 * checking which activity gets started, then by driving the lock screen's unlock button, back key
 * and new intents. started() is the shared path for every broadcast: send it, run the main looper
 * so the receiver runs, then take the next started activity, or null if there is none. Preferences
 * are written with commit() so the receiver reads them on the very next broadcast.
 */
package com.calroro.xiaomilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent started(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Broadcasts are delivered on the main looper, so without idling the receiver would not
		// have run yet.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity also removes the intent it returns, so each call sees only
		// activities started since the last one.
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent phone(String state) {
		return started(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra("state", state));
	}

	private void set(String key, boolean b) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, b)
				.commit();
	}

	private boolean unlock(IOSLockScreen screen, String pin) {
		((EditText) screen.findViewById(R.id.edt_passcode)).setText(pin);
		screen.findViewById(R.id.btn_unlock).performClick();
		return screen.isFinishing();
	}

	@Test
	public void screenOffStartsTheLockScreenInANewTask() {
		Intent intent = started(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(IOSLockScreen.class.getName(), intent.getComponent().getClassName());
		// The receiver starts the activity from outside any activity, and Android requires
		// FLAG_ACTIVITY_NEW_TASK for that.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void bootStartsItOnlyWithTheLockScreenOn() {
		assertEquals(IOSLockScreen.class.getName(),
				started(new Intent(Intent.ACTION_BOOT_COMPLETED)).getComponent()
						.getClassName());
		set(Settings.LOCKSCREEN, false);
		assertNull(started(new Intent(Intent.ACTION_BOOT_COMPLETED)));
	}

	@Test
	public void callsStartItWithTheirStateAndIdleOnlyInDemo() {
		// A ringing call starts the lock screen with the call state attached, which closeForCall
		// reads to close it again at once.
		assertEquals(TelephonyManager.EXTRA_STATE_RINGING,
				phone(TelephonyManager.EXTRA_STATE_RINGING).getStringExtra("state"));
		// An idle or absent state starts nothing unless DEMO is on; with LOCKSCREEN off, even an
		// off-hook call starts nothing.
		assertNull(phone(TelephonyManager.EXTRA_STATE_IDLE));
		assertNull(phone(null));
		set(Settings.DEMO, true);
		assertEquals(IOSLockScreen.class.getName(),
				phone(TelephonyManager.EXTRA_STATE_IDLE).getComponent().getClassName());
		set(Settings.LOCKSCREEN, false);
		assertNull(phone(TelephonyManager.EXTRA_STATE_OFFHOOK));
	}

	@Test
	public void withoutPasscodeTheButtonCloses() {
		IOSLockScreen screen = Robolectric.setupActivity(IOSLockScreen.class);
		// The passcode lock is off by default, so the PIN field is hidden and any text unlocks.
		assertEquals(View.GONE, screen.findViewById(R.id.edt_passcode).getVisibility());
		assertTrue(unlock(screen, ""));
	}

	@Test
	public void withPasscodeOnlyThePinSetOnThePinScreenCloses() {
		// The PIN is set through the real PIN screen, so this also checks that both screens use
		// the same PASSWORD and PASSCODE keys.
		ChangePassword pinScreen = Robolectric.setupActivity(ChangePassword.class);
		ChangePasswordTest.type(pinScreen, ChangePasswordTest.PIN_1234);
		ChangePasswordTest.type(pinScreen, ChangePasswordTest.PIN_1234);

		IOSLockScreen screen = Robolectric.setupActivity(IOSLockScreen.class);
		// Back is swallowed, so the screen stays open.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		assertFalse(unlock(screen, "4321"));
		// A wrong PIN clears the field.
		assertEquals("", ((EditText) screen.findViewById(R.id.edt_passcode)).getText()
				.toString());
		// An empty entry fails as well, since a PIN is now set.
		assertFalse(unlock(screen, ""));
		assertTrue(unlock(screen, "1234"));
	}

	@Test
	public void aCallClosesItWhenStartedOrRedelivered() {
		// With the passcode on, only the call state can close the screen without the PIN.
		Settings.setPasscode(true, app);
		Intent ringing = phone(TelephonyManager.EXTRA_STATE_RINGING);
		// The intent started for a ringing call makes the screen finish during onCreate.
		assertTrue(Robolectric.buildActivity(IOSLockScreen.class, ringing).setup().get()
				.isFinishing());

		ActivityController<IOSLockScreen> open = Robolectric.buildActivity(
				IOSLockScreen.class).setup();
		assertFalse(open.get().isFinishing());
		// A call that arrives while the screen is already open comes through onNewIntent and
		// closes it.
		open.newIntent(phone(TelephonyManager.EXTRA_STATE_OFFHOOK));
		assertTrue(open.get().isFinishing());
	}
}
