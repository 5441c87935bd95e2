/*
 * Chrome client that copies each non-empty page title into the TextView it was given.
 */
package com.bratetix.commonapp.module.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import lib.util.StringUtil;

/**
 * Puts the page's title in WebActivity's title bar once the page reports one.
 */
class WebTitleClient extends WebChromeClient {
    private final TextView titleView;

    WebTitleClient(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty or null title leaves the previous text in place instead of blanking the bar.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }
}
