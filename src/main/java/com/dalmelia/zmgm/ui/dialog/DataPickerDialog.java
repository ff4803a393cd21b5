/*
 * Shows a DataPicker over a list of strings in an AlertDialog. setItems copies the list. Each show
 * inflates a fresh layout, attaches a PickerAdapter over the current items and resets the picker.
 */
package com.dalmelia.zmgm.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.picker.DataPicker;
import com.dalmelia.zmgm.ui.widget.picker.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataPickerDialog extends AlertDialog {
	
	private DataPicker picker;
	private List<String> items = new ArrayList<String>();

	public DataPickerDialog(Context context) {
		super(context);
	}
	
	protected DataPickerDialog(Context context, int theme){
		super(context, theme);
	}
	
	protected DataPickerDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public void setItems(List<String> items){
		// The caller's list is copied rather than kept, so later changes to it are not seen until
		// setItems is called again.
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public void show() {
		View v = View.inflate(getContext(), R.layout.activity_data_picker, null);
		setView(v);
		
		picker = (DataPicker) v.findViewById(R.id.dataPicker);
		picker.setAdapter(new PickerAdapter(getContext(), items));
		picker.reset();
		
		// The view and adapter are set before super.show, so the dialog is shown with them.
		super.show();
	}
	

}
