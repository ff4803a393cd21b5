/*
 * A day-of-month wheel that is also the listener for the year and month pickers. Each report
 * updates the stored year or month, then rebuilds the day list with 28, 29, 30 or 31 entries to
 * match.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class DayPicker extends DataPicker implements DataPicker.OnDataSelectListener{

	private DayAdapter dayAdapter;
	
	/**
	 * These defaults apply until a report arrives. 1900 is not a leap year, so a February report
	 * that comes before any year report gives 28 days.
	 */
	private int year = 1900;
	
	private int month = 1;
	
	public DayPicker(Context context) {
		super(context);
	}
	public DayPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DayPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initView() {
		super.initView();
    	ArrayList<String> items = new ArrayList<String>();
    	// The list is built before any year or month is applied, so it starts with 31 days.
    	for(int i=1; i<=31; i++) {
    		items.add(i+"");
    	}

    	dayAdapter = new DayAdapter(getContext(), items);
		setAdapter(dayAdapter);
	}
	
	private class DayAdapter extends PickerAdapter {
		
		public DayAdapter(Context context, List<String> items) {
			super(context, items);
			unit = "日";
		}
	}
	
	@Override
	public void onDataSelected(String data, int pickerType) {
		// Type 1 sets the year and type 2, MonthPicker's type, sets the month. Other types only
		// rebuild the list from the stored values. data must parse as an int, or Integer.parseInt
		// throws NumberFormatException.
		if(pickerType == 1) {
			year = Integer.parseInt(data);
		} 
		if(pickerType == 2) {
			month = Integer.parseInt(data);
		}
		
		// For example, month 2 with year 2000 gives 29 days, month 2 with 1900 gives 28, and month
		// 4 gives 30.
		if(month == 2) {
			if(isLeapYear(year)) {
				fill29Days();
			} else {
				fill28Days();
			}
		} else if(has31Days(month)) {
			fill31Days();
		} else {
			fill30Days();
		}
	}

	private void fill31Days() {
		ArrayList<String> items = new ArrayList<String>();
    	for(int i=1; i<=31; i++) {
    		items.add(i+"");
    	}
    	// setItems adds the blank padding rows to this list and refreshes the view.
    	dayAdapter.setItems(items);
	}
	
	private void fill30Days() {
		ArrayList<String> items = new ArrayList<String>();
    	for(int i=1; i<=30; i++) {
    		items.add(i+"");
    	}
    	dayAdapter.setItems(items);
	}
	
	private void fill29Days() {
		ArrayList<String> items = new ArrayList<String>();
    	for(int i=1; i<=29; i++) {
    		items.add(i+"");
    	}
    	dayAdapter.setItems(items);
	}
	
	private void fill28Days() {
		ArrayList<String> items = new ArrayList<String>();
    	for(int i=1; i<=28; i++) {
    		items.add(i+"");
    	}
    	dayAdapter.setItems(items);
	}
	
	private boolean isLeapYear(int year) {
		// Century years are leap years only when divisible by 400, and other years when divisible
		// by 4. So 2000 gives true, 1900 false and 2004 true.
		return ((year%100 == 0) && (year%400 == 0)) || ((year%100 != 0)&&(year%4 == 0));
	}
	
	private boolean has31Days(int month) {
		// Every month not listed here, apart from February, gets 30 days.
		return month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12;
	}
}
