/*
 * Focus listener attached to the contact search box in initViews. Its onFocusChange body is empty.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener{
    final BaseContactSearchActivity owner;

    SearchFocusListener(BaseContactSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
