/*
 * A singleton that holds the scheduled executor and thread utilities and passes them to each new
 * HUD controller. Folio controllers instead receive their dependencies through injection in their
 * own constructor.
 */
package com.lorrarex.walsworth.folioview.controller;

import android.app.Activity;

import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {
    private final ScheduledExecutorService _scheduledExecutor;
    private final ThreadUtils _threadUtils;

    @Inject
    public ViewControllerFactory(ScheduledExecutorService scheduledExecutor, ThreadUtils threadUtils) {
        _scheduledExecutor = scheduledExecutor;
        _threadUtils = threadUtils;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        // Each call builds a new controller; all of them share the one executor held here.
        return new HudViewController(activity, _scheduledExecutor, _threadUtils);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        // Nothing is passed besides the folio and activity, because the controller injects the
        // rest itself.
        return new FolioViewController(folio, activity);
    }
}
