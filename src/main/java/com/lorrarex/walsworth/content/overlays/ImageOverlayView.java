/*
 * Turns one asset view into an overlay by keeping the article and image overlay data with a
 * tracker. It also replaces the asset view's lifecycle delegate with an overlay delegate that
 * loads the asset when near or in view and releases it on exit far. Instances serve as the
 * thumbnail, full and hi-res layers that the crossfade overlay view fades between.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;

import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.AssetView;
import com.lorrarex.walsworth.content.LoadPriority;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.ImageOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;

/**
 * One layer of an image overlay: the asset view, loading its asset when near or in view and
 * releasing it on exit far.
 */
public class ImageOverlayView extends AssetView implements IOverlayView {
    private final Article _article;
    private final ImageOverlay _data;
    private final OverlayTracker _tracker;

    public ImageOverlayView(Context context, Article article, ImageOverlay data, Asset asset, Orientation orientation, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isRaster) {
        // The super constructor calls createLifecycleDelegate, so that override must not touch
        // _article, _data or _tracker, which are still null at that point.
        super(context, asset, renderer, contentType, signalFactory);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
    }

    /**
     * Called from the asset view's constructor, before this view's fields are set.
     */
    @Override
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        // Near and in view both request the asset, with in view requesting it before the base
        // in-view handling. On exit far, the base handling runs first and then the asset is
        // released, so a later approach loads it again.
        return new OverlayLifecycleDelegate(this, null, signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                loadAsset();
            }

            @Override
            public void onInView() {
                loadAsset();
                super.onInView();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                releaseAsset();
            }
        };
    }

    @Override
    public OverlayLifecycleDelegate getLifecycleDelegate() {
        // The cast holds while _lifecycleDelegate is the object createLifecycleDelegate returned,
        // which is always an OverlayLifecycleDelegate.
        return (OverlayLifecycleDelegate) _lifecycleDelegate;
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
