/*
 * Shows one asset image inside a vertical ScrollView that fills the overlay, and decodes the
 * bitmap only around the time the overlay is near or visible. The subclassed lifecycle delegate
 * calls load on near and in-view events and clears the image on exit far, so a decoded bitmap is
 * held only between those events. The image view's drawable is the only state these events share,
 * and load decodes only while it is empty.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.ScrollableFrameOverlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.BitmapUtils;

import javax.inject.Inject;

/**
 * A frame scrolling its content up and down: the asset's image at the frame's width.
 */
public class ScrollableFrameOverlayView extends FrameLayout implements IOverlayView {
    @Inject
    BitmapUtils _bitmapUtils;

    private final Article _article;
    private final ScrollableFrameOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final ImageView _imageView;

    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay data, Orientation orientation, SignalFactory signalFactory) {
        super(context);
        // Injection fills _bitmapUtils, which load dereferences, so it has to run first in the
        // constructor.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _imageView = new ImageView(context);
        _imageView.setAdjustViewBounds(true);
        // With adjustViewBounds, a full-width view sets its height from the bitmap's aspect ratio,
        // and FIT_START pins the image to the top. Together they give the scroll view content
        // taller than the frame to scroll through.
        _imageView.setScaleType(ImageView.ScaleType.FIT_START);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(_imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _overlayDelegate = new OverlayLifecycleDelegate(this, null, signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                load();
            }

            @Override
            public void onInView() {
                // Loading before the base handler runs means the image is already set when the
                // in-view event is passed on.
                load();
                super.onInView();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // Clearing the drawable drops the view's reference to the bitmap and makes the
                // next load decode again.
                _imageView.setImageDrawable(null);
            }
        };
    }

    private void load() {
        if (_imageView.getDrawable() == null) {
            _imageView.setImageBitmap(_bitmapUtils.decode(_data.asset.uri));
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
