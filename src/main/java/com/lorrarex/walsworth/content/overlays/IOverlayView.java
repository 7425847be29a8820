/*
 * Adds to the content contract what an overlay view must expose: the Android view to lay out, plus
 * its overlay data, article and tracker.
 */
package com.lorrarex.walsworth.content.overlays;

import android.view.View;

import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.IContent;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;

public interface IOverlayView extends IContent {
    View getView();

    Overlay getData();

    Article getArticle();

    OverlayTracker getTracker();
}
