/*
 * Touch listener that, on each move event, reports the pull to the list's pullListener if one is
 * set and hides the list's overlayView.
 */
package com.dalmelia.zmgm.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final PullToRefreshListViewWithHeaderView listView;

    HeaderTouchListener(PullToRefreshListViewWithHeaderView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (listView.pullListener != null) {
                listView.pullListener.onPull();
            }
            listView.overlayView.setVisibility(View.INVISIBLE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
