/*
 * Draws a button overlay as a full-size image view showing the up or down bitmap for the
 * orientation fixed at construction. When neither asset exists, it instead shows a centred white
 * label on the button background. The lifecycle delegate decodes the bitmaps only when the overlay
 * comes near or into view and drops them on exit far, so each approach decodes them again. The
 * pressed state flows from the framework through setPressed into showImage. A click records a
 * tracker event and then hands the CLICK event to the binding service.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.ButtonOverlay;
import com.lorrarex.walsworth.foliomodel.OnEventOverlayBinding;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.BitmapUtils;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

/**
 * Shows its up image, the down image while pressed, or its name as a word when it has no image.
 * A click runs its CLICK bindings through the binding service.
 */
public class ButtonOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final ButtonOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final BitmapUtils _bitmapUtils;
    private final Asset _normalAsset;
    private final Asset _downAsset;
    private final ImageView _imageView;
    /**
     * Both bitmaps are null until decoded and null again after exit far. loadImages decodes only a
     * bitmap that is still null, so each asset is decoded at most once per approach.
     */
    private Bitmap _normalBitmap;
    private Bitmap _downBitmap;

    public ButtonOverlayView(Article article, ButtonOverlay data, IOverlayDataStore dataStore, Context context, Orientation orientation, final OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        super(context);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _bitmapUtils = bitmapUtils;
        // Orientation is read only here, so the two assets picked stay for the view's whole life
        // even if the device turns.
        boolean portrait = orientation == Orientation.PORTRAIT;
        _normalAsset = portrait ? data.portraitNormalAsset : data.landscapeNormalAsset;
        _downAsset = portrait ? data.portraitDownAsset : data.landscapeDownAsset;

        _imageView = new ImageView(context);
        _imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(_imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The label appears only when both assets are null. With just one asset, the image view
        // shows it and no label is added.
        if (_normalAsset == null && _downAsset == null) {
            TextView word = new TextView(context);
            word.setGravity(Gravity.CENTER);
            word.setTextColor(Color.WHITE);
            setBackgroundResource(R.drawable.overlay_button);
            // The label falls back to the overlay id when the automation description is null.
            word.setText(data.contentDescriptionForAutomation != null ? data.contentDescriptionForAutomation : data.id);
            addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _tracker.trackEvent("click");
                bindingService.handleEvent(_article, _data, OnEventOverlayBinding.Type.CLICK);
            }
        });

        // Near loads after the base handling and in view loads before it. Exit far clears the
        // image view and both bitmaps together, so the next near or in-view call decodes fresh
        // bitmaps rather than reusing released ones.
        _overlayDelegate = new OverlayLifecycleDelegate(this, bindingService, signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                loadImages();
            }

            @Override
            public void onInView() {
                loadImages();
                super.onInView();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                _imageView.setImageDrawable(null);
                _normalBitmap = _downBitmap = null;
            }
        };
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Mirrors every framework change of the pressed state into the shown image.
        showImage(pressed);
    }

    private void loadImages() {
        if (_normalAsset != null && _normalBitmap == null) {
            _normalBitmap = _bitmapUtils.decode(_normalAsset.uri);
        }
        if (_downAsset != null && _downBitmap == null) {
            _downBitmap = _bitmapUtils.decode(_downAsset.uri);
        }
        // Re-applies the image for the current pressed state, so a button already held down when
        // loading finishes shows its down image.
        showImage(isPressed());
    }

    private void showImage(boolean pressed) {
        // Pressed with no down bitmap falls back to the up bitmap. If the up bitmap is null too,
        // the image view is cleared.
        _imageView.setImageBitmap(pressed && _downBitmap != null ? _downBitmap : _normalBitmap);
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
