package com.lorrarex.walsworth.folioview.controller;

import android.content.res.Resources;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Converts folio coordinates, given in density-independent pixels, to the screen.
 */
@Singleton
public class FolioViewUtils {
    @Inject
    static Resources _resources;

    @Inject
    public FolioViewUtils() {
    }

    public int toPixels(int folioUnits) {
        return Math.round(folioUnits * _resources.getDisplayMetrics().density);
    }

    /**
     * Layout params placing a view at the overlay's bounds for the orientation in a FrameLayout, or
     * null when the overlay has no bounds for it.
     */
    public FrameLayout.LayoutParams getLayoutParams(Overlay overlay, Orientation orientation) {
        Rect bounds = (orientation == Orientation.PORTRAIT) ? overlay.portraitBounds : overlay.landscapeBounds;
        if (bounds == null) {
            return null;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toPixels(bounds.width()), toPixels(bounds.height()));
        params.leftMargin = toPixels(bounds.left);
        params.topMargin = toPixels(bounds.top);
        return params;
    }
}
