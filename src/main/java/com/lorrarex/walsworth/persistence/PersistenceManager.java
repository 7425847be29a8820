package com.lorrarex.walsworth.persistence;

import com.lorrarex.walsworth.model.Folio;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 3)
@Singleton
public class PersistenceManager {
    @Inject
    public PersistenceManager() {
    }

    public void persist(Folio folio) throws SQLException {
    }
}
