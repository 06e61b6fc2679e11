package com.lorrenia.quasato.uploader.db;

import com.lorrenia.quasato.uploader.v1.model.SliceJob_Table;
import com.lorrenia.quasato.uploader.v1.model.UploadJob_Table;
import com.lorrenia.quasato.uploader.v2.model.NUploadJob_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The DBFlow definition of the uploader database (UploadJobProperties), as DBFlow's processor
 * generates it: the upload jobs of both uploader versions and the slices of v1 jobs. The file name
 * comes from DatabaseInitializer ("uploader").
 */
public final class UploaderDatabaseDefinition extends DatabaseDefinition {
    public UploaderDatabaseDefinition(DatabaseHolder holder) {
        addModelAdapter(new UploadJob_Table(this), holder);
        addModelAdapter(new SliceJob_Table(this), holder);
        addModelAdapter(new NUploadJob_Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return UploadJobProperties.class;
    }

    @Override
    public boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
