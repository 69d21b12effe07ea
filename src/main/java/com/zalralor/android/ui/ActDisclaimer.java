/*
 * Shows the disclaimer layout; closeDisclaimer finishes the screen and has the public (View) form
 * that a layout's android:onClick attribute calls.
 */
package com.zalralor.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalratec.MyKundliMatchMaking.R;

/**
 * Shows the disclaimer text.
 */
public class ActDisclaimer extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_act_disclaimer);
	}

	public void closeDisclaimer(View view) {
		finish();
	}
}
