/*
 * Fills a DataPicker with one string per year, from 1900 through 2014, using a private adapter
 * subclass that also sets a unit string. Each constructor sets pickerType to 1 after the
 * superclass constructor returns.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class YearPicker extends DataPicker {

    public YearPicker(Context context) {
        super(context);
        pickerType = 1;
    }

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickerType = 1;
    }

    public YearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pickerType = 1;
    }

    @Override
    protected void initView() {
        // The base setup runs first, and the year adapter is attached after it.
        super.initView();
        List<String> years = new ArrayList<String>();
        // The bounds are inclusive, so the list holds 115 entries, with "1900" at position 0.
        for (int i = 1900; i <= 2014; i++) {
            years.add(Integer.toString(i));
        }
        this.setAdapter(new YearAdapter(getContext(), years));
    }

    private class YearAdapter extends PickerAdapter {

        public YearAdapter(Context context, List<String> dataSet) {
            super(context, dataSet);
            unit = "年";
        }
    }
}
