/*
 * An error screen for lost connectivity that lets the user retry or cancel. The screen that opens
 * it passes its simple class name as "CallingClass", and onCreate resolves that name to a class in
 * the UI.Act package. Retry relaunches that class as the root of a new task and then finishes,
 * except for GirlParticulars, which is only finished. Cancel finishes and sets RESULT_CANCELED for
 * every caller except GirlParticulars and BoyParticulars.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalratec.MyKundliMatchMaking.R;

public class ActNetError extends Activity {

	String callingClass = "";
	Class targetClass;

	private void returnToCallingActivity() {


		Intent intent = new Intent(getApplicationContext(), targetClass);
		// NEW_TASK together with CLEAR_TASK clears the existing task, so the relaunched screen
		// becomes the root and the old back stack is gone.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layinterneterror);

		Intent intent = getIntent();

		if (getIntent() != null){
            callingClass = intent.getStringExtra("CallingClass");
        }

        try{
            // If the name matches no class, the exception is printed and targetClass stays null.
            targetClass = Class.forName("com.zalratec.MyKundliMatchMaking.UI.Act." +callingClass);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }

		((ImageView) findViewById(R.id.retry)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!callingClass.equals("GirlParticulars")) {
					returnToCallingActivity();
				} //end of if
				finish();
			} 
		});

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Only for callers other than these two is RESULT_CANCELED set explicitly before
				// finishing.
				if (!callingClass.equals("GirlParticulars")
						&& !callingClass.equals("BoyParticulars")) {
					setResult(RESULT_CANCELED);
				}
				finish();
			} 
		});

	}

}
