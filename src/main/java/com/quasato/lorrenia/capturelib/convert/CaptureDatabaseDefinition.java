package com.quasato.lorrenia.capturelib.convert;

import com.quasato.lorrenia.capturelib.template.TemplateAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The DBFlow definition of the capture database (CaptureDraftSchema), as DBFlow's processor
 * generates it: the capture drafts and the cached templates. The file name comes from
 * CaptureProvider ("capture"); version 2 added the drafts' record_mode column
 * (CaptureDraftSchema.RecordModeColumn).
 */
public final class CaptureDatabaseDefinition extends DatabaseDefinition {
    public CaptureDatabaseDefinition(DatabaseHolder holder) {
        addModelAdapter(new CaptureDraftAdapter(this), holder);
        addModelAdapter(new TemplateAdapter(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return CaptureDraftSchema.class;
    }

    @Override
    public boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public int getDatabaseVersion() {
        return 2;
    }
}
