/*
 * Maps NUploadJob objects to and from rows of the SQLite table upload_job_version2 for DBFlow,
 * which calls these methods to save, update, delete, load and check jobs. The static Property
 * objects name each column for building queries. The fixed SQL strings set the placeholder order
 * that each bind method must follow. Inserts leave id to the database and copy the new key back
 * into the model, while updates and deletes find the row by id.
 */
package com.lorrenia.quasato.uploader.v2.model;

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

public final class NUploadJob_Table extends ModelAdapter<NUploadJob> {
    public static final Property<Long> id;
    public static final Property<String> businessType;
    public static final Property<String> path;
    public static final Property<String> uploadUrl;
    public static final Property<Integer> state;
    public static final Property<Integer> progress;
    public static final Property<Long> updateTime;
    public static final Property<Integer> uploadType;
    public static final Property<String> uploadId;
    public static final Property<String> contentType;
    public static final Property<Long> recordingId;
    public static final Property<String> accessUrl;
    /**
     * Lists every column in the same order as the creation and compiled-insert queries, with id
     * first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        AppMethodBeat.i(84697);
        id = new Property<>(NUploadJob.class, "id");
        businessType = new Property<>(NUploadJob.class, "businessType");
        path = new Property<>(NUploadJob.class, "path");
        uploadUrl = new Property<>(NUploadJob.class, "uploadUrl");
        state = new Property<>(NUploadJob.class, "state");
        progress = new Property<>(NUploadJob.class, "progress");
        updateTime = new Property<>(NUploadJob.class, "updateTime");
        uploadType = new Property<>(NUploadJob.class, "uploadType");
        uploadId = new Property<>(NUploadJob.class, "uploadId");
        contentType = new Property<>(NUploadJob.class, "contentType");
        recordingId = new Property<>(NUploadJob.class, "recordingId");
        accessUrl = new Property<>(NUploadJob.class, "accessUrl");
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, businessType, path, uploadUrl, state, progress, updateTime, uploadType, uploadId, contentType, recordingId, accessUrl};
        AppMethodBeat.o(84697);
    }

    public NUploadJob_Table(DatabaseDefinition config) {
        super(config);
    }

    public final Class<NUploadJob> getModelClass() {
        return NUploadJob.class;
    }

    public final String getTableName() {
        // Returned with backticks so that generated SQL can use it directly as a quoted
        // identifier.
        return "`upload_job_version2`";
    }

    /**
     * The auto-increment saver lets the database assign id and then writes the key back through
     * updateAutoIncrement.
     */
    public final ModelSaver<NUploadJob> createSingleModelSaver() {
        AppMethodBeat.i(84652);
        AutoIncrementModelSaver<NUploadJob> saver = new AutoIncrementModelSaver<>();
        AppMethodBeat.o(84652);
        return saver;
    }

    public final Number getAutoIncrementingId(NUploadJob job) {
        AppMethodBeat.i(84649);
        Long jobId = job.getId();
        AppMethodBeat.o(84649);
        return jobId;
    }

    public final String getAutoIncrementingColumnName() {
        // Must match the column declared INTEGER PRIMARY KEY AUTOINCREMENT in the creation query.
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds the eleven non-id columns at positions start+1 through start+11 in the insert query's
     * column order. If the order changes, values land in the wrong columns. A null businessType,
     * path, uploadUrl or accessUrl is stored as an empty string. A null uploadId, contentType or
     * recordingId is bound as SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, NUploadJob model, int start) {
        AppMethodBeat.i(84660);
        if (model.getBusinessType() != null) {
            statement.bindString(start + 1, model.getBusinessType());
        } else {
            statement.bindString(start + 1, "");
        }
        if (model.getPath() != null) {
            statement.bindString(start + 2, model.getPath());
        } else {
            statement.bindString(start + 2, "");
        }
        if (model.getUploadUrl() != null) {
            statement.bindString(start + 3, model.getUploadUrl());
        } else {
            statement.bindString(start + 3, "");
        }
        statement.bindLong(start + 4, model.getState());
        statement.bindLong(start + 5, model.getProgress());
        statement.bindLong(start + 6, model.getUpdateTime());
        statement.bindLong(start + 7, model.getUploadType());
        // These three columns may stay NULL, unlike the text columns above, which are replaced
        // with an empty string.
        statement.bindStringOrNull(start + 8, model.getUploadId());
        statement.bindStringOrNull(start + 9, model.getContentType());
        statement.bindNumberOrNull(start + 10, model.getRecordingId());
        if (model.getAccessUrl() != null) {
            statement.bindString(start + 11, model.getAccessUrl());
        } else {
            statement.bindString(start + 11, "");
        }
        AppMethodBeat.o(84660);
    }

