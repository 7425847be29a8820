package com.lorrarex.walsworth.content.overlays;

import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;

/**
 * Holds the view-side model of each overlay of the folio being read.
 */
public interface IOverlayDataStore {
    Object getOverlay(Overlay overlay, Article article);
}
