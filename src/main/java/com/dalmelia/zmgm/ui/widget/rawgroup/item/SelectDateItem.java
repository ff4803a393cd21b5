/*
 * Defines a row that shows the current user's age and opens a date picker when that age is
 * clicked. The picker's result goes through DatePickedListener, which stores the chosen date
 * string in value and replaces the shown age with one computed by computeAge.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.CurrentUserManager;

import java.util.Calendar;

public class SelectDateItem extends Item {

    public String title;
    /**
     * Unlike the other setting rows, the arrow is hidden by default.
     */
    public boolean showArrow;
    /**
     * This stays null until a date is picked, and holds the year:month:day string after that.
     */
    public String value;

    /**
     * This is package-private so DatePickedListener can update the shown age.
     */
    TextView contentView;
    private TextView titleView;

    public SelectDateItem() {
        setLayoutId(R.layout.raw_select_date);
    }

    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        titleView = (TextView) v.findViewById(R.id.rawUserSettingTitleLabel);
        titleView.setText(title);
        contentView = (TextView)v.findViewById(R.id.rawUserSettingContentLabelLabel);

        // The first text shown is the stored age from the user info, not anything derived from
        // value.
        contentView.setText(String.valueOf(CurrentUserManager.getInstance().getUserInfo().getAge()));
        contentView.setClickable(true);
        // Each createView attaches a new listener that is bound to this item and the given
        // context.
        contentView.setOnClickListener(new DatePickerClickListener(this, context));
        ImageView icon = (ImageView) v.findViewById(R.id.rawUserSettingArrow);
        icon.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        return v;
    }

    @Override
    public String getValue() {
        return value;
    }
    /**
     * Compares the current month, then day of month, with the given ones. Example, birthYear 2000
     * in 2020: 20 once the month and day are reached, otherwise 19.
     */
    public int computeAge(int birthYear, int birthMonth, int birthDay) {
        Calendar now = Calendar.getInstance();
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the 1-based birthMonth.
        int month = now.get(Calendar.MONTH) + 1;
        int year = now.get(Calendar.YEAR);
        int age = 0;
        if (month > birthMonth) {
            age = year - birthYear;
        } else if (month == birthMonth) {
            // Example: with a birth date of 1990-6-15, checking on June 14, 2020 gives 29, and
            // checking on June 15 gives 30.
            age = dayOfMonth >= birthDay ? year - birthYear : year - birthYear - 1;
        } else {
            age = year - birthYear - 1;
        }
        return age;
    }
}
