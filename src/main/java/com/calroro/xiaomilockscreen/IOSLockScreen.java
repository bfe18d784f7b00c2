package com.calroro.xiaomilockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

/**
 * The lock screen that LockScreenReeiver starts. With the passcode on only the saved PIN closes
 * it; a ringing or answered call closes it so the call can be taken.
 */
public class IOSLockScreen extends Activity {

	EditText edt_passcode;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);
		context = IOSLockScreen.this;
		edt_passcode = (EditText) findViewById(R.id.edt_passcode);
		Button btn_unlock = (Button) findViewById(R.id.btn_unlock);
		// The field is hidden only when the passcode is off. The click handler reads the setting
		// again on each tap, so a change made while the screen is open still applies.
		if (!Settings.getPasscode(context))
			edt_passcode.setVisibility(View.GONE);

		btn_unlock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Settings.getPasscode(context)
						|| edt_passcode.getText().toString()
								.equals(Settings.getPassword(context)))
					finish();
				else {
					// A wrong PIN shakes the field and clears it, so the next try starts empty and
					// the screen stays open.
					edt_passcode.startAnimation(AnimationUtils.loadAnimation(
							context, R.anim.shake));
					edt_passcode.setText("");
				}
			}
		});
		// The starting intent can carry a call state from the receiver, so a screen started for a
		// ringing call closes at once.
		closeForCall(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A screen that is already open gets later call states here, not through onCreate.
		closeForCall(intent);
	}

	// a ringing or answered call closes it; the receiver may reopen it after the call
	private void closeForCall(Intent intent) {
		String state = intent.getStringExtra("state");
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
				|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state))
			finish();
	}

	@Override
	public void onBackPressed() {
		// Back must not get past the lock screen.
	}
}
