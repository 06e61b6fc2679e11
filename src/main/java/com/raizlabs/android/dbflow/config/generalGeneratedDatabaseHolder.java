package com.raizlabs.android.dbflow.config;

import com.lorrenia.quasato.general.db.DbConstants_Database;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Database holder of the general module (what DBFlow's processor generates for it): the type
 * converters its adapters use and its one database, {@link DbConstants_Database}.
 */
public final class generalGeneratedDatabaseHolder extends DatabaseHolder {
    public generalGeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        new DbConstants_Database(this);
    }
}
