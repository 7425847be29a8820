package com.lorrarex.walsworth.jsapi;

import android.webkit.WebView;

// SKELETON: to be completed (issue 7)
public class ReadingApiMediator extends JsApiMediator {
    public ReadingApiMediator(WebView webview) {
        super(webview);
    }
}
