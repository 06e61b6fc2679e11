package com.lorrenia.quasato.push.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The DBFlow definition of the push database (PushDatabaseConstants), as DBFlow's processor
 * generates it: its two tables and its settings. The file name comes from DatabaseInitializer
 * ("notification").
 */
public final class PushDatabaseDefinition extends DatabaseDefinition {
    public PushDatabaseDefinition(DatabaseHolder holder) {
        addModelAdapter(new NotificationQueueAdapter(this), holder);
        addModelAdapter(new ChatNotificationTable(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return PushDatabaseConstants.class;
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
