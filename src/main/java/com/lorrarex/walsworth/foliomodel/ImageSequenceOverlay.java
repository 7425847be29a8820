/*
 * Holds a sequence's frame uris in listed order, with its auto-start flag and a delay that reads
 * as 0 when missing.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImageSequenceOverlay extends Overlay {
    public final List<Uri> frames = new ArrayList<Uri>();
    public boolean autoStart;
    public int autoStartDelay;

    public ImageSequenceOverlay(String id) {
        super(id);
    }
}
