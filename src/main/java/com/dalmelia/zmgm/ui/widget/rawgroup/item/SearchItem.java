/*
 * Defines a row showing a text label and an icon, inflated from the search layout. Both fields are
 * read only when createView runs.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class SearchItem extends Item {
 
    public String text;
 
    public int iconRes;

 
    public SearchItem() {
        setLayoutId(R.layout.raw_search);
    }
 
    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        TextView titleLabel = (TextView) v.findViewById(R.id.rawSearchContentLabel);
        titleLabel.setText(text);
        ImageView icon = (ImageView) v.findViewById(R.id.rawSearchIcon);
        // iconRes must name an existing drawable resource.
        icon.setImageResource(iconRes);
        return v;
    }
 
}
