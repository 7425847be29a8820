/*
 * Holds an audio overlay's url and auto-start flag, as FolioXmlReader fills them.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class AudioOverlay extends Overlay {
    public Uri url;
    public boolean autoStart;

    public AudioOverlay(String id) {
        super(id);
    }
}
