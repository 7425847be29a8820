package com.lorrarex.walsworth.folioview.model;

import com.lorrarex.walsworth.foliomodel.VideoOverlay;

/**
 * The view side of a video overlay, kept by the folio view model while the folio is open: where
 * its playback stopped, so the video goes on from there when it plays again.
 */
public class VideoOverlayViewModel {
    public final VideoOverlay data;
    private int _position;

    public VideoOverlayViewModel(VideoOverlay data) {
        this.data = data;
    }

    public int getPosition() {
        return _position;
    }

    public void setPosition(int positionMs) {
        _position = positionMs;
    }
}
