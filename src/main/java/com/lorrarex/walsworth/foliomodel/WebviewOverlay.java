/*
 * Holds the url a WebOverlayView loads when the overlay comes near.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class WebviewOverlay extends Overlay {
    public Uri url;

    public WebviewOverlay(String id) {
        super(id);
    }
}
