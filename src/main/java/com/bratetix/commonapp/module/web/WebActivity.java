/*
 * Hosts a WebView for the URL given in the intent, and closes the screen when no URL is given. The
 * base activity's hooks carry the work in order: onGetIntent stores the URL, onFindView binds the
 * views, onInitViews sets up the WebView, and afterOnCreate loads the page. The views must be
 * bound before onInitViews and onSetListener run, because both use those fields. Back steps
 * through the page history before leaving, and onDestroy tears the WebView down.
 */
package com.bratetix.commonapp.module.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonbase.config.CacheKeys;

import lib.util.StringUtil;

/**
 * Shows the web page named by the "URL" extra (CacheKeys.URL), e.g. the marriage game's rules.
 * The title bar takes the page's title once it is known. Back goes back in the page's history
 * first; the back icon closes the screen.
 */
public class WebActivity extends BaseRouterActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView wv_web;

    private String mUrl;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the extra is absent; afterOnCreate checks for that before loading.
        mUrl = intent.getStringExtra(CacheKeys.URL);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        wv_web = findViewById(R.id.wv_web);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        WebSettings settings = wv_web.getSettings();
        // A WebView has JavaScript and DOM storage off by default, so pages that rely on scripts
        // or localStorage need both settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in an outside browser.
        wv_web.setWebViewClient(new WebViewClient());
        wv_web.setWebChromeClient(new WebTitleClient(tv_title));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // An empty or null URL shows a toast and closes the screen, so loadUrl never receives it.
        if (StringUtil.isEmptyOrNull(mUrl)) {
            showToastShort(getResources().getString(R.string.web_url_empty));
            finish();
            return;
        }
        wv_web.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (wv_web != null && wv_web.canGoBack()) {
            wv_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the load and detaching the chrome client before destroy means no late title
        // callback reaches tv_title. Nulling the field makes onBackPressed skip the WebView
        // afterwards.
        if (wv_web != null) {
            wv_web.stopLoading();
            wv_web.setWebChromeClient(null);
            wv_web.destroy();
            wv_web = null;
        }
        super.onDestroy();
    }
}
