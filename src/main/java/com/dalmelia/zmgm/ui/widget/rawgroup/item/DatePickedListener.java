/*
 * Receives the date chosen in the date picker dialog and writes it back to the SelectDateItem
 * reached through the click listener. The item's value gets the raw date string, and its content
 * view gets the age computed from it.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import com.dalmelia.zmgm.ui.widget.picker.DatePickerDialog;

class DatePickedListener implements DatePickerDialog.OnDateSelectListener {
    final DatePickerClickListener listener;

    DatePickedListener(DatePickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSelected(String date) {
        // date is "year:month:day"
        String[] values = date.split(":");

        // getValue on the item returns this string.
        listener.item.value = date;
        // Example: "1990:5:20" is split into 1990, 5 and 20 and passed to computeAge. A part that
        // is not numeric throws NumberFormatException, and fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        listener.item.contentView.setText(""+listener.item.computeAge(Integer.parseInt(values[0]),
                Integer.parseInt(values[1]),
                Integer.parseInt(values[2])));
    }
}
