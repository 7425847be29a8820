package com.lorrarex.walsworth.library;

import android.content.Context;
import android.webkit.WebView;

// SKELETON: to be completed (issue 7)
public class HtmlLibraryView extends WebView {
    public HtmlLibraryView(Context context) {
        super(context);
    }
}
