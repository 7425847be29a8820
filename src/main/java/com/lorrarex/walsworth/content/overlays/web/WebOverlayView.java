package com.lorrarex.walsworth.content.overlays.web;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.overlays.IOverlayDataStore;
import com.lorrarex.walsworth.content.overlays.IOverlayView;
import com.lorrarex.walsworth.content.overlays.OverlayLifecycleDelegate;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.WebviewOverlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

// SKELETON: to be completed (issue 6)
public class WebOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final Overlay _data;
    private final OverlayTracker _tracker = new OverlayTracker();
    private final OverlayLifecycleDelegate _overlayDelegate;

    public WebOverlayView(Context context, Article article, WebviewOverlay data, IOverlayDataStore dataStore, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _data = data;
        _overlayDelegate = new OverlayLifecycleDelegate(this, null, signalFactory);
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
