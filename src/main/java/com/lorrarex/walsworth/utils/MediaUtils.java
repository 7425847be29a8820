package com.lorrarex.walsworth.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 6)
@Singleton
public class MediaUtils {
    @Inject
    public MediaUtils() {
    }
}
