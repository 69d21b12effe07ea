/*
 * Dialog that shows a title and a list of strings and returns the tapped row's position to a
 * MenuItemListener before closing itself. The constructor also records the screen size in
 * AppConstants and calls AppUtils.initAppState. onCreate builds the view and gives the rows a
 * staggered fade-and-slide-in animation. The inner adapter draws each string as a plain
 * black-on-white TextView.
 */
package com.zalratec.MyKundliMatchMaking.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

public class InnerMenuDialog extends Dialog {

    Context context;
    int selectedIndex = -1;
    MenuItemListener listener;
    String title;
    String[] items;
    private TextView heading;
    public ListView listView;

    public InnerMenuDialog(Context context, String title, String[] items,
                          MenuItemListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.items = items;
        this.listener = listener;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // getting screen width and screen height in pixels
        AppConstants.screenWidth = displayMetrics.widthPixels;
        AppConstants.screenHeight = displayMetrics.heightPixels;
        AppUtils.initAppState(context);
    }

    private void onItemChosen(int index) {
        // The listener receives the list position, which is the index into the items array, and
        // the dialog closes afterwards.
        listener.onItemSelected(index);
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.laypopuplist);
        heading = ((TextView) this.findViewById(R.id.tvHeading));
        heading.setText(title);

        listView = (ListView) this.findViewById(R.id.lstPopupItems);

        listView.setAdapter(new PopupListAdapter(context, R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                onItemChosen(position);
            }
        });

        // Fade and slide-in animation for the list rows
        AnimationSet animationSet = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(75);
        animationSet.addAnimation(animation);

        // Each row slides down from one row height above its place to its final position while it
        // fades in.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        animationSet.addAnimation(animation);

        // The delay is a multiple of the set's duration, which is the longer child's 100 ms, so
        // each row starts 200 ms after the previous one. Example: the third row begins at 400 ms.
        LayoutAnimationController controller = new LayoutAnimationController(
                animationSet, 2f);
        listView.setLayoutAnimation(controller);
    }


    public class PopupListAdapter extends ArrayAdapter {
        Context context;
        String[] items;

        public PopupListAdapter(Context c, int resId, String[] items) {
            super(c, resId, items);
            this.context = c;
            this.items = items;
        }

        public String getItemText(int position) {
            // A position outside the array throws. getCount keeps the list within items.length.
            return items[position];
        }

        public int getCount() {
            return items.length;
        }

        public Object getItem(int position) {
            return getItemText(position);
        }

        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemView;
            if (convertView == null) {
                // Padding is set only on newly created views. Text, colour, size and background
                // are reapplied on every bind, so recycled rows show the right item.
                itemView = new TextView(context);
                itemView.setPadding(10, 12, 5, 12);
            } else {
                itemView = (TextView) convertView;
            }
            itemView.setText(items[position]);
            itemView.setTextColor(Color.BLACK);
            itemView.setTextSize(AppConstants.menuTextSize);
            itemView.setBackgroundColor(Color.WHITE);
            return itemView;
        }
    }
}
