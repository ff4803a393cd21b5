/*
 * Defines a row that shows a text label and an icon, inflated from the bind-account layout. The
 * text and iconRes are read only in createView, so they must be set before RawGroupView rebuilds.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class BindAccountItem extends Item {
    
    public String text;
    public int iconRes;
    
    
    public BindAccountItem() {
        setLayoutId(R.layout.raw_bindaccount);
    }

    @Override
    public View createView(Context context) {
        // The base class inflates the layout set in the constructor.
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawBindContentLabel);
        titleLabel.setText(text);
        
        ImageView icon = (ImageView) v.findViewById(R.id.rawBindIcon);
        Button btn = (Button) v.findViewById(R.id.rawBindBtn);
        // iconRes must name an existing drawable resource when the view is created.
        icon.setImageResource(iconRes);
        return v;
    }
   
}
