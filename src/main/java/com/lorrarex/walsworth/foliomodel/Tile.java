package com.lorrarex.walsworth.foliomodel;

/**
 * One page of an article: its content and the thumbnail shown while the content loads.
 */
public class Tile {
    public final Asset content;
    public final Asset browseThumbnail;

    public Tile(Asset content, Asset browseThumbnail) {
        this.content = content;
        this.browseThumbnail = browseThumbnail;
    }
}
