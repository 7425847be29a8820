package com.lorrarex.walsworth.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

// SKELETON: to be completed (issue 3)
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    public ApplicationOpenHelper(Context context) {
        super(context, "walsworth.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
