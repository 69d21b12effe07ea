/*
 * A ProgressDialog that, once shown, swaps in its own layout with a "please wait" message in the
 * given typeface. The constructor requests its window features before any content exists, because
 * Android rejects such requests after content is set. show sets the layout only after super.show,
 * so the layout replaces the default progress content.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;

public class LoadingDialog extends ProgressDialog {

	Context context;
	Typeface typeface;

	public LoadingDialog(Context context, Typeface typeface) {
		super(context);
		this.context = context;
		this.typeface = typeface;
		

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.setIndeterminate(true);

	}

	@Override
	public void dismiss() {
		// With a null context the call returns early and the dialog is not dismissed.
		if (context == null)
			return;
		super.dismiss();
	}

	@Override
	public void show() {

		super.show();
		this.setContentView(R.layout.progress_dialog_layout);
		TextView textView = (TextView) findViewById(R.id.tvMessage);
		textView.setTypeface(typeface);
		textView.setText(context.getResources().getString(R.string.MsgPleasewait));
		textView.setTypeface(typeface);
	}
}
