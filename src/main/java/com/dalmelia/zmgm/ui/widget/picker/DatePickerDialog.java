/*
 * An AlertDialog around the date_picker layout. The OK button passes DatePicker.getDate() to the
 * OnDateSelectListener and closes the dialog. The cancel button only closes it. setDate forwards a
 * colon-separated date to the inner picker.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dalmelia.zmgm.R;

public class DatePickerDialog  extends AlertDialog implements View.OnClickListener{
	
	private DatePicker datePicker;
	
	public DatePickerDialog(Context context, OnDateSelectListener listener) {
		super(context);
		// This is the only constructor that sets the listener, and the OK click reads it.
		this.listener = listener;
		initView();
	}
	
	protected DatePickerDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}
	
	protected DatePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	private void initView() {
		View view = View.inflate(getContext(), R.layout.date_picker, null);
		setView(view);
		// The layout must contain a DatePicker with id datePicker and both button ids. Otherwise
		// findViewById returns null and the calls that follow throw.
		datePicker = (DatePicker)view.findViewById(R.id.datePicker);
		view.findViewById(R.id.button_cancle).setOnClickListener(this);
		view.findViewById(R.id.button_ok).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.button_ok:
			listener.onDateSelected(datePicker.getDate());
			dismiss();
			break;
		case R.id.button_cancle:
			dismiss();
			break;
		}
	}
	
	public void setDate(String date) {
		datePicker.setDate(date);
	}
	
	public interface OnDateSelectListener {
		public void onDateSelected(String date);
	}
	
	private OnDateSelectListener listener;
}
