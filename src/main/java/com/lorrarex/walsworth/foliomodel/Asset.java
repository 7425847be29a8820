package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

/**
 * A file of a folio, shown on a page or in an overlay.
 */
public class Asset {
    public final Uri uri;

    public Asset(Uri uri) {
        this.uri = uri;
    }
}
