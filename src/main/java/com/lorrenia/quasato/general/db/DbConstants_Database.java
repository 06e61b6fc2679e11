package com.lorrenia.quasato.general.db;

import com.lorrenia.quasato.general.database.SongAdapter;
import com.lorrenia.quasato.general.database.UserSongAdapter;
import com.lorrenia.quasato.general.db.props.PropsAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The general module's database ({@link DbConstants#NAME}): downloaded props, the user's songs and
 * the song history.
 */
public final class DbConstants_Database extends DatabaseDefinition {
    public DbConstants_Database(DatabaseHolder holder) {
        addModelAdapter(new PropsAdapter(holder, this), holder);
        addModelAdapter(new SongAdapter(this), holder);
        addModelAdapter(new UserSongAdapter(holder, this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return DbConstants.class;
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public boolean isForeignKeysSupported() {
        return false;
    }
}
