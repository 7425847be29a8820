package com.lorrarex.walsworth.folioview.model;

import com.lorrarex.walsworth.content.overlays.IOverlayDataStore;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.ChangeSignalMessage;
import com.lorrarex.walsworth.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 4)
@Singleton
public class FolioViewModel implements IOverlayDataStore {
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal = new Signal<ChangeSignalMessage<Folio>>();
    private Folio _currentFolio;
    private Orientation _currentOrientation;

    @Inject
    public FolioViewModel() {
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        _currentFolio = folio;
        _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    public SupportedOrientations getOrientationToRequest() {
        return SupportedOrientations.BOTH;
    }

    @Override
    public Object getOverlay(Overlay overlay, Article article) {
        return null;
    }
}
