/*
 * A singleton holding the open folio and the orientation the reader lays out for. It also serves
 * overlay data as the overlay data store. Switching to a different folio clears the cached video
 * models and then signals the old and new folio. Setting the same folio does nothing. getOverlay
 * returns a non-video overlay as it is. For a video, it returns one model per article and overlay
 * id, created on first request and reused until the folio changes.
 */
package com.lorrarex.walsworth.folioview.model;

import com.lorrarex.walsworth.content.overlays.IOverlayDataStore;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.foliomodel.VideoOverlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.ChangeSignalMessage;
import com.lorrarex.walsworth.signal.Signal;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the reader: the folio being read, the orientation it is laid out for, and the
 * view-side models of its overlays.
 */
@Singleton
public class FolioViewModel implements IOverlayDataStore {
    /**
     * Listeners receive both the old and the new folio, and only on an actual change.
     */
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal = new Signal<ChangeSignalMessage<Folio>>();
    // Video view models by article id and overlay id, so a video keeps its state while the
    // folio is open.
    private final Map<String, VideoOverlayViewModel> _videoModels = new HashMap<String, VideoOverlayViewModel>();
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
        // Compared by identity: the same instance causes neither a cache clear nor a dispatch.
        if (oldFolio != folio) {
            _currentFolio = folio;
            // The cache is cleared before dispatch, so listeners of the new folio start with no
            // video state.
            _videoModels.clear();
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        // No signal is sent; views read the orientation when they are built.
        _currentOrientation = orientation;
    }

    public SupportedOrientations getOrientationToRequest() {
        // Requires that a folio has been set first.
        return _currentFolio.getSupportedOrientations();
    }

    @Override
    public Object getOverlay(Overlay overlay, Article article) {
        if (!(overlay instanceof VideoOverlay)) {
            return overlay;
        }
        // For example, article "a1" and overlay "v2" give the key "a1/v2".
        String key = article.getId() + "/" + overlay.id;
        VideoOverlayViewModel model = _videoModels.get(key);
        // The first request creates the model; later requests for the same key get that same
        // instance back.
        if (model == null) {
            model = new VideoOverlayViewModel((VideoOverlay) overlay);
            _videoModels.put(key, model);
        }
        return model;
    }
}
