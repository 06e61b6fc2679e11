package com.raizlabs.android.dbflow.config;

import com.quasato.lorrenia.capturelib.convert.CaptureDatabaseDefinition;

/**
 * The DBFlow database holder of the capture module (what DBFlow's processor generates for it):
 * registers the capture database.
 */
public final class capturelibGeneratedDatabaseHolder extends DatabaseHolder {
    public capturelibGeneratedDatabaseHolder() {
        new CaptureDatabaseDefinition(this);
    }
}
