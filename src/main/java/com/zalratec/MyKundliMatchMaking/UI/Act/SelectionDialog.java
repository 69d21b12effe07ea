/*
 * A dialog that shows a heading over a list of strings. Each row is drawn as a black-on-white
 * TextView, and the rows fade in and slide down one after another. The constructor only stores the
 * heading and items; the views are built in onCreate when the dialog is created, so the public
 * listView stays null until then.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;

public class SelectionDialog extends Dialog {
	public ListView listView;

	String heading;
	Context context;
	String[] items;
	private TextView headingView;

	public SelectionDialog(Context context, String heading, String[] items) {
		super(context);
		this.context = context;
		this.heading = heading;
		this.items = items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laypopuplist);
		headingView = (TextView) findViewById(R.id.tvHeading);
		headingView.setTypeface(AppConstants.regularTypeface);
		headingView.setText(heading);

		listView = (ListView) findViewById(R.id.lstPopupItems);
		listView.setAdapter(new PopupListAdapter(context,
				R.layout.simple_list_item_1, items));

		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(75);
		set.addAnimation(animation);

		// Starts each row one full row height above its place (-1.0 relative to itself) and slides
		// it down to 0 over 100 ms.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// The delay is a multiple of the animation duration. The set lasts 100 ms, the length of
		// its longest child, so each row starts 200 ms after the one before; the third row, for
		// example, starts at 400 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 2f);
		listView.setLayoutAnimation(controller);
	}

	/**
	 * Serves rows straight from the stored array: the count is the array length, each item is the
	 * element at that position, and each id is the position itself.
	 */
	public class PopupListAdapter extends ArrayAdapter {
		Context context;
		String[] items;

		public PopupListAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.items = objects;
		}

		public String getItemText(int position) {
			return items[position];
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView)convertView;
			 
			// A recycled row already has its size and padding, so only new TextViews get them. The
			// width is AppConstants.screenWidth less 20 pixels, a value ArticleActivity fills from
			// the display metrics; a 720-pixel screen, for example, gives 700.
			if (textView== null) {
				 textView = new TextView(context);
				 textView.setWidth(AppConstants.screenWidth - 20);
				 textView.setHeight(45);
				 textView.setPadding(10,4,4,4);
			}

			// Text, colors, size and typeface are set on every call because convertView may be a
			// row that was last used for another position.
			textView.setText(items[position]);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(18);
			textView.setBackgroundColor(Color.WHITE);
			textView.setTypeface(AppConstants.headingTypeface);
			return textView;
		}
	}
}
