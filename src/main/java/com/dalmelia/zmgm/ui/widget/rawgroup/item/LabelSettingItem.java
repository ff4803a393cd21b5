/*
 * Defines a read-only setting row with a title, a value label with hint text and an optional
 * arrow. getValue reads back whatever the label currently shows, so createView must have run
 * before it is called.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class LabelSettingItem  extends Item{
    public String title;
    public String value;
    public String hint;
    public boolean showArrow = true;
    /**
     * This field is assigned in createView and is null before that.
     */
    private TextView valueView;
    public LabelSettingItem() {
        setLayoutId(R.layout.raw_usersetting_label);
    }
 
    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawUserSettingTitleLabel);
        titleLabel.setText(title);
 
        valueView = (TextView) v.findViewById(R.id.rawUserSettingContentLabel);
        valueView.setHint(hint);
        // A null or empty value leaves the hint visible.
        valueView.setText(value);
 
        ImageView icon = (ImageView) v.findViewById(R.id.rawUserSettingArrow);
        icon.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        
        return v;
    }
 
    @Override
    public String getValue() {
        // The text is read from the label rather than from value, so text set on the view after
        // creation is what gets returned.
        return (String) valueView.getText();
    }
}
