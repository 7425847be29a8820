package com.lorrarex.walsworth.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;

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
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "BitmapUtils.decode cannot read %s", uri);
        }
        return bitmap;
    }
}
