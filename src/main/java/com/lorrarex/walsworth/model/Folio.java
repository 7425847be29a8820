/*
 * Models a folio both in memory and as a row of the folio table. ORMLite fills the annotated
 * fields, while orientation, binding and the articles live only in memory. addArticle keeps the
 * reading-order list and the id-keyed parts map in step. The install, viewable and volume setters
 * check the shared modification key before writing. restoreState copies the stored fields from a
 * folio read back from the database.
 */
package com.lorrarex.walsworth.model;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.persistence.PersistenceManager;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.utils.ModificationKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio: its articles in reading order, and the state that is persisted between runs (folder,
 * volume, installed and viewable flags, reading position). Every setter dispatches the change
 * signal.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl {
    /**
     * Filled by static injection, and persist dereferences it, so injection must run before any
     * folio is written.
     */
    @Inject
    static PersistenceManager _persistenceManager;

    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "folder")
    private String _folder;
    @DatabaseField(columnName = "volume_id")
    private String _volumeId;
    @DatabaseField(columnName = "installed")
    private boolean _installed;
    @DatabaseField(columnName = "viewable")
    private boolean _viewable;
    /**
     * A value of -1 stands for BEGINNING.
     */
    @DatabaseField(columnName = "focus_index")
    private int _focusIndex = -1;

    /**
     * These are not database fields, so a folio built by the no-argument constructor keeps BOTH
     * and false here.
     */
    private SupportedOrientations _supportedOrientations = SupportedOrientations.BOTH;
    private boolean _rightBinding;
    private final List<Article> _articles = new ArrayList<Article>();
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();
    private final Signal<Folio> _changedSignal = new Signal<Folio>();

    /**
     * For ORMLite, which fills in the persisted fields.
     */
    Folio() {
    }

    public Folio(String id, String title, Uri folder, SupportedOrientations supportedOrientations, boolean rightBinding) {
        super(id, null);
        _title = title;
        // Kept as a string for the folder column, and getFolder parses it back on each call. A
        // null folder throws here.
        _folder = folder.toString();
        _supportedOrientations = supportedOrientations;
        _rightBinding = rightBinding;
    }

    public String getTitle() {
        return _title;
    }

    public Uri getFolder() {
        return Uri.parse(_folder);
    }

    /**
     * A repeated id adds the article to the list twice. The map keeps one entry, in its first
     * position, now holding the later article.
     */
    public void addArticle(Article article) {
        _articles.add(article);
        _partsMap.put(article.getId(), article);
    }

    public List<Article> getArticles() {
        return Collections.unmodifiableList(_articles);
    }

    public Map<String, FolioPart> getPartsMap() {
        return Collections.unmodifiableMap(_partsMap);
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public boolean isViewable() {
        return _viewable;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public ScrollPosition getScrollPosition() {
        // A stored -1 gives the shared BEGINNING, and a stored 3 gives a new position with focus
        // index 3.
        return (_focusIndex < 0) ? ScrollPosition.BEGINNING : new ScrollPosition(_focusIndex);
    }

    public Signal<Folio> getChangedSignal() {
        return _changedSignal;
    }

    public void setScrollPosition(ScrollPosition position) {
        // equals also compares the beginning flag, so new ScrollPosition(0) is stored as 0.
        // BEGINNING is stored as -1 and reads back as BEGINNING.
        _focusIndex = position.equals(ScrollPosition.BEGINNING) ? -1 : position.getFocusIndex();
        _changedSignal.dispatch(this);
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        // A wrong key throws IllegalArgumentException before any write, so nothing changes and no
        // signal goes out.
        checkKey(key);
        _installed = installed;
        _changedSignal.dispatch(this);
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        _viewable = viewable;
        _changedSignal.dispatch(this);
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        _volumeId = volumeId;
        _changedSignal.dispatch(this);
    }

    /**
     * Takes the persisted state and reading position of the same folio as stored.
     */
    public void restoreState(Folio saved) {
        // Sends no change signal, and leaves the id, title, folder, orientation and binding as
        // they were built.
        _volumeId = saved._volumeId;
        _installed = saved._installed;
        _viewable = saved._viewable;
        _focusIndex = saved._focusIndex;
    }

    /**
     * Writes the folio's state and reading position to the database.
     */
    public void persist() throws SQLException {
        // The manager creates or updates the row and signals only a newly created folio.
        _persistenceManager.persist(this);
    }
}
