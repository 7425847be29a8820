/*
 * Gives the shared crossfade view an overlay identity by carrying the article, the image overlay
 * data and a tracker built from both. It supplies an overlay lifecycle delegate with no binding
 * service in place of the default delegate.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;

import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.CrossfadeView;
import com.lorrarex.walsworth.content.LoadPriority;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.foliomodel.ImageOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.signal.SignalFactory;

/**
 * An image overlay of more than one layer (thumbnail, full, PDF viewport), fading between them.
 * Its lifecycle calls pass on to the layers.
 */
public class CrossfadeOverlayView extends CrossfadeView implements IOverlayView {
    private final Article _article;
    private final ImageOverlay _data;
    private final OverlayTracker _tracker;

    public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView thumbView, ImageOverlayView fullView, ImageOverlayView hiresView, SignalFactory signalFactory, Article article, ImageOverlay data, int fadeDuration) {
        // The super constructor calls createLifecycleDelegate. That override may therefore use
        // only its arguments and this, never _article, _data or _tracker.
        super(context, contentType, thumbView, fullView, hiresView, signalFactory, fadeDuration);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
    }

    /**
     * Called from the crossfade view's constructor, before this view's fields are set.
     */
    @Override
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new OverlayLifecycleDelegate(this, null, signalFactory);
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
