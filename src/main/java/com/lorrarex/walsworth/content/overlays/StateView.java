/*
 * Lays out one multi-state overlay state as a frame with a child view for each overlay that can be
 * built. Each child is placed with the layout params FolioViewUtils gives for the current
 * orientation. Each child's lifecycle delegate is registered with addPart on this view's own
 * delegate. The tracker is supplied by the caller, and getData returns null.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.foliomodel.MultiStateOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: the state's overlays at their bounds, which are relative to
 * the multi-state overlay. Its lifecycle calls pass on to them.
 */
public class StateView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;

    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker tracker, SignalFactory signalFactory) {
        super(context);
        _article = article;
        // Kept as given rather than built from overlay data, since a state carries no Overlay.
        _tracker = tracker;
        _overlayDelegate = new OverlayLifecycleDelegate(this, null, signalFactory);
        // Overlays without bounds for the orientation are not built.
        for (Overlay overlay : state.overlays) {
            LayoutParams params = folioViewUtils.getLayoutParams(overlay, orientation);
            // The factory is asked for a view only when params exist, and it may still return
            // null.
            IOverlayView overlayView = (params == null) ? null : overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
            if (overlayView != null) {
                addView(overlayView.getView(), params);
                // Only children that were added get a delegate part, so delegate parts and child
                // views stay one to one.
                _overlayDelegate.addPart(overlayView.getLifecycleDelegate());
            }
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

    /**
     * A state is not an overlay of its own.
     */
    @Override
    public Overlay getData() {
        return null;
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
