/*
 * Holds the asset a scrollable frame shows; ScrollableFrameOverlayView decodes its uri.
 */
package com.lorrarex.walsworth.foliomodel;

public class ScrollableFrameOverlay extends Overlay {
    public Asset asset;

    public ScrollableFrameOverlay(String id) {
        super(id);
    }
}
