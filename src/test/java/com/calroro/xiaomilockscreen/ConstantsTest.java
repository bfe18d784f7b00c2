package com.calroro.xiaomilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Gives one row whose DATA column is the Uri's last segment, and no cursor for "none". */
	public static class Images extends ContentProvider {

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] args, String order) {
			if (uri.getLastPathSegment().equals("none"))
				return null;
			// The second column takes the name of the caller's first projection entry, so
			// whichever column getPathFromUri asks for comes back holding the path.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", projection[0] });
			cursor.addRow(new Object[] { 7, "/sdcard/" + uri.getLastPathSegment() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void settingsHaveTheirDefaultsAndReadBack() {
		// Defaults: 3D wallpaper on, mode "Phone", no background path and notifications off.
		assertTrue(Constants.get3Dwallpaper(app));
		assertEquals("Phone", Constants.getmode(app));
		assertNull(Constants.getBackgroundImagePath(app));
		assertFalse(Constants.getNotif(app));

		Constants.setUserEmail(app, "a@b.com");
		Constants.setNotif(app, true);
		Constants.setalreadyemail(app, true);
		Constants.setUserImage(app, "me.jpg");
		Constants.setUserName(app, "Ann");
		Constants.set3Dwallpaper(app, false);
		// The background path setter takes the value before the context, unlike the other setters.
		Constants.setBackgroundImagePath("/sdcard/bg.jpg", app);
		Constants.setmode(app, "Tablet");
		assertEquals("a@b.com", Constants.getUserEmail(app));
		assertTrue(Constants.getNotif(app));
		assertTrue(Constants.getalreadyemail(app));
		assertEquals("me.jpg", Constants.getUserImage(app));
		assertEquals("Ann", Constants.getUserName(app));
		assertFalse(Constants.get3Dwallpaper(app));
		assertEquals("/sdcard/bg.jpg", Constants.getBackgroundImagePath(app));
		assertEquals("Tablet", Constants.getmode(app));
	}

	@Test
	public void pathFromUriIsTheDataColumnOrNullWithoutACursor() {
		Robolectric.setupContentProvider(Images.class, "images");
		assertEquals("/sdcard/a.jpg",
				Constants.getPathFromUri(app, Uri.parse("content://images/a.jpg")));
		// A null cursor must give a null path.
		assertNull(Constants.getPathFromUri(app, Uri.parse("content://images/none")));
	}

	@Test
	public void validEmail() {
		assertTrue(Constants.isValidEmail("ann@example.com"));
		assertFalse(Constants.isValidEmail(""));
		// An address with nothing after the @ must fail.
		assertFalse(Constants.isValidEmail("ann@"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void sizesFollowTheDensity() {
		Activity activity = Robolectric.setupActivity(ChangeMail.class);
		assertEquals(40f, Constants.convertDpToPixel(20, activity), 0f);
		// A ColorDrawable reports no intrinsic size (-1), and the expected width of 1 shows the
		// helper still returns a usable bitmap.
		Bitmap none = Constants.drawableToBmp(activity, new ColorDrawable(0xFF000000));
		assertEquals(1, none.getWidth());
		Bitmap sized = Constants.drawableToBmp(activity, new BitmapDrawable(
				activity.getResources(), Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)));
		// The 5x5 source comes back 40x40, the same as 20 dp at this density, so the output size
		// does not follow the source bitmap.
		assertEquals(40, sized.getWidth());
		assertEquals(40, sized.getHeight());
	}
}
