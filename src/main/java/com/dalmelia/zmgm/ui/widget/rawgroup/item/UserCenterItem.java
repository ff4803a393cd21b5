/*
 * Defines a row with an icon and a text label, inflated from the user-center layout. Unlike most
 * rows, it turns dividers off in its constructor.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

public class UserCenterItem extends Item {
    public String text;
    public int iconRes;

    public UserCenterItem() {
        setLayoutId(R.layout.raw_usercenter);
        // With this off, RawGroupView adds no top, bottom or between-row divider for these rows
        // unless a caller sets it back to true.
        showDivider = false;
    }

    @Override
    public View createView(Context context) {
        View v = super.createView(context);
        ImageView iconView = (ImageView) v.findViewById(R.id.rawUserCenterIcon);
        // iconRes must be set to an existing drawable resource before createView runs, or
        // getDrawable throws.
        iconView.setImageDrawable(context.getResources().getDrawable(iconRes));
        TextView titleLabel = (TextView) v.findViewById(R.id.rawUserCenterContentLabel);
        titleLabel.setText(text);
        return v;
    }

}
