/*
 * Shows or hides the search screen's clear button from the box's length after each edit. The
 * watcher writes SearchActivity's clearButton field directly, so that button must exist before any
 * text changes.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of SearchActivity only while the search box holds text. Searching itself
 * runs from the search button, so typing does not filter anything.
 */
class SearchClearButtonWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchClearButtonWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the box does not shift when it
        // appears.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
