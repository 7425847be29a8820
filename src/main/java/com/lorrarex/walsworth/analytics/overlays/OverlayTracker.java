package com.lorrarex.walsworth.analytics.overlays;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;

/**
 * Records what happens on one overlay. No analytics server can be had, so events go to the log.
 */
public class OverlayTracker {
    private final Article _article;
    private final Overlay _overlay;
    private boolean _ownTrackingEnabled = true;

    public OverlayTracker(Article article, Overlay overlay) {
        _article = article;
        _overlay = overlay;
    }

    /**
     * Off for views whose events are tracked elsewhere (a hyperlink's button: its link is tracked).
     */
    public void setOwnTrackingEnabled(boolean enabled) {
        _ownTrackingEnabled = enabled;
    }

    public void trackEvent(String event) {
        if (_ownTrackingEnabled) {
            DpsLog.d(DpsLogCategory.OVERLAYS, "overlay %s of article %s: %s", _overlay.id, _article.getId(), event);
        }
    }
}
