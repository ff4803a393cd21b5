/*
 * Defines a row with an icon, a title and a description, inflated from the circle-topic layout.
 * All three fields are copied into the views only when createView runs.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class CircleTopicItem extends Item {
    /**
     * The title and description default to empty strings, so an unset field shows no text.
     */
    public String title = "";
    public String description = "";
    public int iconRes;

    public CircleTopicItem() {
        setLayoutId(R.layout.raw_circle_topic);
    }

    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        ImageView iconView = (ImageView) v.findViewById(R.id.circlesItemIcon);
        // iconRes has no default and must be set to an existing drawable resource before the row
        // is built, or getDrawable throws.
        iconView.setImageDrawable(context.getResources().getDrawable(iconRes));
        TextView titleLabel = (TextView) v.findViewById(R.id.circlesItemTitleLabel);
        titleLabel.setText(title);
        TextView descriptionLabel = (TextView) v.findViewById(R.id.circlesItemDescriptionLabel);
        descriptionLabel.setText(description);
        return v;
    }

}
