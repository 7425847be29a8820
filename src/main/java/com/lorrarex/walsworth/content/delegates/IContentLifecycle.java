package com.lorrarex.walsworth.content.delegates;

import com.lorrarex.walsworth.folioview.controller.WindowLocation;

/**
 * The steps content goes through as it comes near the view and leaves it.
 */
public interface IContentLifecycle {
    enum LifecycleState {
        EXIT_FAR, FAR, NEAR, IN_VIEW
    }

    /**
     * In order of progress.
     */
    enum ReadyState {
        NOT_READY, LOADING, READY_TO_DISPLAY
    }

    void onFar(int priority, WindowLocation location);

    void onNear(int priority, WindowLocation location);

    void onInView();

    void onExitFar();

    void onFocus();

    void onUnfocus();
}
