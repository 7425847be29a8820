package com.lorrarex.walsworth.content.overlays.binding;

import android.view.View;

import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 6)
@Singleton
public class OverlayBindingActionService {
    @Inject
    public OverlayBindingActionService() {
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
    }
}
