/*
 * Defines a setting row with a title, a subtitle and either an arrow or a checkbox, chosen by
 * type. Every field is read only in createView, so type and checkboxChecked must be set before the
 * row is built.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class SettingItem extends Item {

    /**
     * These are the two values for type.
     */
    public static int typeArrow = 1;
    public static int typeCheck = 2;

    public String title;
    public String subtitle;
    /**
     * By default the row shows the arrow.
     */
    public int type = typeArrow;

    /**
     * checkboxChecked presets the checkbox; the inherited checked flag is not read by this row.
     */
    public boolean checkboxChecked = false;
    public int extraId;

    public SettingItem() {
        setLayoutId(R.layout.raw_setting);
    }

    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawSettingContentLabel);
        titleLabel.setText(title);
        TextView subLabel = (TextView) v.findViewById(R.id.rawSettingSubContentLabel);
        subLabel.setText(subtitle);
        ImageView icon = (ImageView) v.findViewById(R.id.rawSettingArrow);
        CheckBox checker = (CheckBox) v.findViewById(R.id.rawSettingChecker);
        // Only typeCheck shows the checkbox and hides the arrow. Any other type value hides the
        // checkbox and leaves the arrow visible.
        if (type == typeCheck) {
            icon.setVisibility(View.GONE);
            checker.setChecked(checkboxChecked);
        } else {
            checker.setVisibility(View.GONE);
        }
        return v;
    }

}
