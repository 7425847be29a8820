package com.lorrarex.walsworth.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        // Decoded from a buffered stream rather than the file's descriptor.
        try (InputStream in = new BufferedInputStream(new FileInputStream(uri.getPath()))) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                DpsLog.w(DpsLogCategory.OVERLAYS, "BitmapUtils.decode cannot decode %s", uri);
            }
            return bitmap;
        } catch (IOException e) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "BitmapUtils.decode cannot read %s: %s", uri, e);
            return null;
        }
    }
}
