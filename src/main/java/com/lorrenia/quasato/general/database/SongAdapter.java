/*
 * Maps UserSongDbModel objects to rows of the songs table for DBFlow. It supplies the table's
 * create, insert, update and delete SQL, binds model getters to the numbered parameters of those
 * statements or to ContentValues, and reads rows back through model setters. Column order is
 * shared by allColumns, the insert and update SQL and every binder, so adding or moving a column
 * means changing all of them together. Rows are keyed by id alone, and a null id or title is
 * written as an empty string.
 */
package com.lorrenia.quasato.general.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.tencent.matrix.trace.core.AppMethodBeat;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class SongAdapter extends ModelAdapter<UserSongDbModel> {
    /**
     * Column handles for the fourteen string columns, used to build typed queries such as the id
     * test in buildIdCondition; getProperty maps a column name back to one of these.
     */
    public static final Property<String> coverPath;
    public static final Property<String> lyricPath;
    public static final Property<String> musicPath;
    public static final Property<String> guidePath;
    public static final Property<String> midiPath;
    public static final Property<String> rawSongbean;
    public static final Property<String> rawAddition;
    public static final Property<String> id;
    public static final Property<String> title;
    public static final Property<String> coverUrl;
    public static final Property<String> lyricUrl;
    public static final Property<String> musicUrl;
    public static final Property<String> guideUrl;
    public static final Property<String> midiUrl;
    /**
     * Same order as the column list in getCompiledStatementQuery; getAllColumnProperties hands out
     * this array.
     */
    public static final IProperty[] allColumns;
    static {
        // Matrix enter and exit trace markers wrap each traced body; every exit path, including
        // the throw in getProperty, calls o with the same number passed to i.
        AppMethodBeat.i(80515);
        // Each property names its column without backticks; the quoted forms appear only in the
        // SQL strings and the ContentValues keys.
        coverPath = new Property<String>(UserSongDbModel.class, "cover_path");
        lyricPath = new Property<String>(UserSongDbModel.class, "lyric_path");
        musicPath = new Property<String>(UserSongDbModel.class, "music_path");
        guidePath = new Property<String>(UserSongDbModel.class, "guide_path");
        midiPath = new Property<String>(UserSongDbModel.class, "midi_path");
        rawSongbean = new Property<String>(UserSongDbModel.class, "raw_songbean");
        rawAddition = new Property<String>(UserSongDbModel.class, "raw_addition");
        id = new Property<String>(UserSongDbModel.class, "id");
        title = new Property<String>(UserSongDbModel.class, "title");
        coverUrl = new Property<String>(UserSongDbModel.class, "cover_url");
        lyricUrl = new Property<String>(UserSongDbModel.class, "lyric_url");
        musicUrl = new Property<String>(UserSongDbModel.class, "music_url");
        guideUrl = new Property<String>(UserSongDbModel.class, "guide_url");
        midiUrl = new Property<String>(UserSongDbModel.class, "midi_url");
        allColumns = new IProperty[] {
                coverPath, lyricPath, musicPath, guidePath, midiPath, 
                rawSongbean, rawAddition, id, title, coverUrl, 
                lyricUrl, musicUrl, guideUrl, midiUrl};
        AppMethodBeat.o(80515);
    }

    public SongAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UserSongDbModel> getModelClass() {
        return UserSongDbModel.class;
    }

    @Override
    public final String getTableName() {
        // Returned already backtick-quoted, so it can be spliced into SQL as is.
        return "`songs`";
    }

    /**
     * Plain constructor call with no field setup; newInstance delegates here whenever DBFlow needs
     * an empty model to fill.
     */
    private final UserSongDbModel createModel() {
        AppMethodBeat.i(80454);
        UserSongDbModel userSongDbModel = new UserSongDbModel();

        AppMethodBeat.o(80454);
        return userSongDbModel;
    }

    @Override
    public final UserSongDbModel newInstance() {
        AppMethodBeat.i(80505);
        UserSongDbModel userSongDbModel = createModel();
        AppMethodBeat.o(80505);
        return userSongDbModel;
    }

    @Override
    public final String getCreationQuery() {
        // id is the only NOT NULL column and the sole primary key. Because the key uses ON
        // CONFLICT REPLACE, inserting a row whose id already exists deletes the old row and stores
        // the new one instead of failing. The binders below never bind NULL for id, so the NOT
        // NULL FAIL clause is not reached through them.
        return "CREATE TABLE IF NOT EXISTS `songs`(`cover_path` TEXT, `lyric_path` TEXT, `music_path` TEXT, `guide_path` TEXT, `midi_path` TEXT, `raw_songbean` TEXT, `raw_addition` TEXT, `id` TEXT NOT NULL ON CONFLICT FAIL, `title` TEXT, `cover_url` TEXT, `lyric_url` TEXT, `music_url` TEXT, `guide_url` TEXT, `midi_url` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserSongDbModel model, int position) {
        AppMethodBeat.i(80467);
        // cover_path receives the model's song key, music_path the vocal path and guide_path the
        // instrumental path; loadFromCursor reads each column back into the matching setter, so
        // the pairing round-trips.
        databaseStatement.bindStringOrNull(1 + position, model.getSongKey());
        databaseStatement.bindStringOrNull(2 + position, model.getLyricPath());
        databaseStatement.bindStringOrNull(3 + position, model.getVocalPath());
        databaseStatement.bindStringOrNull(4 + position, model.getInstrumentalPath());
        databaseStatement.bindStringOrNull(5 + position, model.getMidiPath());
        databaseStatement.bindStringOrNull(6 + position, model.getSongBeanJson());
        databaseStatement.bindStringOrNull(7 + position, model.getUserSongResponseJson());
        // A null id is written as an empty string, so two models with null ids share that one key
        // and the second insert replaces the first under the table's REPLACE rule.
        if (model.getSongId() != null) {
            databaseStatement.bindString(8 + position, model.getSongId());
        } else {
            databaseStatement.bindString(8 + position, "");
        }
        // Title follows the same null-to-empty rule as id, even though the schema would accept
        // NULL for it.
        if (model.getSongTitle() != null) {
            databaseStatement.bindString(9 + position, model.getSongTitle());
        } else {
            databaseStatement.bindString(9 + position, "");
        }
        // cover_url holds the cover image, and the next URLs pair lyric, instrumental, guide vocal
        // and midi with their columns, again mirrored in loadFromCursor.
        databaseStatement.bindStringOrNull(10 + position, model.getCoverImage());
        databaseStatement.bindStringOrNull(11 + position, model.getLyricUrl());
        databaseStatement.bindStringOrNull(12 + position, model.getInstrumentalUrl());
        databaseStatement.bindStringOrNull(13 + position, model.getGuideVocalUrl());
        databaseStatement.bindStringOrNull(14 + position, model.getMidiUrl());
        AppMethodBeat.o(80467);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserSongDbModel model) {
        AppMethodBeat.i(80464);
        contentValues.put("`cover_path`", model.getSongKey());
        contentValues.put("`lyric_path`", model.getLyricPath());
        contentValues.put("`music_path`", model.getVocalPath());
        contentValues.put("`guide_path`", model.getInstrumentalPath());
        contentValues.put("`midi_path`", model.getMidiPath());
        contentValues.put("`raw_songbean`", model.getSongBeanJson());
        contentValues.put("`raw_addition`", model.getUserSongResponseJson());
        if (model.getSongId() != null) {
            contentValues.put("`id`", model.getSongId());
        } else {
            contentValues.put("`id`", "");
        }
        if (model.getSongTitle() != null) {
            contentValues.put("`title`", model.getSongTitle());
        } else {
            contentValues.put("`title`", "");
        }
        contentValues.put("`cover_url`", model.getCoverImage());
        contentValues.put("`lyric_url`", model.getLyricUrl());
        contentValues.put("`music_url`", model.getInstrumentalUrl());
        contentValues.put("`guide_url`", model.getGuideVocalUrl());
        contentValues.put("`midi_url`", model.getMidiUrl());
        AppMethodBeat.o(80464);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, UserSongDbModel model) {
        // Parameters 1 to 14 set every column in the order of getUpdateStatementQuery, and 15
        // fills its WHERE `id`=?. The same id value goes to both 8 and 15, so an update rewrites
        // the row it matched without changing its key.
        AppMethodBeat.i(80475);
        databaseStatement.bindStringOrNull(1, model.getSongKey());
        databaseStatement.bindStringOrNull(2, model.getLyricPath());
        databaseStatement.bindStringOrNull(3, model.getVocalPath());
        databaseStatement.bindStringOrNull(4, model.getInstrumentalPath());
        databaseStatement.bindStringOrNull(5, model.getMidiPath());
        databaseStatement.bindStringOrNull(6, model.getSongBeanJson());
        databaseStatement.bindStringOrNull(7, model.getUserSongResponseJson());
        if (model.getSongId() != null) {
            databaseStatement.bindString(8, model.getSongId());
        } else {
            databaseStatement.bindString(8, "");
        }
        if (model.getSongTitle() != null) {
            databaseStatement.bindString(9, model.getSongTitle());
        } else {
            databaseStatement.bindString(9, "");
        }
        databaseStatement.bindStringOrNull(10, model.getCoverImage());
        databaseStatement.bindStringOrNull(11, model.getLyricUrl());
        databaseStatement.bindStringOrNull(12, model.getInstrumentalUrl());
        databaseStatement.bindStringOrNull(13, model.getGuideVocalUrl());
        databaseStatement.bindStringOrNull(14, model.getMidiUrl());
        if (model.getSongId() != null) {
            databaseStatement.bindString(15, model.getSongId());
        } else {
            databaseStatement.bindString(15, "");
        }
        AppMethodBeat.o(80475);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, UserSongDbModel model) {
        AppMethodBeat.i(80479);
        // The single parameter is the WHERE `id`=? of getDeleteStatementQuery; a model with a null
        // id targets the row stored under the empty-string key.
        if (model.getSongId() != null) {
            databaseStatement.bindString(1, model.getSongId());
        } else {
            databaseStatement.bindString(1, "");
        }
        AppMethodBeat.o(80479);
    }

    @Override
    public final boolean exists(UserSongDbModel model, DatabaseWrapper wrapper) {
        AppMethodBeat.i(80493);
        // Reports whether the model's row is already stored by counting rows that match
        // buildIdCondition.
        boolean found = SQLite.selectCountOf().from(UserSongDbModel.class).where(buildIdCondition(model)).hasData(wrapper);
        AppMethodBeat.o(80493);
        return found;
    }

    /**
     * Wraps the one-column key test in an OperatorGroup; exists and getPrimaryConditionClause both
     * use it, so they always agree on which row a model maps to.
     */
    private final OperatorGroup buildIdCondition(UserSongDbModel model) {
        AppMethodBeat.i(80496);
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(id.eq(model.getSongId()));
        AppMethodBeat.o(80496);
        return condition;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(UserSongDbModel model) {
        AppMethodBeat.i(80507);
        OperatorGroup condition = buildIdCondition(model);
        AppMethodBeat.o(80507);
        return condition;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserSongDbModel model) {
        AppMethodBeat.i(80489);
        model.setSongKey(cursor.getStringOrDefault("cover_path"));
        model.setLyricPath(cursor.getStringOrDefault("lyric_path"));
        model.setVocalPath(cursor.getStringOrDefault("music_path"));
        model.setInstrumentalPath(cursor.getStringOrDefault("guide_path"));
        model.setMidiPath(cursor.getStringOrDefault("midi_path"));
        model.setSongBeanJson(cursor.getStringOrDefault("raw_songbean"));
        model.setUserSongResponseJson(cursor.getStringOrDefault("raw_addition"));
        model.setSongId(cursor.getStringOrDefault("id", ""));
        model.setSongTitle(cursor.getStringOrDefault("title", ""));
        model.setCoverImage(cursor.getStringOrDefault("cover_url"));
        model.setLyricUrl(cursor.getStringOrDefault("lyric_url"));
        model.setInstrumentalUrl(cursor.getStringOrDefault("music_url"));
        model.setGuideVocalUrl(cursor.getStringOrDefault("guide_url"));
        model.setMidiUrl(cursor.getStringOrDefault("midi_url"));
        AppMethodBeat.o(80489);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself rather than a new one on each call.
        return allColumns;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `songs` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Fifteen placeholders, fourteen SET values followed by the key, matching the indexes used
        // in bindToUpdateStatement.
        return "UPDATE `songs` SET `cover_path`=?,`lyric_path`=?,`music_path`=?,`guide_path`=?,`midi_path`=?,`raw_songbean`=?,`raw_addition`=?,`id`=?,`title`=?,`cover_url`=?,`lyric_url`=?,`music_url`=?,`guide_url`=?,`midi_url`=? WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Placeholders follow allColumns order; bindToInsertStatement fills them, offset by its
        // position argument.
        return "INSERT INTO `songs`(`cover_path`,`lyric_path`,`music_path`,`guide_path`,`midi_path`,`raw_songbean`,`raw_addition`,`id`,`title`,`cover_url`,`lyric_url`,`music_url`,`guide_url`,`midi_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Property getProperty(String propertyName) {
        AppMethodBeat.i(80462);
        // Quoting first lets callers pass either title or `title`; both become `title`, select 8
        // below and return the title property.
        String columnName = QueryBuilder.quoteIfNeeded(propertyName);
        // 65535 is the largest char value and matches no case of the second switch, so an unknown
        // name falls to the default branch and throws.
        char match = 65535;
        // Turns the quoted name into the property's index in allColumns, for example `cover_path`
        // to 0; the second switch then returns the property at that index.
        switch (columnName) {
            case "`midi_path`":
                match = 4;
                break;
            case "`lyric_url`":
                match = 10;
                break;
            case "`title`":
                match = 8;
                break;
            case "`music_url`":
                match = 11;
                break;
            case "`midi_url`":
                match = 13;
                break;
            case "`raw_songbean`":
                match = 5;
                break;
            case "`raw_addition`":
                match = 6;
                break;
            case "`guide_url`":
                match = 12;
                break;
            case "`lyric_path`":
                match = 1;
                break;
            case "`cover_path`":
                match = 0;
                break;
            case "`id`":
                match = 7;
                break;
            case "`cover_url`":
                match = 9;
                break;
            case "`music_path`":
                match = 2;
                break;
            case "`guide_path`":
                match = 3;
                break;
        }
        switch (match) {
            case 0: {
                Property<String> property = coverPath;
                AppMethodBeat.o(80462);
                return property;
            }
            case 1: {
                Property<String> property = lyricPath;
                AppMethodBeat.o(80462);
                return property;
            }
            case 2: {
                Property<String> property = musicPath;
                AppMethodBeat.o(80462);
                return property;
            }
            case 3: {
                Property<String> property = guidePath;
                AppMethodBeat.o(80462);
                return property;
            }
            case 4: {
                Property<String> property = midiPath;
                AppMethodBeat.o(80462);
                return property;
            }
            case 5: {
                Property<String> property = rawSongbean;
                AppMethodBeat.o(80462);
                return property;
            }
            case 6: {
                Property<String> property = rawAddition;
                AppMethodBeat.o(80462);
                return property;
            }
            case 7: {
                Property<String> property = id;
                AppMethodBeat.o(80462);
                return property;
            }
            case 8: {
                Property<String> property = title;
                AppMethodBeat.o(80462);
                return property;
            }
            case 9: {
                Property<String> property = coverUrl;
                AppMethodBeat.o(80462);
                return property;
            }
            case 10: {
                Property<String> property = lyricUrl;
                AppMethodBeat.o(80462);
                return property;
            }
            case 11: {
                Property<String> property = musicUrl;
                AppMethodBeat.o(80462);
                return property;
            }
            case 12: {
                Property<String> property = guideUrl;
                AppMethodBeat.o(80462);
                return property;
            }
            case 13: {
                Property<String> property = midiUrl;
                AppMethodBeat.o(80462);
                return property;
            }
            default:
                // Thrown for any name outside the fourteen columns, for example a user_songs
                // column passed to this adapter.
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                AppMethodBeat.o(80462);
                throw illegalArgumentException;
        }
    }
}
