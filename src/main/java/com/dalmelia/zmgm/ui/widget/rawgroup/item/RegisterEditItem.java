/*
 * Defines an editable registration row with a title, a hinted input field and an optional preset
 * text. setInitialValue must be called before createView for the preset to appear, and getValue
 * reads the typed text, so it needs createView to have run first.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class RegisterEditItem  extends Item{
    public String title;
    public String hint;
    public boolean visible = true;
    private EditText input;
 
    /**
     * This is written only by setInitialValue and read only in createView.
     */
    private String initialValue;
 
    public RegisterEditItem() {
        setLayoutId(R.layout.raw_register_edit);
    }
 
    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawRegisterTitleLabel);
        titleLabel.setText(title);

        input = (EditText) v.findViewById(R.id.rawRegisterEditLabel);
        input.setHint(hint);
        // A null or empty preset leaves the field blank, so the hint shows.
        if (!TextUtils.isEmpty(initialValue)) {
            input.setText(initialValue);
        }
        ImageView icon = (ImageView) v.findViewById(R.id.rawRegisterArrow);

        return v;
    }
 
    @Override
    public String getValue() {
        // This throws if it is called before createView assigns input.
        return input.getText().toString();
    }
 
    /**
     * It has no effect on a view that has already been created. The next createView picks it up.
     */
    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }
}
