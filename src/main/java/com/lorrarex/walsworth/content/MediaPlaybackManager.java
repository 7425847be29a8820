package com.lorrarex.walsworth.content;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 6)
@Singleton
public class MediaPlaybackManager {
    @Inject
    public MediaPlaybackManager() {
    }
}
