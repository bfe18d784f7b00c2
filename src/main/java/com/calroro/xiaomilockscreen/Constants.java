/*
 * Gathers preference keys, fixed values and static helpers used across the app. Most helpers read
 * or write one entry of the default SharedPreferences for the given Context, each getter supplying
 * its own default when the entry is absent. The rest resolve a media Uri to a file path, check
 * email syntax, draw a Drawable into a small bitmap and convert dp to pixels.
 */
package com.calroro.xiaomilockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

public class Constants {

	/**
	 * 10 * 1000 = 10,000 ms, a ten-second timeout.
	 */
	public static final int MY_SOCKET_TIMEOUT_MS = 10 * 1000;
	public static final int MAX_RETRY = 2;
	public static final String USER_EMAIL = "USER_EMAIL";
	public static final String USER_IMAGE = "USER_IMAGE";
	public static final String USER_NAME = "USER_NAME";
	public static final String NOTIFICATION = "NOTIFICATION";
	public static final String MODETYPE = "MODETYPE";
	public static final String ALREADY_EMAIL = "ALREADY_EMAIL";
	public static final String ONETIME = "ONETIME";
	public static final String THREE_D = "THREE_D";
	
	public static final String WEATHERENABLE = "WEATHERENABLE";
	public static final String WEATHERRELOAD = "WEATHERRELOAD";
	public static final String WEATHER_LAST_UPDATE = "WEATHER_LAST_UPDATE";
	public static final String WEATHER_TEMP = "WEATHER_TEMP";
	public static final String WEATHER_ICON = "WEATHER_ICON";
	public static final String WEATHER_LOCATION_NAME = "WEATHER_LOCATION_NAME";
	public static final String CLEAR = "CLEAR";
	/**
	 * The request string ends with an open latitude parameter, so a latitude value is appended
	 * directly after it.
	 */
	public static final String WEATHER_API = "http://api.openweathermap.org/data/2.5/weather?lat=";
	public static final String WEATHER_API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
	
  /* Google test device */
    public static final String TESTING_NEXUS_DEVICE = "2B41522941092B19AFA3080C3600F2F3";

    /* Motorola test device */
    public static final String TESTING_MOTO_DEVICE = "D14837E3270A175216B4FD9862D1D9CF";

    public static final String TESTING_G3_DEVICE = "97ED7F8DA9093934D8FC33E1AAEC8431";
    
	/**
	 * The stored key string differs from the field name, so saved data is keyed by the longer
	 * value.
	 */
	public static final String BACKGROUND_KEY = "BACKGROUND_WALLPAPER_KEY";
	public static final String DEFAULT_IMAGE_NAME = "background.jpg";
	public static final String BITWALLPAPER = "BITWALLPAPER";
	
	/**
	 * Returns null when the resolver gives no cursor, an empty cursor or one without the DATA
	 * column.
	 */
	public static String getPathFromUri(Context context, Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// Asks the resolver for only the DATA column of the given Uri.
		Cursor cursor = context.getContentResolver().query(
				selectedImage, filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// Only the first row is read; the cursor is closed whenever the resolver returned one.
			if (cursor.moveToFirst() && columnIndex >= 0)
				picturePath = cursor.getString(columnIndex);

			cursor.close();
		}
		return picturePath;
	}

	/**
	 * Checking if given string is a valid email pattern. Returns true of valid.
	 * 
	 * */
	public static final boolean isValidEmail(CharSequence target) {

		// isEmpty is true for null and for a zero-length sequence; otherwise the whole sequence
		// must match Android's EMAIL_ADDRESS pattern, not merely contain an address.
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	public static String getUserEmail(Context c) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);

		// An empty string, not null, comes back when no email has been saved.
		return preferences.getString(USER_EMAIL, "");
	}

	public static void setUserEmail(Context c, String mail) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		// apply updates the in-memory preferences at once and writes to disk asynchronously, so a
		// following getUserEmail already sees the new value.
		preferences.edit().putString(USER_EMAIL, mail).apply();
	}

	/**
	 * Returns the preferences object so a caller can read further values without looking it up
	 * again.
	 */
	public static SharedPreferences setNotif(Context c, boolean b) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putBoolean(Constants.NOTIFICATION, b).apply();
		return preferences;
	}

	public static boolean getNotif(Context c) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getBoolean(Constants.NOTIFICATION, false);
	}

	public static SharedPreferences setalreadyemail(Context c, boolean b) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putBoolean(Constants.ALREADY_EMAIL, b).apply();
		return preferences;
	}

	public static boolean getalreadyemail(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		// Defaults to false, so the first email save in ChangeMail sends the user on to password
		// setup.
		return preferences.getBoolean(Constants.ALREADY_EMAIL, false);
	}

	public static String getUserImage(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getString(USER_IMAGE, "");
	}

	public static void setUserImage(Context c, String image) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putString(USER_IMAGE, image).apply();
	}

	public static String getUserName(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return preferences.getString(USER_NAME, "");
	}

	public static void setUserName(Context c, String name) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putString(USER_NAME, name).apply();
	}

	public static Bitmap drawableToBmp(Activity context, Drawable drawable) {
		// 20 dp in pixels; the bitmap is a square of that size whatever the drawable's own aspect
		// ratio.
		int ph = (int) Constants.convertDpToPixel(20, context);
		// A drawable reporting a non-positive intrinsic width or height gets a 1x1 bitmap instead
		// of the 20 dp square.
		Bitmap bmp = (drawable.getIntrinsicWidth() <= 0 || drawable
				.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1,
				Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(ph, ph,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		// setBounds stretches the drawable over the whole bitmap before drawing.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bmp;
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context == null ? Resources.getSystem() : context
				.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi over the 160 dpi baseline gives the scale: 480 dpi gives 3.0, so 20 dp
		// becomes 60 px. The float cast keeps 240 dpi at 1.5 rather than truncating to 1.
		return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	


	public static SharedPreferences set3Dwallpaper(Context c, boolean b) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putBoolean(Constants.THREE_D, b).apply();
		return preferences;
	}

	public static boolean get3Dwallpaper(Context c) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		// Unlike the other flags, this one defaults to true, so the 3D wallpaper is on until
		// turned off.
		return preferences.getBoolean(Constants.THREE_D, true);
	}

	public static String getBackgroundImagePath(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns null, not an empty string, when no background has been chosen.
		return preferences.getString(BACKGROUND_KEY, null);
	}

	public static void setBackgroundImagePath(String imagePath,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(BACKGROUND_KEY, imagePath);
		// commit writes synchronously and returns a success flag that is ignored here; the other
		// setters use apply.
		editor.commit();

	}
	public static String getmode(Context c) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		// Defaults to "Phone" when no mode has been stored.
		return preferences.getString(MODETYPE, "Phone");
	}

	public static void setmode(Context c, String mode) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		preferences.edit().putString(MODETYPE, mode).apply();
	}

}
