/*
 * Opens a date picker dialog when the age view of a SelectDateItem is clicked. The dialog is
 * preset to the current user's stored birth date and reports its result to a DatePickedListener,
 * which reaches the item through this listener's item field.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.ui.widget.picker.DatePickerDialog;

class DatePickerClickListener implements View.OnClickListener {
    final SelectDateItem item;
    final Context context;

    DatePickerClickListener(SelectDateItem selectDateItem, Context context) {
        item = selectDateItem;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Log.e("onClick","treu");
        // The listener passes itself so the result handler can reach both the item and its views.
        DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickedListener(DatePickerClickListener.this));

        UserInfo info = CurrentUserManager.getInstance().getUserInfo();
        // The preset uses the same year:month:day form that DatePickedListener splits on ':'. This
        // assumes the current user's info is not null.
        datePicker.setDate(info.getBirthYear()+":"+info.getBirthMonth()+":"+info.getBirthDay());
        datePicker.show();
    }
}
