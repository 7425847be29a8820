/*
 * Decodes the file behind a Uri into a Bitmap and logs any failure under the overlays category. It
 * returns null instead of throwing.
 */
package com.lorrarex.walsworth.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.image.BitmapFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapUtils {
    @Inject
    public BitmapUtils() {
    }

    /**
     * Decodes the image file the uri points at; null when it cannot be read.
     */
    public Bitmap decode(Uri uri) {
        try {
            // Only the Uri's path is used, so the Uri must point at a local file.
            Bitmap bitmap = BitmapFactory.decode(uri.getPath(), null);
            // A null result from the decoder is logged as undecodable and returned as is.
            if (bitmap == null) {
                DpsLog.w(DpsLogCategory.OVERLAYS, "BitmapUtils.decode cannot decode %s", uri);
            }
            return bitmap;
        } catch (IOException e) {
            // A read error is logged with its exception and becomes null, which callers must
            // check.
            DpsLog.w(DpsLogCategory.OVERLAYS, "BitmapUtils.decode cannot read %s: %s", uri, e);
            return null;
        }
    }
}
