/*
 * Lets the user set a four-digit PIN twice on a keypad of animated image keys. Each digit tap
 * restarts that key's animation, appends the digit to passcode and passes the string to fillDots,
 * which fills one dot per digit. The first complete entry is kept in password and the prompt
 * switches to re-typing. A matching second entry is saved through Settings with the passcode flag
 * set, result code 3333 is returned and the activity finishes; a mismatch shakes the layout and
 * clears only the re-type. Taps vibrate for 20 ms when Settings enables vibration.
 */
package com.calroro.xiaomilockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChangePassword extends Activity implements View.OnClickListener {
	ImageView imgPass1, imgPass2, imgPass3, imgPass4;
	TextView txt_enter_password;
	ImageView txt_delete;
	public ImageView img_background;
	// the imageview of lnum0
	ImageView lnum0;
	// the imageview of lnum1
	ImageView lnum1;
	// the imageview of lnum2
	ImageView lnum2;
	// the imageview of lnum3
	ImageView lnum3;
	// the imageview of lnum4
	ImageView lnum4;
	// the imageview of lnum5
	ImageView lnum5;
	// the imageview of lnum6
	ImageView lnum6;
	// the imageview of lnum7
	ImageView lnum7;
	// the imageview of lnum8
	ImageView lnum8;
	// the imageview of lnum9
	ImageView lnum9;
	EditText email_passcode;
	RelativeLayout lout_lock_bg;
	// animation of the pressed digit key
	AnimationDrawable iv_animation;
	// the bold font of the title
	Typeface boldFont;
	// the instance of the context of current activity
	Context context;

	/**
	 * Digits typed so far in the current entry; reset to empty after each four-digit entry is
	 * handled or when the delete key is pressed.
	 */
	private String passcode = "";
	/**
	 * password stays empty until the first complete entry, and fillDots uses that emptiness to
	 * tell a first entry from a re-type.
	 */
	String password = "", reTypePassword = "";
	Dialog dialog;

	private Vibrator vibrator;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		context = ChangePassword.this;

		lnum1 = (ImageView) findViewById(R.id.lnum1);
		lnum2 = (ImageView) findViewById(R.id.lnum2);
		lnum3 = (ImageView) findViewById(R.id.lnum3);
		lnum4 = (ImageView) findViewById(R.id.lnum4);
		lnum5 = (ImageView) findViewById(R.id.lnum5);
		lnum6 = (ImageView) findViewById(R.id.lnum6);
		lnum7 = (ImageView) findViewById(R.id.lnum7);
		lnum8 = (ImageView) findViewById(R.id.lnum8);
		lnum9 = (ImageView) findViewById(R.id.lnum9);
		lnum0 = (ImageView) findViewById(R.id.lnum0);
		
		imgPass1 = (ImageView) findViewById(R.id.imgpass1);
		imgPass2 = (ImageView) findViewById(R.id.imgpass2);
		imgPass3 = (ImageView) findViewById(R.id.imgpass3);
		imgPass4 = (ImageView) findViewById(R.id.imgpass4);
		txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
		txt_delete = (ImageView) findViewById(R.id.txt_delete);
		boldFont = Typeface.createFromAsset(getAssets(), "bold_font.ttf");

		txt_enter_password.setTypeface(boldFont);
		vibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// The delete key wipes the whole current entry rather than the last digit, then redraws
		// all four dots as empty.
		txt_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				passcode = "";
				fillDots(passcode);
				if (Settings.getVibrate(context))
					vibrator.vibrate(20);
			}
		});

		lnum1.setOnClickListener(this);
		lnum2.setOnClickListener(this);
		lnum3.setOnClickListener(this);
		lnum4.setOnClickListener(this);
		lnum5.setOnClickListener(this);
		lnum6.setOnClickListener(this);
		lnum7.setOnClickListener(this);
		lnum8.setOnClickListener(this);
		lnum9.setOnClickListener(this);
		lnum0.setOnClickListener(this);
		
		img_background = (ImageView) findViewById(R.id.img_background);
	}

	/**
	 * Shared handler for the ten digit keys; any other view id leaves passcode unchanged but still
	 * redraws the dots and vibrates.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lnum1:
			setPinAnimation(lnum1);

			passcode += "1";
			break;
		case R.id.lnum2:
			setPinAnimation(lnum2);
			passcode += "2";
			break;
		case R.id.lnum3:
			setPinAnimation(lnum3);
			passcode += "3";
			break;
		case R.id.lnum4:
			setPinAnimation(lnum4);
			passcode += "4";
			break;
		case R.id.lnum5:
			setPinAnimation(lnum5);
			passcode += "5";
			break;
		case R.id.lnum6:
			setPinAnimation(lnum6);
			passcode += "6";
			break;
		case R.id.lnum7:
			setPinAnimation(lnum7);
			passcode += "7";
			break;
		case R.id.lnum8:
			setPinAnimation(lnum8);
			passcode += "8";
			break;
		case R.id.lnum9:
			setPinAnimation(lnum9);
			passcode += "9";
			break;
		case R.id.lnum0:
			setPinAnimation(lnum0);
			passcode += "0";
			break;

		default:
			break;
		}

		// fillDots clears passcode when it reaches four digits, so this check keeps a longer
		// string away from the dot logic.
		if (passcode.length() <= 4)
			fillDots(passcode.trim());
		if (Settings.getVibrate(context))
			vibrator.vibrate(20);
	}

	public void setPinAnimation(ImageView img) {
		// Each digit key must hold an AnimationDrawable, or this cast throws; stopping and
		// selecting frame 0 first makes a quick second tap replay from the first frame.
		iv_animation = (AnimationDrawable) img.getDrawable();
		iv_animation.stop();
		iv_animation.selectDrawable(0);
		iv_animation.start();
	}

	// fills the dots while the user enters the password or its re-type
	private void fillDots(String s) {

		// An empty string resets all four dots; each later branch fills only the dot for the
		// current length, so earlier dots stay filled from previous calls.
		if (s.length() == 0) {
			Bitmap b = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.openpass)).getBitmap();
			imgPass1.setImageBitmap(b);
			imgPass2.setImageBitmap(b);
			imgPass3.setImageBitmap(b);
			imgPass4.setImageBitmap(b);
		} else {
			if (s.length() == 1) {
				Bitmap b = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.feelpass)).getBitmap();
				imgPass1.setImageBitmap(b);
			}
			if (s.length() == 2) {
				Bitmap b = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.feelpass)).getBitmap();
				imgPass2.setImageBitmap(b);
			}
			if (s.length() == 3) {
				Bitmap b = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.feelpass)).getBitmap();
				imgPass3.setImageBitmap(b);
			}
			// Length 4 completes an entry. Example: typing 1,2,3,4 stores "1234" in password;
			// typing 1,2,3,4 again saves it, while 1,2,3,5 takes the mismatch path.
			if (s.length() == 4) {
				Bitmap b = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.feelpass)).getBitmap();
				imgPass4.setImageBitmap(b);

				if (password.equals("")) {
					password = s;
					txt_enter_password.setText("Re-type Password");
					Bitmap b1 = ((BitmapDrawable) getResources().getDrawable(
							R.drawable.openpass)).getBitmap();
					imgPass1.setImageBitmap(b1);
					imgPass2.setImageBitmap(b1);
					imgPass3.setImageBitmap(b1);
					imgPass4.setImageBitmap(b1);
					passcode = "";
				} else {
					if (password.equals(s)) {
						Settings.setPassword(s, context);
						Settings.setPasscode(true, context);
						// 3333 is the result code the starting activity receives.
						setResult(3333);
						finish();
					}

					else {
						try {

							Animation anim = AnimationUtils.loadAnimation(
									context, R.anim.shake);
							findViewById(R.id.shakelayout).startAnimation(anim);
							if (Settings.getVibrate(context))
								vibrator.vibrate(100);
							// Only the re-type is cleared; password keeps the first entry, so the
							// user re-types until it matches. The nested fillDots call takes the
							// empty branch and resets the dots.
							passcode = "";
							fillDots(passcode);
						} catch (Exception e) {

						}
					}
				}

			}
		}
	}

	

	/**
	 * Returns a blurred copy made with RenderScript's intrinsic blur, or the input bitmap itself
	 * when RenderScript classes are missing, the API level is below 17 or any exception is thrown.
	 */
	private Bitmap createBitmapBlur(Bitmap sharedBitmap, float radius) {
		Bitmap outBitmap;
		try {
			outBitmap = Bitmap.createBitmap(sharedBitmap.getWidth(),
					sharedBitmap.getHeight(), Bitmap.Config.ARGB_8888);

			RenderScript rs;
			Allocation tmpIn;
			Allocation tmpOut;
			try {
				rs = RenderScript.create(context);
				tmpIn = Allocation.createFromBitmap(rs, sharedBitmap);
				tmpOut = Allocation.createFromBitmap(rs, outBitmap);
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
				return sharedBitmap;
			}

			// ScriptIntrinsicBlur exists from API 17; it accepts radii in (0, 25], and a value
			// outside that throws, which the outer catch turns into returning the input.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur
							.create(rs, Element.U8_4(rs));
					theIntrinsic.setInput(tmpIn);
					theIntrinsic.setRadius(radius);
					theIntrinsic.forEach(tmpOut);
					tmpOut.copyTo(outBitmap);
				} catch (NoClassDefFoundError e) {
					e.printStackTrace();
					return sharedBitmap;
				}
			} else {
				outBitmap = sharedBitmap;
			}

			rs.destroy();
		} catch (Exception e) {
			e.printStackTrace();
			outBitmap = sharedBitmap;
		}
		return outBitmap;
	}

}
