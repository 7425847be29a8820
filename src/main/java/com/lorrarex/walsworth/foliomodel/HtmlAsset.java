/*
 * Marks an asset read from a .html or .htm path; it carries no size.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class HtmlAsset extends Asset {
    public HtmlAsset(Uri uri) {
        super(uri);
    }
}
