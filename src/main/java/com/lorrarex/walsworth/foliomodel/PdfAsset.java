/*
 * An asset from a .pdf path, carrying the size of the overlay or tile it fills.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class PdfAsset extends Asset {
    public final Dimension size;

    public PdfAsset(Uri uri, Dimension size) {
        super(uri);
        this.size = size;
    }
}
