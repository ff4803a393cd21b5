/*
 * Page show and hide callbacks, plus the page's backing Fragment.
 */
package com.dalmelia.zmgm.ui.widget;

import android.support.v4.app.Fragment;

public interface PageCallback {
    public void onPageShow();

    public void onPageHide();

    Fragment getFragment();
}
