/*
 * Click listener that switches its TabHost to the tab index captured at construction.
 */
package com.dalmelia.zmgm.ui.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabHost host;
    final int index;

    TabClickListener(TabHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        host.setCurrentItem(index);
    }
}
