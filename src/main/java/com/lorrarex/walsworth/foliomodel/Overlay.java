package com.lorrarex.walsworth.foliomodel;

import android.graphics.Rect;

/**
 * An interactive element placed over an article's pages, at its bounds for each orientation.
 */
public class Overlay {
    public final String id;
    public Rect portraitBounds;
    public Rect landscapeBounds;
    public String contentDescriptionForAutomation;

    public Overlay(String id) {
        this.id = id;
    }
}
