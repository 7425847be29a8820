package com.lorrarex.walsworth.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.lorrarex.walsworth.jsapi.LibraryApiMediator;

/**
 * The library page, a web view whose script talks to the library API.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class HtmlLibraryView extends WebView {
    /**
     * Name of the JavaScript interface the page calls out() on.
     */
    public static final String JS_INTERFACE_NAME = "libraryApi";

    private final LibraryApiMediator _mediator;

    public HtmlLibraryView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        _mediator = new LibraryApiMediator(this);
        addJavascriptInterface(_mediator, JS_INTERFACE_NAME);
        loadUrl("file:///android_asset/library.html");
    }

    /**
     * The library API sends no more updates to a destroyed view.
     */
    @Override
    public void destroy() {
        _mediator.deactivateServices();
        super.destroy();
    }
}
