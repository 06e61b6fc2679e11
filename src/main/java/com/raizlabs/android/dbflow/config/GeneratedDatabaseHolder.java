package com.raizlabs.android.dbflow.config;

import com.lorrenia.quasato.draft.AppDatabase_Database;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Database holder of the app module (what DBFlow's processor generates for it, and what
 * FlowManager.init loads by this name): the type converters and its one database,
 * {@link AppDatabase_Database}.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        new AppDatabase_Database(this);
    }
}
