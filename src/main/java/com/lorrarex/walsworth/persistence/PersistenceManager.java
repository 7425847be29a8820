package com.lorrarex.walsworth.persistence;

import com.j256.ormlite.dao.Dao;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Writes folios to the database and reads them back. A folio written for the first time is
 * signalled.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _openHelper;
    private final Signal<Folio> _folioCreatedSignal;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper, SignalFactory signalFactory) {
        _openHelper = openHelper;
        _folioCreatedSignal = signalFactory.createSignal();
    }

    public Signal<Folio> getFolioCreatedSignal() {
        return _folioCreatedSignal;
    }

    public void persist(Folio folio) throws SQLException {
        Dao.CreateOrUpdateStatus status = folioDao().createOrUpdate(folio);
        if (status.isCreated()) {
            _folioCreatedSignal.dispatch(folio);
        }
    }

    /**
     * The folios as stored: their state and reading position, without their articles.
     */
    public List<Folio> getPersistedFolios() throws SQLException {
        return folioDao().queryForAll();
    }

    private Dao<Folio, String> folioDao() throws SQLException {
        return _openHelper.getDao(Folio.class);
    }
}
