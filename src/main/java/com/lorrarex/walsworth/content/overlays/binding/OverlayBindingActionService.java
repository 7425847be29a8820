package com.lorrarex.walsworth.content.overlays.binding;

import android.view.View;

import com.lorrarex.walsworth.foliomodel.ButtonOverlay;
import com.lorrarex.walsworth.foliomodel.OnEventOverlayBinding;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the overlays near or in view (their lifecycle delegates register them) and runs the
 * actions bound to their events. An overlay that is not registered runs none.
 */
@Singleton
public class OverlayBindingActionService {
    private final Map<String, View> _registeredViews = new HashMap<String, View>();

    @Inject
    public OverlayBindingActionService() {
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
        _registeredViews.put(key(article, overlay), view);
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
        _registeredViews.remove(key(article, overlay));
    }

    /**
     * Runs the overlay's bindings for the event, with the registered view's context (the reader).
     */
    public void handleEvent(Article article, ButtonOverlay overlay, OnEventOverlayBinding.Type type) {
        View view = _registeredViews.get(key(article, overlay));
        if (view == null) {
            return;
        }
        for (OnEventOverlayBinding binding : overlay.bindings) {
            if (binding.type == type && binding.action != null) {
                new OverlayActionTasks.OpenLinkActionTask(binding.action, view.getContext()).run();
            }
        }
    }

    private static String key(Article article, Overlay overlay) {
        return article.getId() + "/" + overlay.id;
    }
}
