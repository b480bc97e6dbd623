/*
 * Shows, in a WebView that fills the whole screen, the page whose address the starting intent
 * carries as "web_url".
 */
package com.soltator.activities;

import android.os.Bundle;
import android.webkit.WebView;

import app.listeners.AppBaseActivity;

public class WebViewActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
