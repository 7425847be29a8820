package com.lorrarex.walsworth.folioview.controller;

import android.app.Activity;

import com.lorrarex.walsworth.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 4)
@Singleton
public class ViewControllerFactory {
    @Inject
    public ViewControllerFactory() {
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController();
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController();
    }
}
