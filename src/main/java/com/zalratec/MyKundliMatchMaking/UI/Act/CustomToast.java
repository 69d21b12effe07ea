/*
 * Shows a long toast at the bottom of the screen using a custom layout. The layout is inflated
 * once in the constructor and its message view is kept. Each show call then only replaces the text
 * and typeface before displaying a new Toast that carries that same view.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;

public class CustomToast {

	Context context;
	LayoutInflater inflater;
	Activity activity;
	View view;
	TextView messageView;

	public CustomToast(Context context, LayoutInflater inflater,Activity activity) {
		this.context = context;
		this.inflater = inflater;
		this.activity = activity;
		view = inflater.inflate( R.layout.toast_layout,	(ViewGroup) this.activity.findViewById(R.id.toast_layout_root));
		messageView = (TextView) view.findViewById(R.id.textMsg);
	}

	/**
	 * Writes into the one shared message view, so each call changes the text of the view that
	 * every toast from this object displays.
	 */
	public void show(String message) {

		messageView.setText(message);
		messageView.setTypeface(AppConstants.regularTypeface);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}
}
