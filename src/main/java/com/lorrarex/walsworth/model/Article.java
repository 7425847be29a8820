package com.lorrarex.walsworth.model;

import android.net.Uri;

import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.Tile;
import com.lorrarex.walsworth.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One article of a folio: its pages (tiles) and overlays, filled in when the article is parsed.
 */
public class Article extends FolioPart {
    // Listed for static injection by the application module, which needs one static @Inject field.
    @Inject
    static PersistenceManager _persistenceManager;

    private final String _title;
    private final Uri _thumbnail;
    private final Uri _folder;
    private final List<Tile> _tiles = new ArrayList<Tile>();
    private final List<Overlay> _overlays = new ArrayList<Overlay>();
    private boolean _trustedContent;
    private boolean _parsed;
    private String _namedAnchor;

    public Article(Folio folio, String id, String title, Uri thumbnail, Uri folder) {
        super(id, folio);
        _title = title;
        _thumbnail = thumbnail;
        _folder = folder;
    }

    public String getTitle() {
        return _title;
    }

    public Uri getThumbnail() {
        return _thumbnail;
    }

    /**
     * The folder holding Article.xml and the article's assets.
     */
    public Uri getFolder() {
        return _folder;
    }

    public synchronized List<Tile> getTiles() {
        return new ArrayList<Tile>(_tiles);
    }

    public synchronized List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(_overlays);
    }

    public synchronized boolean isParsed() {
        return _parsed;
    }

    /**
     * Fills in the parsed content, once.
     */
    public synchronized void setContent(List<Tile> tiles, List<Overlay> overlays, boolean trusted) {
        _tiles.clear();
        _tiles.addAll(tiles);
        _overlays.clear();
        _overlays.addAll(overlays);
        _trustedContent = trusted;
        _parsed = true;
    }

    public synchronized boolean isTrustedContent() {
        return _trustedContent;
    }

    public synchronized void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    /**
     * The anchor to show, given out once.
     */
    public synchronized String getAndResetNamedAnchor() {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }
}
