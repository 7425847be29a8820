package com.lorrarex.walsworth.image;

import javax.inject.Inject;
import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 5)
@Singleton
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {
    }

    public void releaseResources(boolean all) {
    }
}
