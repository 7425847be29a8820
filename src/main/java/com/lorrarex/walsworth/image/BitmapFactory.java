package com.lorrarex.walsworth.image;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes image files, into a pooled bitmap of the image's size when there is one, and takes back
 * the bitmaps views stop showing.
 */
@Singleton
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {
    }

    /**
     * Returns null when the file cannot be decoded.
     */
    public Bitmap decodeFile(String path) throws IOException {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inBitmap = _bitmapPool.get(options.outWidth, options.outHeight);
        return decode(path, options);
    }

    /**
     * Decoded from a buffered stream rather than the file's descriptor; options may be null.
     */
    public static Bitmap decode(String path, android.graphics.BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return android.graphics.BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Gives a bitmap no longer shown back for reuse.
     */
    public void recycle(Bitmap bitmap) {
        _bitmapPool.put(bitmap);
    }

    /**
     * Empties the pool; recycle frees the pooled bitmaps' memory at once.
     */
    public void releaseResources(boolean recycle) {
        _bitmapPool.clear(recycle);
    }
}