    /**
     * Applies the same null rules as the statement binding, keyed by backtick-quoted column names.
     * A null put for uploadId, contentType or recordingId writes a NULL value.
     */
    public final void bindToInsertValues(ContentValues values, NUploadJob model) {
        AppMethodBeat.i(84656);
        values.put("`businessType`", model.getBusinessType() != null ? model.getBusinessType() : "");
        values.put("`path`", model.getPath() != null ? model.getPath() : "");
        values.put("`uploadUrl`", model.getUploadUrl() != null ? model.getUploadUrl() : "");
        values.put("`state`", Integer.valueOf(model.getState()));
        values.put("`progress`", Integer.valueOf(model.getProgress()));
        values.put("`updateTime`", Long.valueOf(model.getUpdateTime()));
        values.put("`uploadType`", Integer.valueOf(model.getUploadType()));
        values.put("`uploadId`", model.getUploadId());
        values.put("`contentType`", model.getContentType());
        values.put("`recordingId`", model.getRecordingId());
        values.put("`accessUrl`", model.getAccessUrl() != null ? model.getAccessUrl() : "");
        AppMethodBeat.o(84656);
    }

    /**
     * Produces a full row including id, for callers that use ContentValues instead of compiled
     * statements.
     */
    public final void bindToContentValues(ContentValues values, NUploadJob model) {
        AppMethodBeat.i(84658);
        values.put("`id`", Long.valueOf(model.getId()));
        bindToInsertValues(values, model);
        AppMethodBeat.o(84658);
    }

    /**
     * Fills the compiled insert query's twelve placeholders. id goes to position 1, and start 1
     * shifts the rest to 2 through 12, so path lands at 1+2=3.
     */
    public final void bindToStatement(DatabaseStatement statement, NUploadJob model) {
        AppMethodBeat.i(84662);
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
        AppMethodBeat.o(84662);
    }

    /**
     * The update query has thirteen placeholders: positions 1 to 12 fill the SET list in column
     * order, and the WHERE clause at 13 repeats the same id, so the row is rewritten under its own
     * key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, NUploadJob model) {
        AppMethodBeat.i(84663);
        statement.bindLong(1, model.getId());
        if (model.getBusinessType() != null) {
            statement.bindString(2, model.getBusinessType());
        } else {
            statement.bindString(2, "");
        }
        if (model.getPath() != null) {
            statement.bindString(3, model.getPath());
        } else {
            statement.bindString(3, "");
        }
        if (model.getUploadUrl() != null) {
            statement.bindString(4, model.getUploadUrl());
        } else {
            statement.bindString(4, "");
        }
        statement.bindLong(5, model.getState());
        statement.bindLong(6, model.getProgress());
        statement.bindLong(7, model.getUpdateTime());
        statement.bindLong(8, model.getUploadType());
        statement.bindStringOrNull(9, model.getUploadId());
        statement.bindStringOrNull(10, model.getContentType());
        statement.bindNumberOrNull(11, model.getRecordingId());
        if (model.getAccessUrl() != null) {
            statement.bindString(12, model.getAccessUrl());
        } else {
            statement.bindString(12, "");
        }
        statement.bindLong(13, model.getId());
        AppMethodBeat.o(84663);
    }

    /**
     * The delete query has one placeholder, the id of the row to remove.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, NUploadJob model) {
        AppMethodBeat.i(84665);
        statement.bindLong(1, model.getId());
        AppMethodBeat.o(84665);
    }

    /**
     * newId is the key the database generated for the insert. It is narrowed to long and stored on
     * the model so later updates and deletes can find the row.
     */
    public final void updateAutoIncrement(NUploadJob model, Number newId) {
        AppMethodBeat.i(84647);
        model.setId(newId.longValue());
        AppMethodBeat.o(84647);
    }

    /**
     * Builds the condition id = model id. exists uses it to look the row up.
     */
    public final OperatorGroup getPrimaryConditionClause(NUploadJob model) {
        AppMethodBeat.i(84676);
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        AppMethodBeat.o(84676);
        return clause;
    }

