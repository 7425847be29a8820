package com.lorrarex.walsworth.folioview.model;

import com.lorrarex.walsworth.foliomodel.VideoOverlay;

// SKELETON: to be completed (issue 6)
public class VideoOverlayViewModel {
    public final VideoOverlay data;

    public VideoOverlayViewModel(VideoOverlay data) {
        this.data = data;
    }
}
