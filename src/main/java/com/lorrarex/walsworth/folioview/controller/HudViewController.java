/*
 * Shows and hides the activity's action bar, and can hide it on its own after a delay.
 * startHudTimer schedules a task on the shared executor. That task hops to the UI thread and calls
 * hideHud. Both hideHud and a new startHudTimer cancel any pending task, so at most one timer is
 * live.
 */
package com.lorrarex.walsworth.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The reader's HUD: the activity's action bar.
 */
public class HudViewController {
    /**
     * Delay, in seconds, before a started timer hides the bar.
     */
    private static final int HUD_TIMEOUT_SECONDS = 3;

    private final ActionBar _actionBar;
    private final ScheduledExecutorService _scheduledExecutor;
    private final ThreadUtils _threadUtils;
    private ScheduledFuture<?> _hideTimer;

    /**
     * This runs on the executor's thread, so the action bar work is posted to the UI thread.
     */
    private final Runnable _hideOnUiThread = new Runnable() {
        @Override
        public void run() {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideHud();
                }
            });
        }
    };

    public HudViewController(Activity activity, ScheduledExecutorService scheduledExecutor, ThreadUtils threadUtils) {
        _actionBar = activity.getActionBar();
        // Home (the library) is a button of the bar.
        _actionBar.setDisplayHomeAsUpEnabled(true);
        _scheduledExecutor = scheduledExecutor;
        _threadUtils = threadUtils;
    }

    public void showHud() {
        _actionBar.show();
    }

    public void hideHud() {
        // Cancelling here stops an earlier timer from hiding the bar again after a later show.
        cancelHudTimer();
        _actionBar.hide();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /**
     * Hides the HUD after a few seconds, unless something hides it first.
     */
    public void startHudTimer() {
        // Restarting means the delay counts from the latest call. Calls at 0 s and 2 s hide the
        // bar at 5 s.
        cancelHudTimer();
        _hideTimer = _scheduledExecutor.schedule(_hideOnUiThread, HUD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void cancelHudTimer() {
        if (_hideTimer != null) {
            // With false, a hide that has already started is left to finish.
            _hideTimer.cancel(false);
            _hideTimer = null;
        }
    }
}
