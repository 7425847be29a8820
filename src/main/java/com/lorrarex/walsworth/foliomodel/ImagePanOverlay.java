/*
 * Holds the single asset a pan overlay shows, read from its asset attribute.
 */
package com.lorrarex.walsworth.foliomodel;

public class ImagePanOverlay extends Overlay {
    public Asset asset;

    public ImagePanOverlay(String id) {
        super(id);
    }
}