    /**
     * Reads each column by name, and a column that is missing or NULL falls back to the default
     * given. The four text columns that are stored non-null come back as empty strings. uploadId
     * and contentType take the library's default, and recordingId stays null.
     */
    public final void loadFromCursor(FlowCursor cursor, NUploadJob model) {
        AppMethodBeat.i(84672);
        model.setId(cursor.getLongOrDefault("id"));
        model.setBusinessType(cursor.getStringOrDefault("businessType", ""));
        model.setPath(cursor.getStringOrDefault("path", ""));
        model.setUploadUrl(cursor.getStringOrDefault("uploadUrl", ""));
        model.setState(cursor.getIntOrDefault("state"));
        model.setProgress(cursor.getIntOrDefault("progress"));
        model.setUpdateTime(cursor.getLongOrDefault("updateTime"));
        model.setUploadType(cursor.getIntOrDefault("uploadType"));
        model.setUploadId(cursor.getStringOrDefault("uploadId"));
        model.setContentType(cursor.getStringOrDefault("contentType"));
        // The boxed null default keeps an absent recordingId as null rather than turning it into a
        // number.
        model.setRecordingId(cursor.getLongOrDefault("recordingId", (Long) null));
        model.setAccessUrl(cursor.getStringOrDefault("accessUrl", ""));
        AppMethodBeat.o(84672);
    }

    public final boolean exists(NUploadJob model, DatabaseWrapper wrapper) {
        AppMethodBeat.i(84675);
        // An id of 0 or less counts as unsaved, so it returns false without querying. Otherwise it
        // selects by primary key and reports whether any row matched.
        boolean exists = model.getId() > 0 && SQLite.select().from(NUploadJob.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
        AppMethodBeat.o(84675);
        return exists;
    }

    public final NUploadJob newInstance() {
        AppMethodBeat.i(84641);
        NUploadJob job = new NUploadJob();
        AppMethodBeat.o(84641);
        return job;
    }

    /**
     * The name goes through QueryBuilder.quoteIfNeeded before matching, and the cases are backtick-quoted
     * names. Anything unmatched throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        AppMethodBeat.i(84645);
        // For example, the input path becomes `path`, which the switch below matches to the path
        // property.
        String key = QueryBuilder.quoteIfNeeded(columnName);
        switch (key) {
            case "`accessUrl`": {
                Property property = accessUrl;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`state`": {
                Property property = state;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`contentType`": {
                Property property = contentType;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`path`": {
                Property property = path;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`updateTime`": {
                Property property = updateTime;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`uploadUrl`": {
                Property property = uploadUrl;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`businessType`": {
                Property property = businessType;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`uploadId`": {
                Property property = uploadId;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`id`": {
                Property property = id;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`recordingId`": {
                Property property = recordingId;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`uploadType`": {
                Property property = uploadType;
                AppMethodBeat.o(84645);
                return property;
            }
            case "`progress`": {
                Property property = progress;
                AppMethodBeat.o(84645);
                return property;
            }
            default: {
                IllegalArgumentException argumentException = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                AppMethodBeat.o(84645);
                throw argumentException;
            }
        }
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless. Only id has a constraint, so every other
        // column accepts NULL.
        return "CREATE TABLE IF NOT EXISTS `upload_job_version2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `businessType` TEXT, `path` TEXT, `uploadUrl` TEXT, `state` INTEGER, `progress` INTEGER, `updateTime` INTEGER, `uploadType` INTEGER, `uploadId` TEXT, `contentType` TEXT, `recordingId` INTEGER, `accessUrl` TEXT)";
    }

    public final String getInsertStatementQuery() {
        // Eleven placeholders, excluding id, so the database assigns the key.
        // bindToInsertStatement fills them with start 0.
        return "INSERT INTO `upload_job_version2`(`businessType`,`path`,`uploadUrl`,`state`,`progress`,`updateTime`,`uploadType`,`uploadId`,`contentType`,`recordingId`,`accessUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        // Twelve placeholders including id, filled by bindToStatement in the same column order.
        return "INSERT INTO `upload_job_version2`(`id`,`businessType`,`path`,`uploadUrl`,`state`,`progress`,`updateTime`,`uploadType`,`uploadId`,`contentType`,`recordingId`,`accessUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // Both id placeholders receive the model's own id from bindToUpdateStatement.
        return "UPDATE `upload_job_version2` SET `id`=?,`businessType`=?,`path`=?,`uploadUrl`=?,`state`=?,`progress`=?,`updateTime`=?,`uploadType`=?,`uploadId`=?,`contentType`=?,`recordingId`=?,`accessUrl`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        // Its single placeholder is bound by bindToDeleteStatement.
        return "DELETE FROM `upload_job_version2` WHERE `id`=?";
    }
}
