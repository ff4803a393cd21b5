/*
 * Lays out year, month and day pickers side by side with equal weight. The year and month pickers
 * report their selections to the day picker so it can resize its list of days. getDate joins the
 * three values with colons. setDate splits the same form and sets each picker.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DatePicker extends LinearLayout {
	
	private YearPicker yearPicker;
	private MonthPicker monthPicker;
	private DayPicker dayPicker;
	
	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		initView();
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DatePicker(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setOrientation(HORIZONTAL);
		setLayoutParams(params);
		
		yearPicker = new YearPicker(getContext());
		monthPicker = new MonthPicker(getContext());
		dayPicker = new DayPicker(getContext());
		// One params object is shared by all three pickers. A weight of 1 each splits the width
		// equally.
		LayoutParams pickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
		yearPicker.setLayoutParams(pickerParams);
		monthPicker.setLayoutParams(pickerParams);
		dayPicker.setLayoutParams(pickerParams);
		
		yearPicker.setOnDataSelectChangeListener(dayPicker);
		monthPicker.setOnDataSelectChangeListener(dayPicker);
		
		addView(yearPicker);
		addView(monthPicker);
		addView(dayPicker);
	}
	
	public String getDate() {
		// Each part is the bare middle-row value, for example "2000:2:29". The unit suffixes
		// appear only on screen.
		return yearPicker.getData() + ":" + monthPicker.getData() + ":" + dayPicker.getData();
	}
	
	public void setDate(String date) {
		// The string needs at least three colon-separated parts, or indexing throws
		// ArrayIndexOutOfBoundsException. Each part must equal the list text exactly, so month "2"
		// matches but "02" does not.
		String dateArray[] = date.split(":");
		yearPicker.setValue(dateArray[0]);
		monthPicker.setValue(dateArray[1]);
		dayPicker.setValue(dateArray[2]);
	}
}
