/*
 * Exercises the PIN setup screen by clicking its number keys: four digits fill four dots, then the
 * same four must be typed again before the PIN is saved, the passcode lock is turned on and the
 * screen finishes with result 3333. Each test starts from a freshly set-up screen built in
 * @Before. LockScreenTest reuses type() and the PIN arrays to set a real PIN.
 */
package com.calroro.xiaomilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	/**
	 * These hold key view ids, not digits; PIN_1234 typed twice stores the string "1234".
	 */
	static final int[] PIN_1234 = { R.id.lnum1, R.id.lnum2, R.id.lnum3, R.id.lnum4 };
	static final int[] PIN_5678 = { R.id.lnum5, R.id.lnum6, R.id.lnum7, R.id.lnum8 };

	private ChangePassword activity;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(ChangePassword.class);
	}

	static void type(ChangePassword activity, int... keys) {
		for (int key : keys)
			activity.findViewById(key).performClick();
	}

	/**
	 * A dot counts as filled when its bitmap matches the feelpass drawable pixel for pixel,
	 * because the ImageView keeps no other record of its state.
	 */
	private boolean filled(int dot) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(dot))
				.getDrawable()).getBitmap();
		return shown.sameAs(((BitmapDrawable) activity.getResources().getDrawable(
				R.drawable.feelpass)).getBitmap());
	}

	@Test
	public void sameFourDigitsTwiceSaveThePin() {
		type(activity, PIN_1234);
		assertEquals("Re-type Password", ((TextView) activity
				.findViewById(R.id.txt_enter_password)).getText().toString());
		// After the fourth digit the dots are cleared for the re-type, so the last dot shows empty
		// again.
		assertFalse(filled(R.id.imgpass4));
		type(activity, PIN_1234);
		assertEquals("1234", Settings.getPassword(activity));
		assertTrue(Settings.getPasscode(activity));
		assertEquals(3333, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void differentRetypeShakesClearsAndKeepsTheFirstPass() {
		type(activity, PIN_1234);
		type(activity, PIN_5678);
		// A mismatched re-type stores nothing, shakes the dot row and clears the dots, yet typing
		// the first PIN once more then saves it, so the first entry is kept.
		assertFalse(activity.isFinishing());
		assertEquals("", Settings.getPassword(activity));
		assertNotNull(activity.findViewById(R.id.shakelayout).getAnimation());
		assertFalse(filled(R.id.imgpass1));
		type(activity, PIN_1234);
		assertEquals("1234", Settings.getPassword(activity));
	}

	@Test
	public void dotsFillAsTypedAndDeleteClearsTheEntry() {
		type(activity, R.id.lnum9, R.id.lnum0);
		assertTrue(filled(R.id.imgpass1));
		assertTrue(filled(R.id.imgpass2));
		assertFalse(filled(R.id.imgpass3));
		// After two digits the first dot is empty again, so delete clears the whole entry rather
		// than just the last digit.
		type(activity, R.id.txt_delete);
		assertFalse(filled(R.id.imgpass1));
		type(activity, PIN_5678);
		type(activity, PIN_5678);
		assertEquals("5678", Settings.getPassword(activity));
	}

	@Test
	public void keysVibrateOnlyWhenTheSettingIsOn() {
		Vibrator vibrator = (Vibrator) activity.getApplicationContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
		type(activity, R.id.lnum1);
		assertTrue(shadowOf(vibrator).isVibrating());
		// A key press vibrates for 20 ms while VIBRATE is unset, because its default is on.
		assertEquals(20, shadowOf(vibrator).getMilliseconds());
		// Idling the main looper for a second lets the 20 ms vibration end, so the next check sees
		// only a new one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(Settings.VIBRATE, false).commit();
		type(activity, R.id.lnum2);
		assertFalse(shadowOf(vibrator).isVibrating());
	}
}
