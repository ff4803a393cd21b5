/*
 * WebViewClient that sends every link through loadUrl on the same view.
 */
package com.dalmelia.zmgm.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link taps inside WebViewActivity: each URL is loaded in the same WebView instead of an
 * outside browser, so back steps through the pages.
 */
class ArticleWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    ArticleWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the app handled the URL, so it does not start its own
        // load on top of loadUrl.
        return true;
    }
}
