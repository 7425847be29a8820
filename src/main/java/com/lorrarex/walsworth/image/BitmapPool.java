package com.lorrarex.walsworth.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Bitmaps no view shows any more, kept to be drawn or decoded into again instead of allocating new
 * ones. The oldest is recycled when the pool is full.
 */
@Singleton
public class BitmapPool {
    private static final int MAX_SIZE = 8;

    private final List<Bitmap> _bitmaps = new ArrayList<Bitmap>();

    @Inject
    public BitmapPool() {
    }

    /**
     * Takes a pooled bitmap of the given size out of the pool, or returns null when there is none.
     */
    public synchronized Bitmap get(int width, int height) {
        for (Bitmap bitmap : _bitmaps) {
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                _bitmaps.remove(bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Only mutable bitmaps can be reused; others are recycled at once.
     */
    public synchronized void put(Bitmap bitmap) {
        if (!bitmap.isMutable()) {
            bitmap.recycle();
            return;
        }
        _bitmaps.add(bitmap);
        if (_bitmaps.size() > MAX_SIZE) {
            _bitmaps.remove(0).recycle();
        }
    }

    /**
     * Empties the pool; with recycle the bitmaps' memory is freed at once instead of by the GC.
     */
    public synchronized void clear(boolean recycle) {
        if (recycle) {
            for (Bitmap bitmap : _bitmaps) {
                bitmap.recycle();
            }
        }
        _bitmaps.clear();
    }
}
