/*
 * Opens the database file through ORMLite at schema version 1 and creates only the folio table
 * when the file is first made. onUpgrade has an empty body.
 */
package com.lorrarex.walsworth.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrarex.walsworth.model.Folio;

import java.sql.SQLException;

/**
 * The application's database; its tables are created on first open.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "walsworth.db";
    /**
     * Opening an existing file with a higher number than the one stored makes the helper call
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Folio.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so the failure is rethrown unchecked
            // and the open fails.
            throw new IllegalStateException("Cannot create the tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
