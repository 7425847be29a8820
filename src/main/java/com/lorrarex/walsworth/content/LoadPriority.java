package com.lorrarex.walsworth.content;

public class LoadPriority {
    /**
     * What a piece of content is, in the order it is loaded: backgrounds first.
     */
    public enum ContentType {
        TILE_BACKGROUND, TILE_FOREGROUND, TILE_VIEWPORT, OVERLAY_BACKGROUND, OVERLAY, OVERLAY_VIEWPORT
    }
}
