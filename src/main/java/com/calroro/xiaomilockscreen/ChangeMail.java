/*
 * Takes an email typed into a text field, trims it, rejects an empty value with a short toast, and
 * otherwise stores it through Constants. A stored flag then chooses the exit: if the flag is
 * already set the screen just closes, otherwise the flag is set and the password-setup screen
 * opens before this one closes.
 */
package com.calroro.xiaomilockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ChangeMail extends Activity {

	EditText for_email;

	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_email);
		mContext = ChangeMail.this;
		Button email_sent = (Button) findViewById(R.id.email_sent);
		for_email = (EditText) findViewById(R.id.for_email);

		email_sent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String regemail_st = for_email.getText().toString().trim();
				if (regemail_st.equals(""))
					Toast.makeText(mContext, "Enter hint", Toast.LENGTH_SHORT)
							.show();
				else {
					// The address is saved before the flag check, so both exits keep it.
					Constants.setUserEmail(mContext, regemail_st);
					if (Constants.getalreadyemail(mContext)) {

						finish();
					} else {
						Constants.setalreadyemail(mContext, true);
						Intent m = new Intent(ChangeMail.this,
								ChangePassword.class);
						startActivity(m);
						finish();
					}

				}
			}
		});
	}
}
