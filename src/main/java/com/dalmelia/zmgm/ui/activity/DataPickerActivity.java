/*
 * Shows a DataPicker filled, through a PickerAdapter, with the strings "0" through "100", 101
 * values in all.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.picker.DataPicker;
import com.dalmelia.zmgm.ui.widget.picker.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataPickerActivity extends Activity {
    private DataPicker picker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_picker);
        picker = (DataPicker) findViewById(R.id.dataPicker);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i <= 100; i++) {
            values.add(i + "");
        }
        picker.setAdapter(new PickerAdapter(this,values));
        super.onCreate(savedInstanceState);
    }
}
