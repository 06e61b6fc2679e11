package com.lorrenia.quasato.draft;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's main database ({@link AppDatabase#NAME}): the tweet drafts (tweet_draft).
 */
public final class AppDatabase_Database extends DatabaseDefinition {
    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new TweetDraftAdapter(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }

    @Override
    public boolean isForeignKeysSupported() {
        return false;
    }
}
