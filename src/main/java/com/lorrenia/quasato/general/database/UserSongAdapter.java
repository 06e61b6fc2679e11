/*
 * Maps SongHistoryRecord objects to the user_songs table for DBFlow, one row per user and song
 * with an optional date. The song is held as a nested UserSongDbModel. Binders write only its id
 * into song_id, saveForeignKeys saves that song through its own model, and loadFromCursor runs a
 * second query on the songs table to rebuild it. Dates pass through the DateConverter taken from
 * the database holder in the constructor, and the static date property reaches that same converter
 * through FlowManager. The key is the pair user_id and song_id, and a missing song is stored and
 * matched as NULL.
 */
package com.lorrenia.quasato.general.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.tencent.matrix.trace.core.AppMethodBeat;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import java.util.Date;

public final class UserSongAdapter extends ModelAdapter<SongHistoryRecord> {
    /**
     * Set once per adapter instance; every date bind and load depends on it.
     */
    private final DateConverter dateConverter;
    public static final Property<String> userId;
    public static final Property<String> songId;
    public static final TypeConvertedProperty<Long, Date> date;
    public static final IProperty[] allColumns;
    static {
        AppMethodBeat.i(80543);
        userId = new Property<String>(SongHistoryRecord.class, "user_id");
        songId = new Property<String>(SongHistoryRecord.class, "song_id");
        // The converter is looked up at use time from the adapter registered for the given class,
        // because a static property cannot reach the instance field directly; the cast expects
        // that adapter to be a UserSongAdapter.
        date = new TypeConvertedProperty<Long, Date>(SongHistoryRecord.class, "date", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> cls) {
                AppMethodBeat.i(80470);
                DateConverter converter = ((UserSongAdapter) FlowManager.getModelAdapter(cls)).dateConverter;
                AppMethodBeat.o(80470);
                return converter;
            }
        });
        // Order matches the insert SQL and binder indexes 1 to 3.
        allColumns = new IProperty[] {
                userId, songId, date};
        AppMethodBeat.o(80543);
    }

    public UserSongAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        AppMethodBeat.i(80476);
        // The holder must have a DateConverter registered for Date; a converter of any other type
        // makes this cast throw ClassCastException.
        this.dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
        AppMethodBeat.o(80476);
    }

    @Override
    public final Class<SongHistoryRecord> getModelClass() {
        return SongHistoryRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`user_songs`";
    }

    @Override
    public final SongHistoryRecord newInstance() {
        AppMethodBeat.i(80533);
        SongHistoryRecord model = createModel();
        AppMethodBeat.o(80533);
        return model;
    }

    @Override
    public final String getCreationQuery() {
        AppMethodBeat.i(80511);
        // The songs table name comes from FlowManager instead of a literal. With the cascades,
        // changing a song's id updates its history rows and deleting a song removes them. REPLACE
        // on the composite key means re-inserting the same user and song overwrites the earlier
        // row, including its date.
        String creationQuery = "CREATE TABLE IF NOT EXISTS `user_songs`(`user_id` TEXT NOT NULL ON CONFLICT FAIL, `song_id` TEXT, `date` TEXT, PRIMARY KEY(`user_id`, `song_id`) ON CONFLICT REPLACE, FOREIGN KEY(`song_id`) REFERENCES " + FlowManager.getTableName(UserSongDbModel.class) + "(`id`) ON UPDATE CASCADE ON DELETE CASCADE);";
        AppMethodBeat.o(80511);
        return creationQuery;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SongHistoryRecord model, int position) {
        AppMethodBeat.i(80499);
        databaseStatement.bindStringOrNull(1 + position, model.getUserId());
        if (model.getSongModel() != null) {
            databaseStatement.bindStringOrNull(2 + position, model.getSongModel().getSongId());
        } else {
            databaseStatement.bindNull(2 + position);
        }
        databaseStatement.bindNumberOrNull(3 + position, model.getDate() != null ? this.dateConverter.getDBValue(model.getDate()) : null);
        AppMethodBeat.o(80499);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, SongHistoryRecord model) {
        AppMethodBeat.i(80495);
        contentValues.put("`user_id`", model.getUserId());
        if (model.getSongModel() != null) {
            contentValues.put("`song_id`", model.getSongModel().getSongId());
        } else {
            contentValues.putNull("`song_id`");
        }
        contentValues.put("`date`", model.getDate() != null ? this.dateConverter.getDBValue(model.getDate()) : null);
        AppMethodBeat.o(80495);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SongHistoryRecord model) {
        AppMethodBeat.i(80504);
        databaseStatement.bindStringOrNull(1, model.getUserId());
        if (model.getSongModel() != null) {
            databaseStatement.bindStringOrNull(2, model.getSongModel().getSongId());
        } else {
            databaseStatement.bindNull(2);
        }
        databaseStatement.bindNumberOrNull(3, model.getDate() != null ? this.dateConverter.getDBValue(model.getDate()) : null);
        databaseStatement.bindStringOrNull(4, model.getUserId());
        if (model.getSongModel() != null) {
            databaseStatement.bindStringOrNull(5, model.getSongModel().getSongId());
        } else {
            databaseStatement.bindNull(5);
        }
        AppMethodBeat.o(80504);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SongHistoryRecord model) {
        AppMethodBeat.i(80506);
        databaseStatement.bindStringOrNull(1, model.getUserId());
        if (model.getSongModel() != null) {
            databaseStatement.bindStringOrNull(2, model.getSongModel().getSongId());
        } else {
            databaseStatement.bindNull(2);
        }
        AppMethodBeat.o(80506);
    }

    @Override
    public final boolean exists(SongHistoryRecord model, DatabaseWrapper wrapper) {
        AppMethodBeat.i(80517);
        // Counts rows matching buildKeyCondition to report whether this record is already stored.
        boolean found = SQLite.selectCountOf().from(SongHistoryRecord.class).where(buildKeyCondition(model)).hasData(wrapper);
        AppMethodBeat.o(80517);
        return found;
    }

    /**
     * With no song model the test becomes IS NULL instead of =, so it can match a row whose
     * song_id is NULL.
     */
    private final OperatorGroup buildKeyCondition(SongHistoryRecord model) {
        AppMethodBeat.i(80521);
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(userId.eq(model.getUserId()));
        if (model.getSongModel() != null) {
            condition.and(songId.eq(model.getSongModel().getSongId()));
        } else {
            condition.and(songId.is(null));
        }
        AppMethodBeat.o(80521);
        return condition;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    @Override
    public final void saveForeignKeys(SongHistoryRecord model, DatabaseWrapper wrapper) {
        AppMethodBeat.i(80523);
        saveSongForeignKey(model, wrapper);
        AppMethodBeat.o(80523);
    }

    @Override
    public final Property getProperty(String propertyName) {
        AppMethodBeat.i(80487);
        // Quoting first accepts both date and `date`; the 65535 sentinel matches no branch and
        // ends in the exception.
        String columnName = QueryBuilder.quoteIfNeeded(propertyName);
        char match = 65535;
        switch (columnName) {
            case "`user_id`":
                match = 0;
                break;
            case "`song_id`":
                match = 1;
                break;
            case "`date`":
                match = 2;
                break;
        }
        if (match == 0) {
            Property<String> userIdProperty = userId;
            AppMethodBeat.o(80487);
            return userIdProperty;
        } else if (match == 1) {
            Property<String> songIdProperty = songId;
            AppMethodBeat.o(80487);
            return songIdProperty;
        } else if (match != 2) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            AppMethodBeat.o(80487);
            throw illegalArgumentException;
        } else {
            TypeConvertedProperty<Long, Date> dateProperty = date;
            AppMethodBeat.o(80487);
            return dateProperty;
        }
    }

    private final SongHistoryRecord createModel() {
        AppMethodBeat.i(80483);
        SongHistoryRecord songHistoryRecord = new SongHistoryRecord();

        AppMethodBeat.o(80483);
        return songHistoryRecord;
    }

    /**
     * Saves the nested song through its own model so its row is written to songs; a record without
     * a song saves nothing extra.
     */
    private final void saveSongForeignKey(SongHistoryRecord model, DatabaseWrapper wrapper) {
        AppMethodBeat.i(80490);
        if (model.getSongModel() != null) {
            model.getSongModel().save(wrapper);
        }
        AppMethodBeat.o(80490);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SongHistoryRecord songHistoryRecord) {
        AppMethodBeat.i(80514);
        songHistoryRecord.setUserId(cursor.getStringOrDefault("user_id"));
        // getColumnIndex returns -1 when the cursor lacks the column, and that case or a NULL
        // value leaves the record without a song.
        int columnIndex = cursor.getColumnIndex("song_id");
        if (!(columnIndex == -1 || cursor.isNull(columnIndex))) {
            // Resolve the referenced song row by its id
            Where where = SQLite.select().from(UserSongDbModel.class).where();
            where.and(SongAdapter.id.eq(cursor.getString(columnIndex)));
            // querySingle gives null when no songs row has that id, so the song can still be null
            // here; each loaded record costs one extra query.
            songHistoryRecord.setSongModel((UserSongDbModel) where.querySingle());
        } else {
            songHistoryRecord.setSongModel(null);
        }
        int columnIndex2 = cursor.getColumnIndex("date");
        // The date is set only when the column is present and non-null; otherwise the record keeps
        // whatever date its constructor gave it.
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            songHistoryRecord.setDate(this.dateConverter.getModelValue(cursor.getLong(columnIndex2)));
        }
        AppMethodBeat.o(80514);
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `user_songs` WHERE `user_id`=? AND `song_id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The key appears in both SET and WHERE; bindToUpdateStatement fills them from the same
        // model.
        return "UPDATE `user_songs` SET `user_id`=?,`song_id`=?,`date`=? WHERE `user_id`=? AND `song_id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `user_songs`(`user_id`,`song_id`,`date`) VALUES (?,?,?)";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SongHistoryRecord model) {
        // Same condition as exists, so both identify the row by user and song.
        AppMethodBeat.i(80535);
        OperatorGroup condition = buildKeyCondition(model);
        AppMethodBeat.o(80535);
        return condition;
    }
}
