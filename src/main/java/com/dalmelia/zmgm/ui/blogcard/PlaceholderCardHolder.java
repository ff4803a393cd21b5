package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.view.View;

import com.dalmelia.zmgm.domain.BlogInfo;

/**
 * Card type with an empty view and nothing to bind.
 */
public class PlaceholderCardHolder extends CardHolder<BlogInfo> {

    public PlaceholderCardHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        return new View(context);
    }

    @Override
    public void bind() {
    }
}
