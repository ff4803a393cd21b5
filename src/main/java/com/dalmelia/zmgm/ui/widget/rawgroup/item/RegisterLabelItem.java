/*
 * Defines a read-only registration row with a title, a value label with hint text and an optional
 * arrow, using the register layout's view ids. getValue returns the label's current text, so it
 * needs createView to have run first.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class RegisterLabelItem  extends Item{
    public String title;
    public String value;
    public String hint;
    public boolean showArrow = true;
    /**
     * This field is null until createView assigns it.
     */
    private TextView valueView;
    public RegisterLabelItem() {
        setLayoutId(R.layout.raw_register_label);
    }
 
    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawRegisterTitleLabel);
        titleLabel.setText(title);
 
        valueView = (TextView) v.findViewById(R.id.rawRegisterContentLabel);
        valueView.setHint(hint);
        // A null or empty value leaves the hint visible.
        valueView.setText(value);
 
        ImageView icon = (ImageView) v.findViewById(R.id.rawRegisterArrow);
        icon.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        
        return v;
    }
 
    @Override
    public String getValue() {
        // The result comes from the view, not from the value field.
        return (String) valueView.getText();
    }
}
