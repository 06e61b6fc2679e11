/*
 * Maps CaptureDraft objects to rows of the capture_draft SQLite table for DBFlow. It binds their
 * fields into insert, update and delete statements and reads them back from cursors. The row id is
 * an autoincrement primary key: plain inserts leave it out, while the compiled insert, update,
 * delete and existence check all key on it. Draft content is stored as JSON text through one
 * converter held by the adapter, which the DRAFT_COMPOSER property reaches through the registered
 * adapter. The untyped overrides cast to CaptureDraft and delegate to the typed overloads further
 * down.
 */
package com.quasato.lorrenia.capturelib.convert;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CaptureDraftAdapter extends ModelAdapter {
    public static final Property<Long> ID = new Property<>((Class<?>) CaptureDraft.class, "id");

    public static final Property<Long> CREATE_TIME = new Property<>((Class<?>) CaptureDraft.class, "create_time");

    public static final Property<Integer> CREATE_FROM = new Property<>((Class<?>) CaptureDraft.class, "create_from");

    public static final Property<Integer> STATE = new Property<>((Class<?>) CaptureDraft.class, "state");

    public static final Property<Integer> TYPE = new Property<>((Class<?>) CaptureDraft.class, "type");

    // The converter is looked up from the adapter registered for the table.
    public static final TypeConvertedProperty<String, CaptureDraft.DraftContent> DRAFT_COMPOSER = new TypeConvertedProperty<>((Class<?>) CaptureDraft.class, "draft_composer", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
            // The cast expects the adapter registered for the table to be this class, so the
            // property shares the same composerHolder that the bind and load methods use.
            CaptureDraft.DraftJsonConverter converter = ((CaptureDraftAdapter) FlowManager.getModelAdapter(table)).composerHolder;
            return converter;
        }
    });

    public static final Property<Integer> RECORD_MODE = new Property<>((Class<?>) CaptureDraft.class, "record_mode");

    /**
     * Order matches the column order of the creation query and the compiled insert.
     */
    public static final IProperty[] ALL_COLUMNS = new IProperty[]{ID, CREATE_TIME, CREATE_FROM, STATE, TYPE, DRAFT_COMPOSER, RECORD_MODE};

    /**
     * One converter per adapter instance, used by every bind method, by loadFromCursor and by the
     * DRAFT_COMPOSER property.
     */
    private final CaptureDraft.DraftJsonConverter composerHolder;

    public CaptureDraftAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        composerHolder = new CaptureDraft.DraftJsonConverter();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the AUTOINCREMENT column declared in the creation query.
        return "id";
    }

    public final Number getIdAsNumber(CaptureDraft model) {
        Long id = model.getId();
        return id;
    }

    public final void setIdFromNumber(CaptureDraft model, Number id) {
        // Narrows whatever Number is handed back to long before storing it as the id.
        model.setId(id.longValue());
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `capture_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `create_from` INTEGER, `state` INTEGER, `type` INTEGER, `draft_composer` TEXT, `record_mode` INTEGER)";
    }

    @Override
    public Object newInstance() {
        CaptureDraft model = createModel();
        return model;
    }

    public final CaptureDraft createModel() {
        CaptureDraft model = new CaptureDraft();
        return model;
    }

    @Override
    public final ModelSaver<CaptureDraft> createSingleModelSaver() {
        // The saver relies on this adapter's autoincrement hooks to give a newly inserted draft
        // its generated id.
        AutoIncrementModelSaver<CaptureDraft> saver = new AutoIncrementModelSaver<>();
        return saver;
    }

    @Override
    public final Class<CaptureDraft> getModelClass() {
        return CaptureDraft.class;
    }

    @Override
    public final Property getProperty(String property) {
        // quoteIfNeeded wraps a bare name in backticks, so both id and `id` reach the same case;
        // any name not listed throws.
        switch (QueryBuilder.quoteIfNeeded(property)) {
            case "`id`":
                return ID;
            case "`create_time`":
                return CREATE_TIME;
            case "`create_from`":
                return CREATE_FROM;
            case "`state`":
                return STATE;
            case "`type`":
                return TYPE;
            case "`draft_composer`":
                return DRAFT_COMPOSER;
            case "`record_mode`":
                return RECORD_MODE;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight placeholders: 1 to 7 set every column including id, and 8 is the WHERE key, so
        // bindToUpdateStatement binds the id twice.
        return "UPDATE `capture_draft` SET `id`=?,`create_time`=?,`create_from`=?,`state`=?,`type`=?,`draft_composer`=?,`record_mode`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`capture_draft`";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `capture_draft` WHERE `id`=?";
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        // Stores an id handed back after an insert through setIdFromNumber.
        this.setIdFromNumber(((CaptureDraft) model), id);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return this.getIdAsNumber(((CaptureDraft) model));
    }

    /**
     * Each untyped override from here on casts to CaptureDraft, so any other model type throws
     * ClassCastException, then calls the typed overload of the same name.
     */
    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return this.getPrimaryConditionClause(((CaptureDraft) model));
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        this.bindToDeleteStatement(statement, ((CaptureDraft) model));
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        this.bindToInsertValues(values, ((CaptureDraft) model));
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        this.bindToInsertStatement(statement, ((CaptureDraft) model), start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        this.bindToUpdateStatement(statement, ((CaptureDraft) model));
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        this.bindToContentValues(contentValues, ((CaptureDraft) model));
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        this.bindToStatement(statement, ((CaptureDraft) model));
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return this.exists(((CaptureDraft) model), databaseWrapper);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        this.loadFromCursor(cursor, ((CaptureDraft) model));
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it; pairs with bindToInsertStatement called with start
        // 0, which fills placeholders 1 to 6.
        return "INSERT INTO `capture_draft`(`create_time`,`create_from`,`state`,`type`,`draft_composer`,`record_mode`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first value; pairs with bindToStatement, which binds id at 1 and the
        // other columns at 2 to 7.
        return "INSERT INTO `capture_draft`(`id`,`create_time`,`create_from`,`state`,`type`,`draft_composer`,`record_mode`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Keys are backtick-quoted column names and id is omitted. The create_time column takes
     * getUpdateTime and create_from takes getBusinessType, not fields of matching names.
     */
    public final void bindToInsertValues(ContentValues values, CaptureDraft model) {
        values.put("`create_time`", model.getUpdateTime());
        values.put("`create_from`", model.getBusinessType());
        values.put("`state`", model.getState());
        values.put("`type`", model.getType());
        // Null content is stored as SQL NULL without calling the converter.
        values.put("`draft_composer`", model.getContent() != null ? composerHolder.toJson(model.getContent()) : null);
        values.put("`record_mode`", model.getRecordMode());
    }

    public final void bindToContentValues(ContentValues values, CaptureDraft model) {
        // Adds the id first, then the same six columns an insert would write.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    public final void bindToStatement(DatabaseStatement statement, CaptureDraft model) {
        statement.bindLong(1, model.getId());
        // With start 1, bindToInsertStatement writes create_time at 2 through record_mode at 7,
        // after the id at 1.
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToInsertStatement(DatabaseStatement statement, CaptureDraft model, int start) {
        // Indexes are offsets from start: start 0 gives 1 to 6 for the insert query, start 1 gives
        // 2 to 7 for the compiled query.
        statement.bindLong(start + 1, model.getUpdateTime());
        statement.bindLong(start + 2, model.getBusinessType());
        statement.bindLong(start + 3, model.getState());
        statement.bindLong(start + 4, model.getType());
        // Null content binds SQL NULL; otherwise the converter's JSON text is bound.
        statement.bindStringOrNull(start + 5, model.getContent() != null ? composerHolder.toJson(model.getContent()) : null);
        statement.bindLong(start + 6, model.getRecordMode());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, CaptureDraft model) {
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getUpdateTime());
        statement.bindLong(3, model.getBusinessType());
        statement.bindLong(4, model.getState());
        statement.bindLong(5, model.getType());
        statement.bindStringOrNull(6, model.getContent() != null ? composerHolder.toJson(model.getContent()) : null);
        statement.bindLong(7, model.getRecordMode());
        // The WHERE placeholder gets the same id, so the row is matched by the id the model holds
        // now.
        statement.bindLong(8, model.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, CaptureDraft model) {
        // Fills the single placeholder of the delete query.
        statement.bindLong(1, model.getId());
    }

    public final boolean exists(CaptureDraft model, DatabaseWrapper wrapper) {
        // An id of zero or below counts as unsaved and returns false without querying; otherwise
        // it checks whether any row has that id.
        return model.getId() > 0 && SQLite.selectCountOf().from(CaptureDraft.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final void loadFromCursor(FlowCursor cursor, CaptureDraft model) {
        model.setId(cursor.getLongOrDefault("id"));
        // Missing or null numeric columns fall back to 0 through the OrDefault getters.
        model.setUpdateTime(cursor.getLongOrDefault("create_time", 0));
        model.setBusinessType(cursor.getIntOrDefault("create_from", 0));
        model.setState(cursor.getIntOrDefault("state", 0));
        model.setType(cursor.getIntOrDefault("type", 0));
        // A missing column (index -1) and SQL NULL both pass null to fromJson, so the converter
        // decides what absent content becomes.
        int draft_composerColumnIndex = cursor.getColumnIndex("draft_composer");
        if (draft_composerColumnIndex != -1 && !cursor.isNull(draft_composerColumnIndex)) {
            model.setContent(composerHolder.fromJson(cursor.getString(draft_composerColumnIndex)));
        } else {
            model.setContent(composerHolder.fromJson(null));
        }
        // Like the other numeric columns, a missing or null record_mode becomes 0.
        model.setRecordMode(cursor.getIntOrDefault("record_mode", 0));
    }

    public final OperatorGroup getPrimaryConditionClause(CaptureDraft model) {
        // Shared by exists and the untyped override; it matches on the primary key alone.
        OperatorGroup clause = OperatorGroup.clause();
        // `id` = model id
        clause.and(ID.eq(model.getId()));
        return clause;
    }
}
