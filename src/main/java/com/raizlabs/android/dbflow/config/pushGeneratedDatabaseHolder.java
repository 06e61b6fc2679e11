package com.raizlabs.android.dbflow.config;

import com.lorrenia.quasato.push.database.PushDatabaseDefinition;

/**
 * The DBFlow database holder of the push module (what DBFlow's processor generates for it):
 * registers the push database, whose tables are the notification queue and the chat notifications.
 */
public final class pushGeneratedDatabaseHolder extends DatabaseHolder {
    public pushGeneratedDatabaseHolder() {
        new PushDatabaseDefinition(this);
    }
}
