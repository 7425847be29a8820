package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.AssetView;
import com.lorrarex.walsworth.content.LoadPriority;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.ImageOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;

// SKELETON: to be completed (issue 6)
public class ImageOverlayView extends AssetView implements IOverlayView {
    private final Article _article;
    private final Overlay _data;
    private final OverlayTracker _tracker = new OverlayTracker();
    private final OverlayLifecycleDelegate _overlayDelegate;

    public ImageOverlayView(Context context, Article article, ImageOverlay data, Asset asset, Orientation orientation, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isRaster) {
        super(context, asset, renderer, contentType, signalFactory);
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
