/*
 * Holds a video's url, auto-start flag and delay; VideoOverlayView passes the flag and delay to
 * its lifecycle delegate.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class VideoOverlay extends Overlay {
    public Uri url;
    public boolean autoStart;
    public int autoStartDelay;

    public VideoOverlay(String id) {
        super(id);
    }
}
