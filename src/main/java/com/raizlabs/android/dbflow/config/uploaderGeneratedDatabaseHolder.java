package com.raizlabs.android.dbflow.config;

import com.lorrenia.quasato.uploader.db.UploaderDatabaseDefinition;

/**
 * The DBFlow database holder of the uploader module (what DBFlow's processor generates for it):
 * registers the uploader database.
 */
public final class uploaderGeneratedDatabaseHolder extends DatabaseHolder {
    public uploaderGeneratedDatabaseHolder() {
        new UploaderDatabaseDefinition(this);
    }
}
