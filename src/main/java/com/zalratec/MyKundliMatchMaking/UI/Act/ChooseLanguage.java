package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

/**
 * This activity is used to select user language.
 */
public class ChooseLanguage extends Activity {
	/**
	 * Check current language and select it.
	 */
	private void checkCurrentLanguage() {
		RadioButton rbEnglish = (RadioButton) findViewById(R.id.radioEnglish);
		RadioButton rbHindi = (RadioButton) findViewById(R.id.radioHindi);
		// If selectedLanguage equals neither defaultLanguage nor altLanguage, no button starts checked.
		if (AppConstants.selectedLanguage == AppConstants.defaultLanguage) {
			rbEnglish.setChecked(true);
		}
		if (AppConstants.selectedLanguage == AppConstants.altLanguage) {
			rbHindi.setChecked(true);
		}
	}

	/**
	 * Return selected radio button value.
	 * 
	 * @return selected language value, or -1 when none is checked
	 */
	private int getSelectedLanguage() {
		// Stays -1 when neither button is checked, and goToNext then stores and saves -1.
		int language = -1;
		RadioButton rbEnglish = (RadioButton) findViewById(R.id.radioEnglish);
		RadioButton rbHindi = (RadioButton) findViewById(R.id.radioHindi);
		if (rbEnglish.isChecked()) {
			language = AppConstants.defaultLanguage;
			// Choosing a language also sets headingTypeface, so this must run before the next
			// screen is started.
			AppConstants.headingTypeface = AppConstants.boldTypeface;
		}

		if (rbHindi.isChecked()) {
			language = AppConstants.altLanguage;
			AppConstants.headingTypeface = AppConstants.lightTypeface;
		}
		return language;
	}

	/**
	 * Go to next screen of my match making application.
	 * 
	 * @param view clicked view
	 */
	public void goToNext(View view) {
		// Order matters: the selection and typeface are set, then saved, and only then is
		// the home form started with the language applied.
		AppConstants.selectedLanguage = getSelectedLanguage();
		AppUtils.saveLanguageCode(this, AppConstants.selectedLanguage);
		AppUtils.initAppState(this);
		Intent intent = new Intent(this, BoyParticulars.class);
		startActivity(intent);

	}

	/**
	 * on create method where activity layout is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The locale is restored only on recreation and before setContentView, so the layout
        // inflates with the restored language.
        if(savedInstanceState != null)
            AppUtils.initAppState(getBaseContext());
		setContentView(R.layout.laychooselanguage);
		setTitle(R.string.app_name);
		checkCurrentLanguage();
	}
}
