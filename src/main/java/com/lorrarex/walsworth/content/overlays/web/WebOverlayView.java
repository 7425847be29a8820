/*
 * Hosts one web overlay in a full-size WebView, and the lifecycle delegate loads its page lazily.
 * Near and in-view events both call load, which the _loaded flag limits to one loadUrl and one
 * tracked event per cycle. Exit far resets the flag and replaces the page with about:blank, so the
 * next near event loads the url afresh.
 */
package com.lorrarex.walsworth.content.overlays.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.overlays.IOverlayDataStore;
import com.lorrarex.walsworth.content.overlays.IOverlayView;
import com.lorrarex.walsworth.content.overlays.OverlayLifecycleDelegate;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.WebviewOverlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

/**
 * A WebView on the overlay's url, loaded when near and emptied on exit far. Links stay inside it.
 */
public class WebOverlayView extends FrameLayout implements IOverlayView {
    /**
     * Loading this blank page on exit far unloads the overlay's content while keeping the WebView
     * itself.
     */
    private static final String BLANK = "about:blank";

    private final Article _article;
    private final WebviewOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final WebView _webView;
    private boolean _loaded;

    public WebOverlayView(Context context, Article article, WebviewOverlay data, IOverlayDataStore dataStore, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _webView = new WebView(context);
        // Scripts are on and file access is allowed, so pages that use JavaScript or file: urls
        // can load.
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.getSettings().setAllowFileAccess(true);
        // A plain WebViewClient makes the WebView handle link navigation itself instead of handing
        // it to another app.
        _webView.setWebViewClient(new WebViewClient());
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _overlayDelegate = new OverlayLifecycleDelegate(this, null, signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                load();
            }

            @Override
            public void onInView() {
                load();
                super.onInView();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // The flag is reset before the blank load so that the next near or in-view event
                // reloads the real url.
                _loaded = false;
                _webView.loadUrl(BLANK);
            }
        };
    }

    private void load() {
        if (!_loaded) {
            _loaded = true;
            // Tracking sits inside the guard, so each load cycle records one event.
            _tracker.trackEvent("load " + _data.url);
            _webView.loadUrl(_data.url.toString());
        }
    }

    @Override
    public OverlayLifecycleDelegate getLifecycleDelegate() {
        return _overlayDelegate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Overlay getData() {
        return _data;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public OverlayTracker getTracker() {
        return _tracker;
    }
}
