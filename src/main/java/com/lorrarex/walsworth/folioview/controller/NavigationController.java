package com.lorrarex.walsworth.folioview.controller;

import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 4)
@Singleton
public class NavigationController {
    private final Signal<Void> _newPositionSavedSignal = new Signal<Void>();
    private final Signal<Void> _navigatedBackSignal = new Signal<Void>();

    @Inject
    public NavigationController() {
    }

    public void setCurrentFolio(Folio folio) {
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public boolean canGoToPreviousReadingPosition() {
        return false;
    }

    public void goToLastSavedPosition() {
    }

    public void gotoLibrary() {
    }
}
