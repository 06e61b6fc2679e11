/*
 * Maps SliceJob objects to and from the slice_job SQLite table through DBFlow's ModelAdapter.
 * Static Property objects name the eight columns. The bind methods copy model fields into
 * ContentValues or into the numbered placeholders of the fixed SQL strings below, and
 * loadFromCursor copies a row back into a model. The id column auto-increments, so insert paths
 * leave it out and updateAutoIncrement writes an assigned key into the model. The Object-typed
 * overrides at the end cast and forward to the typed methods, and most methods bracket their body
 * with an AppMethodBeat entry and exit call that share one number.
 */
package com.lorrenia.quasato.uploader.v1.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.tencent.matrix.trace.core.AppMethodBeat;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

public final class SliceJob_Table extends ModelAdapter {
    public static final Property<Long> id;

    public static final Property<Long> upload_job_id;

    public static final Property<Long> offset_position;

    public static final Property<Long> length;

    public static final Property<String> file_path;

    public static final Property<String> target_path;

    public static final Property<Integer> state;

    public static final Property<String> upload_id;

    /**
     * Lists all eight columns in table order. getAllColumnProperties returns this same array
     * rather than a copy, so every caller shares it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        // The array must be built after the assignments above it, or it would hold nulls.
        AppMethodBeat.i(84422);
        id = new Property<>(SliceJob.class, "id");
        upload_job_id = new Property<>(SliceJob.class, "upload_job_id");
        offset_position = new Property<>(SliceJob.class, "offset_position");
        length = new Property<>(SliceJob.class, "length");
        file_path = new Property<>(SliceJob.class, "file_path");
        target_path = new Property<>(SliceJob.class, "target_path");
        state = new Property<>(SliceJob.class, "state");
        upload_id = new Property<>(SliceJob.class, "upload_id");
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, upload_job_id, offset_position, length, file_path, target_path, state, upload_id};
        AppMethodBeat.o(84422);
    }

    public SliceJob_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SliceJob> getModelClass() {
        return SliceJob.class;
    }

    @Override
    public final String getTableName() {
        return "`slice_job`";
    }

    /**
     * quoteIfNeeded adds backticks when they are missing, so both id and `id` resolve to the id
     * property. Any other name throws IllegalArgumentException. The exit call runs before each
     * return and before the throw, so entry and exit stay paired.
     */
    @Override
    public final Property getProperty(String columnName) {
        AppMethodBeat.i(84345);
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                AppMethodBeat.o(84345);
                return id;
            case "`upload_job_id`":
                AppMethodBeat.o(84345);
                return upload_job_id;
            case "`offset_position`":
                AppMethodBeat.o(84345);
                return offset_position;
            case "`length`":
                AppMethodBeat.o(84345);
                return length;
            case "`file_path`":
                AppMethodBeat.o(84345);
                return file_path;
            case "`target_path`":
                AppMethodBeat.o(84345);
                return target_path;
            case "`state`":
                AppMethodBeat.o(84345);
                return state;
            case "`upload_id`":
                AppMethodBeat.o(84345);
                return upload_id;
            default:
                IllegalArgumentException iae = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                AppMethodBeat.o(84345);
                throw iae;
        }
    }

    /**
     * Fills every column except id, which the database assigns. Null file and target paths are
     * stored as empty strings, while a null upload_id is put as null.
     */
    public final void bindToInsertValues(ContentValues values, SliceJob model) {
        AppMethodBeat.i(84359);
        values.put("`upload_job_id`", Long.valueOf(model.getUploadJobID()));
        values.put("`offset_position`", Long.valueOf(model.getOffsetPosition()));
        values.put("`length`", Long.valueOf(model.getLength()));
        values.put("`file_path`", model.getFilePath() != null ? model.getFilePath() : "");
        values.put("`target_path`", model.getTargetPath() != null ? model.getTargetPath() : "");
        values.put("`state`", Integer.valueOf(model.getState()));
        values.put("`upload_id`", model.getUploadID());
        AppMethodBeat.o(84359);
    }

    /**
     * Binds the seven non-id columns to placeholders start+1 through start+7. With start 0 they
     * fill the seven placeholders of getInsertStatementQuery in its column order. Null paths
     * become empty strings as in bindToInsertValues, and upload_id may be bound as SQL null.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, SliceJob model, int start) {
        AppMethodBeat.i(84363);
        statement.bindLong(start + 1, model.getUploadJobID());
        statement.bindLong(start + 2, model.getOffsetPosition());
        statement.bindLong(start + 3, model.getLength());
        if (model.getFilePath() != null) {
            statement.bindString(start + 4, model.getFilePath());
        } else {
            statement.bindString(start + 4, "");
        }
        if (model.getTargetPath() != null) {
            statement.bindString(start + 5, model.getTargetPath());
        } else {
            statement.bindString(start + 5, "");
        }
        statement.bindLong(start + 6, model.getState());
        statement.bindStringOrNull(start + 7, model.getUploadID());
        AppMethodBeat.o(84363);
    }

    /**
     * Binds id to placeholder 1, then passes start 1 so the other columns land on placeholders 2
     * to 8 of getCompiledStatementQuery, which lists id first.
     */
    public final void bindToStatement(DatabaseStatement statement, SliceJob model) {
        AppMethodBeat.i(84368);
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
        AppMethodBeat.o(84368);
    }

    /**
     * Writes id first, then reuses bindToInsertValues for the other seven columns.
     */
    public final void bindToContentValues(ContentValues contentValues, SliceJob model) {
        AppMethodBeat.i(84362);
        contentValues.put("`id`", Long.valueOf(model.getId()));
        bindToInsertValues(contentValues, model);
        AppMethodBeat.o(84362);
    }

    /**
     * Placeholders 1 to 8 follow the SET list of getUpdateStatementQuery, and placeholder 9 is the
     * WHERE id. Because id is bound in both places, the row keeps its key: a model with id 5
     * updates the row whose id is 5 and sets id to 5 again.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, SliceJob model) {
        AppMethodBeat.i(84372);
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getUploadJobID());
        statement.bindLong(3, model.getOffsetPosition());
        statement.bindLong(4, model.getLength());
        if (model.getFilePath() != null) {
            statement.bindString(5, model.getFilePath());
        } else {
            statement.bindString(5, "");
        }
        if (model.getTargetPath() != null) {
            statement.bindString(6, model.getTargetPath());
        } else {
            statement.bindString(6, "");
        }
        statement.bindLong(7, model.getState());
        statement.bindStringOrNull(8, model.getUploadID());
        statement.bindLong(9, model.getId());
        AppMethodBeat.o(84372);
    }

    /**
     * Binds only the key, matching the single placeholder of getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, SliceJob model) {
        AppMethodBeat.i(84374);
        statement.bindLong(1, model.getId());
        AppMethodBeat.o(84374);
    }

    /**
     * Returns a new AutoIncrementModelSaver on each call.
     */
    @Override
    public final ModelSaver<SliceJob> createSingleModelSaver() {
        AppMethodBeat.i(84353);
        AutoIncrementModelSaver<SliceJob> saver = new AutoIncrementModelSaver<>();
        AppMethodBeat.o(84353);
        return saver;
    }

    /**
     * The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a key when an insert
     * omits it. IF NOT EXISTS makes the statement harmless to run again.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `slice_job`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `upload_job_id` INTEGER, `offset_position` INTEGER, `length` INTEGER, `file_path` TEXT, `target_path` TEXT, `state` INTEGER, `upload_id` TEXT)";
    }

    /**
     * Returns the model's current id, boxed to Long, as the auto-increment key.
     */
    public final Number getAutoIncrementingId(SliceJob model) {
        AppMethodBeat.i(84350);
        Long id = model.getId();
        AppMethodBeat.o(84350);
        return id;
    }

    /**
     * Unquoted name of the key column, unlike the backtick-quoted names that getProperty matches.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Stores the assigned key in the model through longValue, whatever Number subtype it arrives
     * as.
     */
    public final void updateAutoIncrement(SliceJob model, Number newId) {
        AppMethodBeat.i(84347);
        model.setId(newId.longValue());
        AppMethodBeat.o(84347);
    }

    /**
     * An id of zero or below returns false without touching the database. Only a positive id runs
     * a SELECT filtered by getPrimaryConditionClause: id 0 gives false at once, and id 7 gives
     * true only if a row with id 7 exists.
     */
    public final boolean exists(SliceJob model, DatabaseWrapper databaseWrapper) {
        AppMethodBeat.i(84387);
        if (model.getId() > 0 && SQLite.select().from(SliceJob.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper)) {
            AppMethodBeat.o(84387);
            return true;
        }
        AppMethodBeat.o(84387);
        return false;
    }

    /**
     * Builds an id equals model id condition, the same key the delete and update queries filter
     * on.
     */
    public final OperatorGroup getPrimaryConditionClause(SliceJob model) {
        AppMethodBeat.i(84389);
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        AppMethodBeat.o(84389);
        return clause;
    }

    /**
     * Leaves id out so SQLite assigns it. Its seven placeholders match bindToInsertStatement with
     * start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `slice_job`(`upload_job_id`,`offset_position`,`length`,`file_path`,`target_path`,`state`,`upload_id`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Puts id first among eight placeholders, matching the layout bindToStatement produces.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `slice_job`(`id`,`upload_job_id`,`offset_position`,`length`,`file_path`,`target_path`,`state`,`upload_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Nine placeholders: the eight SET values, then the WHERE id, in the order
     * bindToUpdateStatement binds them.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `slice_job` SET `id`=?,`upload_job_id`=?,`offset_position`=?,`length`=?,`file_path`=?,`target_path`=?,`state`=?,`upload_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `slice_job` WHERE `id`=?";
    }

    /**
     * Reads columns by name, so the column order of the cursor's row does not matter. Missing path
     * values load as empty strings, mirroring how they are written. upload_id uses the cursor's
     * default and gives no explicit fallback.
     */
    public final void loadFromCursor(FlowCursor cursor, SliceJob model) {
        AppMethodBeat.i(84385);
        model.setId(cursor.getLongOrDefault("id"));
        model.setUploadJobID(cursor.getLongOrDefault("upload_job_id"));
        model.setOffsetPosition(cursor.getLongOrDefault("offset_position"));
        model.setLength(cursor.getLongOrDefault("length"));
        model.setFilePath(cursor.getStringOrDefault("file_path", ""));
        model.setTargetPath(cursor.getStringOrDefault("target_path", ""));
        model.setState(cursor.getIntOrDefault("state"));
        model.setUploadID(cursor.getStringOrDefault("upload_id"));
        AppMethodBeat.o(84385);
    }

    /**
     * Returns a new empty SliceJob. newInstance forwards here.
     */
    public final SliceJob newSliceJob() {
        AppMethodBeat.i(84343);
        SliceJob sliceJob = new SliceJob();
        AppMethodBeat.o(84343);
        return sliceJob;
    }

    /**
     * Each Object-typed override from here on casts to SliceJob and forwards to the typed method.
     * Passing any other type throws ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        AppMethodBeat.i(84396);
        bindToContentValues(contentValues, (SliceJob) model);
        AppMethodBeat.o(84396);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        AppMethodBeat.i(84397);
        bindToDeleteStatement(databaseStatement, (SliceJob) model);
        AppMethodBeat.o(84397);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int start) {
        AppMethodBeat.i(84405);
        bindToInsertStatement(databaseStatement, (SliceJob) model, start);
        AppMethodBeat.o(84405);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        AppMethodBeat.i(84402);
        bindToInsertValues(contentValues, (SliceJob) model);
        AppMethodBeat.o(84402);
    }

    @Override
    public void bindToStatement(DatabaseStatement databaseStatement, Object model) {
        AppMethodBeat.i(84394);
        bindToStatement(databaseStatement, (SliceJob) model);
        AppMethodBeat.o(84394);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        AppMethodBeat.i(84399);
        bindToUpdateStatement(databaseStatement, (SliceJob) model);
        AppMethodBeat.o(84399);
    }

    /**
     * Passes the typed result back unchanged, so the positive-id check applies here too.
     */
    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        AppMethodBeat.i(84414);
        boolean exists = exists((SliceJob) model, databaseWrapper);
        AppMethodBeat.o(84414);
        return exists;
    }

    @Override
    public Object newInstance() {
        AppMethodBeat.i(84409);
        SliceJob sliceJob = newSliceJob();
        AppMethodBeat.o(84409);
        return sliceJob;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        AppMethodBeat.i(84411);
        OperatorGroup primaryConditionClause = getPrimaryConditionClause((SliceJob) model);
        AppMethodBeat.o(84411);
        return primaryConditionClause;
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        AppMethodBeat.i(84390);
        Number autoIncrementingId = getAutoIncrementingId((SliceJob) model);
        AppMethodBeat.o(84390);
        return autoIncrementingId;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        AppMethodBeat.i(84416);
        loadFromCursor(cursor, (SliceJob) model);
        AppMethodBeat.o(84416);
    }

    /**
     * Forwards the assigned key to the typed method, which narrows it with longValue.
     */
    @Override
    public void updateAutoIncrement(Object model, Number number) {
        AppMethodBeat.i(84393);
        updateAutoIncrement((SliceJob) model, number);
        AppMethodBeat.o(84393);
    }
}
