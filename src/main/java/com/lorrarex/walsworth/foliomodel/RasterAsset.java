/*
 * An asset for any path not ending in pdf, html or htm, with its size.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class RasterAsset extends Asset {
    public final Dimension size;

    public RasterAsset(Uri uri, Dimension size) {
        super(uri);
        this.size = size;
    }
}
