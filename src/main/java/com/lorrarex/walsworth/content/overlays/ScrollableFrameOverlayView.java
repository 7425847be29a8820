package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.ScrollableFrameOverlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;

// SKELETON: to be completed (issue 6)
public class ScrollableFrameOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final Overlay _data;
    private final OverlayTracker _tracker = new OverlayTracker();
    private final OverlayLifecycleDelegate _overlayDelegate;

    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay data, Orientation orientation, SignalFactory signalFactory) {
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
