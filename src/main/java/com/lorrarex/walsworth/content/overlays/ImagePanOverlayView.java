/*
 * Shows an overlay's single asset in an image view sized to the decoded bitmap and pans it by
 * scrolling this frame. The lifecycle delegate decodes the bitmap when the overlay is near or in
 * view and clears it on exit far. Every touch event is consumed. A down records the image point
 * under the finger and stops the parent intercepting. Each move then scrolls so that point stays
 * under the finger, clamped to the image edges.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.ImagePanOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.BitmapUtils;

import javax.inject.Inject;

/**
 * A window on an image larger than the overlay, at the image's own size; dragging pans it, never
 * past its edges.
 */
public class ImagePanOverlayView extends FrameLayout implements IOverlayView {
    /**
     * Filled by the application graph's inject call in the constructor, and null before it.
     */
    @Inject
    BitmapUtils _bitmapUtils;

    private final Article _article;
    private final ImagePanOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final ImageView _imageView;
    /**
     * Image coordinates, meaning scroll offset plus touch position, of the point under the finger
     * at the last ACTION_DOWN.
     */
    private float _downX;
    private float _downY;

    public ImagePanOverlayView(Context context, Article article, ImagePanOverlay data, Orientation orientation, SignalFactory signalFactory) {
        super(context);
        // Injection runs first so _bitmapUtils is set before the delegate can call load.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _imageView = new ImageView(context);
        addView(_imageView);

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
                _imageView.setImageDrawable(null);
            }
        };
    }

    /**
     * Decodes only while the image view is empty, so repeated near and in-view calls reuse the
     * bitmap. After exit far clears it, or after a decode returned null, the next call decodes
     * again.
     */
    private void load() {
        if (_imageView.getDrawable() == null) {
            Bitmap bitmap = _bitmapUtils.decode(_data.asset.uri);
            if (bitmap != null) {
                // Sizing the image view to the bitmap's pixels lets it exceed the frame, which
                // gives panTo room to scroll.
                _imageView.setLayoutParams(new LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                _imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drag is the pan's, not the reader's. The image point under the finger stays
                // under it.
                getParent().requestDisallowInterceptTouchEvent(true);
                _downX = getScrollX() + event.getX();
                _downY = getScrollY() + event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with scrollX 100, a down at x 50 stores 150. Moving the finger to x 20
                // targets scroll 130, so the image shifts 30 pixels left with the finger.
                panTo(_downX - event.getX(), _downY - event.getY());
                break;
            default:
                break;
        }
        // Returning true for every action, including the down, makes the following moves arrive
        // here.
        return true;
    }

    private void panTo(float x, float y) {
        // Each limit is how far the image overhangs the frame, never below 0. Example: an image
        // 1000 wide in a frame 400 wide allows x from 0 to 600, so 650 becomes 600 and -20 becomes
        // 0. An image no wider than the frame cannot pan sideways.
        int maxX = Math.max(0, _imageView.getWidth() - getWidth());
        int maxY = Math.max(0, _imageView.getHeight() - getHeight());
        scrollTo(Math.min(maxX, Math.max(0, Math.round(x))), Math.min(maxY, Math.max(0, Math.round(y))));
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
