/*
 * Defines an editable setting row with a title, an input field preset from value and an optional
 * arrow. getValue reads whatever the user has typed, so it works only after createView has stored
 * the EditText.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class EditSettingItem  extends Item{
    public String title;
    public String hint;
    public String value;
    /**
     * The arrow shows by default.
     */
    public boolean showArrow = true;
    /**
     * This field stays null until createView runs, and getValue throws if it is called first.
     */
    private EditText input;
   
    public EditSettingItem() {
        setLayoutId(R.layout.raw_usersetting_edit);
    }
   
    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawUserSettingTitleLabel);
        titleLabel.setText(title);
   
        input = (EditText) v.findViewById(R.id.rawUserSettingContentLabel);
        input.setHint(hint);
        // value only seeds the field. Edits are not written back to it.
        input.setText(value);
        // Focusing the field selects all of its text, so typing replaces the preset value.
        input.setSelectAllOnFocus(true);
   
        ImageView icon = (ImageView) v.findViewById(R.id.rawUserSettingArrow);
        icon.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        
        return v;
    }
   
    @Override
    public String getValue() {
        return input.getText().toString();
    }
}
