/*
 * Drives the email screen under Robolectric: save() fills the email field and presses the save
 * button, then each test checks the toast, the stored email, the already-emailed flag and which
 * screen opens next. Robolectric gives every test fresh preferences, so the first save in a test
 * is the first ever.
 */
package com.calroro.xiaomilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeMailTest {

	/**
	 * Returns the activity so the caller can check whether it finished and what it started.
	 */
	private ChangeMail save(String email) {
		ChangeMail activity = Robolectric.setupActivity(ChangeMail.class);
		((EditText) activity.findViewById(R.id.for_email)).setText(email);
		activity.findViewById(R.id.email_sent).performClick();
		return activity;
	}

	@Test
	public void launcherOpensTheEmailScreenInTheManifestsApplication() {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's application must be LockScreenApplication, the class that registers the
		// screen-off receiver when the process starts.
		assertTrue(app instanceof LockScreenApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName());
		assertEquals(ChangeMail.class.getName(), launch.getComponent().getClassName());
		ChangeMail activity = Robolectric.buildActivity(ChangeMail.class, launch)
				.setup().get();
		assertTrue(activity.findViewById(R.id.email_sent).isShown());
	}

	@Test
	public void emptyFieldAsksForTheEmailAndSavesNothing() {
		// A field of only spaces is expected to count as empty: a prompt toast, the screen left
		// open and nothing stored.
		ChangeMail activity = save("  ");
		assertEquals("Enter hint", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals("", Constants.getUserEmail(activity));
		assertFalse(Constants.getalreadyemail(activity));
	}

	@Test
	public void firstSaveOpensThePinScreenLaterSavesOnlyClose() {
		ChangeMail first = save("a@b.com");
		assertTrue(first.isFinishing());
		assertTrue(Constants.getalreadyemail(first));
		assertEquals(ChangePassword.class.getName(), shadowOf(first)
				.getNextStartedActivity().getComponent().getClassName());

		// The already-emailed flag is set by now, so this save only stores the new email and
		// closes without starting the PIN screen.
		ChangeMail later = save("c@d.com");
		assertTrue(later.isFinishing());
		assertEquals("c@d.com", Constants.getUserEmail(later));
		assertNull(shadowOf(later).getNextStartedActivity());
	}
}
