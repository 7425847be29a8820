/*
 * Builds the library when constructed: each persisted folio is parsed again from the Folio.xml in
 * its folder, given its saved state and kept by id in a signaling map. It then listens for folios
 * the persistence manager creates and adds those it does not hold yet. An unreadable folio is
 * logged and skipped; a database error ends the loading, but the listener is still added.
 */
package com.lorrarex.walsworth.library.model;

import android.content.Context;
import android.net.Uri;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.persistence.PersistenceManager;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.collection.SignalingHashMap;
import com.lorrarex.walsworth.signal.collection.SignalingMap;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: every folio persisted before, read again from its folder, and each folio persisted
 * for the first time since.
 */
@Singleton
public class LibraryModel {
    private final SignalingMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    @Inject
    public LibraryModel(Context context, PersistenceManager persistenceManager, FolioXmlReader folioXmlReader) {
        try {
            for (Folio saved : persistenceManager.getPersistedFolios()) {
                try {
                    Uri manifest = Uri.withAppendedPath(saved.getFolder(), "Folio.xml");
                    Folio folio = folioXmlReader.readTopLevelFolioXml(context.getContentResolver().openInputStream(manifest), saved.getFolder());
                    // Saved state goes on after parsing, so the folio's structure comes from the
                    // XML but persisted state is kept.
                    folio.restoreState(saved);
                    _folios.put(folio.getId(), folio);
                } catch (Exception e) {
                    // Any failure for one folio, including a missing manifest, skips only that
                    // folio.
                    DpsLog.e(DpsLogCategory.LIBRARY, "Cannot read persisted folio %s: %s", saved.getId(), e);
                }
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }

        persistenceManager.getFolioCreatedSignal().add(new Signal.Handler<Folio>() {
            @Override
            public void onDispatch(Folio folio) {
                // A folio already held under the same id is kept, so a newly created one never
                // replaces it.
                if (_folios.get(folio.getId()) == null) {
                    _folios.put(folio.getId(), folio);
                }
            }
        });
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }
}
