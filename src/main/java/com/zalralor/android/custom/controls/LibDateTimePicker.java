/*
 * Wraps a DatePicker in a RelativeLayout and mirrors its date in calendar, which starts at today.
 * updateDate only stores a date in calendar and initial, refresh pushes calendar into the picker,
 * and reset restores initial, so updateDate must be followed by refresh before the picker shows
 * it. Every change lands in onDateChanged, which updates calendar and hands that same Calendar
 * object to the listener, so a listener that keeps it sees later changes.
 */
package com.zalralor.android.custom.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import java.util.Calendar;

/**
 * A date picker that reports every change and can go back to the date it was given.
 */
public class LibDateTimePicker extends RelativeLayout implements DatePicker.OnDateChangedListener {

	public interface DateChangedListener {
		void onDateChanged(Calendar c);
	}

	private final DatePicker datePicker;
	private final Calendar calendar = Calendar.getInstance();
	private final Calendar initial = Calendar.getInstance();
	private DateChangedListener listener;

	public LibDateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		datePicker = new DatePicker(context);
		addView(datePicker);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				this);
	}

	public void setDateChangedListener(DateChangedListener listener) {
		this.listener = listener;
	}

	/** Sets the date shown (month 0-based) and keeps it for reset. */
	public void updateDate(int year, int month, int day) {
		initial.set(year, month, day);
		calendar.set(year, month, day);
	}

	/** Shows the current date in the picker. */
	public void refresh() {
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/** Goes back to the date given to updateDate and reports it. */
	public void reset() {
		calendar.setTimeInMillis(initial.getTimeInMillis());
		refresh();
		// Called directly so the listener always receives the reset date, whatever the picker
		// itself reports.
		onDateChanged(datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// set leaves the hour and minute already in calendar untouched; month arrives 0-based from
		// the picker.
		calendar.set(year, month, day);
		if (listener != null) {
			listener.onDateChanged(calendar);
		}
	}
}
