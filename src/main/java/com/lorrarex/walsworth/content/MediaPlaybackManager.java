package com.lorrarex.walsworth.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Lets one media overlay play at a time: starting one stops the one playing before.
 */
@Singleton
public class MediaPlaybackManager {
    public interface MediaPlayback {
        void stopPlayback();
    }

    private MediaPlayback _playing;

    @Inject
    public MediaPlaybackManager() {
    }

    public void onPlaybackStarted(MediaPlayback playback) {
        MediaPlayback previous = _playing;
        _playing = playback;
        if (previous != null && previous != playback) {
            previous.stopPlayback();
        }
    }

    public void onPlaybackStopped(MediaPlayback playback) {
        if (_playing == playback) {
            _playing = null;
        }
    }
}
