/*
 * Maps NotificationRecord objects to rows of the DBNotificationQueue SQLite table through DBFlow's
 * ModelAdapter. Static Property objects name the eleven columns. The fixed SQL strings for create,
 * insert, update and delete are paired with bind methods that fill their placeholders in the same
 * column order, so adding or moving a column means changing the query strings, the bind methods,
 * loadRecord and allColumnProperties together. Each typed final helper has an Object-typed
 * override that casts the model and delegates to it. Every bind method writes a null record id as
 * an empty string, because id is the table's primary key.
 */
package com.lorrenia.quasato.push.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.tencent.matrix.trace.core.AppMethodBeat;

/* DBFlow adapter for the `DBNotificationQueue` table, keyed by `id`. */
public final class NotificationQueueAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Holds the columns in the same order as the INSERT column list and the CREATE TABLE
     * statement, and that is the order DBFlow sees when it asks for all properties.
     */
    public static final IProperty[] allColumnProperties;
    public static final Property<String> beanColumn;
    public static final Property<Long> endTimeColumn;
    public static final Property<String> idColumn;
    public static final Property<Integer> priorityColumn;
    public static final Property<String> showTypeColumn;
    public static final Property<Long> startTimeColumn;
    public static final Property<Integer> statusColumn;
    public static final Property<String> subTypeColumn;
    public static final Property<String> triggerTypeColumn;
    public static final Property<String> typeColumn;
    public static final Property<String> uidColumn;

    static {
        // The Matrix AppMethodBeat i and o calls bracket a method for tracing. Every exit path,
        // including returns and throws, calls o with the same tag as its i call before it leaves,
        // so the trace stays balanced.
        AppMethodBeat.i(121493);
        idColumn = new Property(NotificationRecord.class, "id");
        uidColumn = new Property(NotificationRecord.class, "uid");
        statusColumn = new Property(NotificationRecord.class, "status");
        typeColumn = new Property(NotificationRecord.class, "type");
        showTypeColumn = new Property(NotificationRecord.class, "showType");
        // Column names do not follow the record's accessor names: showType stores getCategory,
        // status stores getDisplayState, bean stores getMessage, and uid stores getTargetUserId.
        triggerTypeColumn = new Property(NotificationRecord.class, "trigger_type");
        subTypeColumn = new Property(NotificationRecord.class, "sub_type");
        startTimeColumn = new Property(NotificationRecord.class, "start_time");
        endTimeColumn = new Property(NotificationRecord.class, "end_time");
        priorityColumn = new Property(NotificationRecord.class, "priority");
        beanColumn = new Property(NotificationRecord.class, "bean");
        // The order must match the eleven positions used by bindInsert and
        // getCompiledStatementQuery.
        allColumnProperties = new IProperty[]{idColumn, uidColumn, statusColumn, typeColumn, showTypeColumn, triggerTypeColumn, subTypeColumn, startTimeColumn, endTimeColumn, priorityColumn, beanColumn};
        AppMethodBeat.o(121493);
    }

    public NotificationQueueAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NotificationRecord> getModelClass() {
        return NotificationRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`DBNotificationQueue`";
    }

    @Override
    public final Property getProperty(String columnName) {
        AppMethodBeat.i(121443);
        // quoteIfNeeded wraps a bare name in backticks, so both "priority" and "`priority`" reach
        // the same case below.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                AppMethodBeat.o(121443);
                return idColumn;
            case "`uid`":
                AppMethodBeat.o(121443);
                return uidColumn;
            case "`status`":
                AppMethodBeat.o(121443);
                return statusColumn;
            case "`type`":
                AppMethodBeat.o(121443);
                return typeColumn;
            case "`showType`":
                AppMethodBeat.o(121443);
                return showTypeColumn;
            case "`trigger_type`":
                AppMethodBeat.o(121443);
                return triggerTypeColumn;
            case "`sub_type`":
                AppMethodBeat.o(121443);
                return subTypeColumn;
            case "`start_time`":
                AppMethodBeat.o(121443);
                return startTimeColumn;
            case "`end_time`":
                AppMethodBeat.o(121443);
                return endTimeColumn;
            case "`priority`":
                AppMethodBeat.o(121443);
                return priorityColumn;
            case "`bean`":
                AppMethodBeat.o(121443);
                return beanColumn;
            // An unknown column name throws instead of returning null, and the trace exit is
            // recorded before the throw.
            default:
                IllegalArgumentException exception = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                AppMethodBeat.o(121443);
                throw exception;
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final String getCreationQuery() {
        // Only id is constrained, as the TEXT primary key, so every other column may hold NULL.
        // The time columns are INTEGER and carry Long values. IF NOT EXISTS means running this
        // again on an existing database changes nothing.
        return "CREATE TABLE IF NOT EXISTS `DBNotificationQueue`(`id` TEXT, `uid` TEXT, `status` INTEGER, `type` TEXT, `showType` TEXT, `trigger_type` TEXT, `sub_type` TEXT, `start_time` INTEGER, `end_time` INTEGER, `priority` INTEGER, `bean` TEXT, PRIMARY KEY(`id`))";
    }

    public final NotificationRecord createRecord() {
        AppMethodBeat.i(121437);
        NotificationRecord notificationRecord = new NotificationRecord();
        AppMethodBeat.o(121437);
        return notificationRecord;
    }

    @Override
    public Object newInstance() {
        AppMethodBeat.i(121484);
        // DBFlow uses this empty record as the target that loadFromCursor then fills from a row.
        NotificationRecord notificationRecord = createRecord();
        AppMethodBeat.o(121484);
        return notificationRecord;
    }

    /**
     * Fills the twelve placeholders of getUpdateStatementQuery: positions 1 to 11 are the SET
     * values in column order, and position 12 is the WHERE id. For a record with id "a", "a" is
     * bound at both 1 and 12, so the row keeps its key while every other column is overwritten.
     */
    public final void bindUpdate(DatabaseStatement databaseStatement, NotificationRecord notificationRecord) {
        AppMethodBeat.i(121452);
        if (notificationRecord.getUniqueId() != null) {
            databaseStatement.bindString(1, notificationRecord.getUniqueId());
        } else {
            databaseStatement.bindString(1, "");
        }
        databaseStatement.bindStringOrNull(2, notificationRecord.getTargetUserId());
        // displayState is a primitive int widened to long, so status is always bound and never
        // NULL, unlike the boxed number fields below, which go through bindNumberOrNull.
        databaseStatement.bindLong(3, (long) notificationRecord.getDisplayState());
        databaseStatement.bindStringOrNull(4, notificationRecord.getPushType());
        databaseStatement.bindStringOrNull(5, notificationRecord.getCategory());
        databaseStatement.bindStringOrNull(6, notificationRecord.getTriggerType());
        databaseStatement.bindStringOrNull(7, notificationRecord.getTriggerSubType());
        databaseStatement.bindNumberOrNull(8, notificationRecord.getStartTime());
        databaseStatement.bindNumberOrNull(9, notificationRecord.getEndTime());
        databaseStatement.bindNumberOrNull(10, notificationRecord.getPriority());
        databaseStatement.bindStringOrNull(11, notificationRecord.getMessage());
        // The WHERE key uses the same empty-string fallback as position 1, so a record with a null
        // id updates the row stored under "".
        if (notificationRecord.getUniqueId() != null) {
            databaseStatement.bindString(12, notificationRecord.getUniqueId());
        } else {
            databaseStatement.bindString(12, "");
        }
        AppMethodBeat.o(121452);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        AppMethodBeat.i(121477);
        bindUpdate(databaseStatement, (NotificationRecord) model);
        AppMethodBeat.o(121477);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DBNotificationQueue`(`id`,`uid`,`status`,`type`,`showType`,`trigger_type`,`sub_type`,`start_time`,`end_time`,`priority`,`bean`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The offset i is added to every position, so with i = 0 the method fills placeholders 1 to
     * 11, matching the eleven question marks in getCompiledStatementQuery. Unlike bindUpdate, it
     * binds no WHERE key.
     */
    public final void bindInsert(DatabaseStatement databaseStatement, NotificationRecord notificationRecord, int i) {
        AppMethodBeat.i(121450);
        if (notificationRecord.getUniqueId() != null) {
            databaseStatement.bindString(i + 1, notificationRecord.getUniqueId());
        } else {
            databaseStatement.bindString(i + 1, "");
        }
        databaseStatement.bindStringOrNull(i + 2, notificationRecord.getTargetUserId());
        databaseStatement.bindLong(i + 3, (long) notificationRecord.getDisplayState());
        databaseStatement.bindStringOrNull(i + 4, notificationRecord.getPushType());
        databaseStatement.bindStringOrNull(i + 5, notificationRecord.getCategory());
        databaseStatement.bindStringOrNull(i + 6, notificationRecord.getTriggerType());
        databaseStatement.bindStringOrNull(i + 7, notificationRecord.getTriggerSubType());
        databaseStatement.bindNumberOrNull(i + 8, notificationRecord.getStartTime());
        databaseStatement.bindNumberOrNull(i + 9, notificationRecord.getEndTime());
        databaseStatement.bindNumberOrNull(i + 10, notificationRecord.getPriority());
        databaseStatement.bindStringOrNull(i + 11, notificationRecord.getMessage());
        AppMethodBeat.o(121450);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        AppMethodBeat.i(121482);
        bindInsert(databaseStatement, (NotificationRecord) model, i);
        AppMethodBeat.o(121482);
    }

    /**
     * The keys are backtick-quoted like the names getProperty matches. Null fields other than id
     * are put as explicit null entries rather than being left out, so the matching columns are
     * written as NULL.
     */
    public final void bindValues(ContentValues values, NotificationRecord notificationRecord) {
        AppMethodBeat.i(121447);
        values.put("`id`", notificationRecord.getUniqueId() != null ? notificationRecord.getUniqueId() : "");
        values.put("`uid`", notificationRecord.getTargetUserId());
        values.put("`status`", Integer.valueOf(notificationRecord.getDisplayState()));
        values.put("`type`", notificationRecord.getPushType());
        values.put("`showType`", notificationRecord.getCategory());
        values.put("`trigger_type`", notificationRecord.getTriggerType());
        values.put("`sub_type`", notificationRecord.getTriggerSubType());
        values.put("`start_time`", notificationRecord.getStartTime());
        values.put("`end_time`", notificationRecord.getEndTime());
        values.put("`priority`", notificationRecord.getPriority());
        values.put("`bean`", notificationRecord.getMessage());
        AppMethodBeat.o(121447);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        AppMethodBeat.i(121479);
        bindValues(values, (NotificationRecord) model);
        AppMethodBeat.o(121479);
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by primary key only. bindDelete fills the single placeholder with the same
        // empty-string fallback for a null id.
        return "DELETE FROM `DBNotificationQueue` WHERE `id`=?";
    }

    public final void bindDelete(DatabaseStatement databaseStatement, NotificationRecord notificationRecord) {
        AppMethodBeat.i(121456);
        if (notificationRecord.getUniqueId() != null) {
            databaseStatement.bindString(1, notificationRecord.getUniqueId());
        } else {
            databaseStatement.bindString(1, "");
        }
        AppMethodBeat.o(121456);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        AppMethodBeat.i(121474);
        bindDelete(databaseStatement, (NotificationRecord) model);
        AppMethodBeat.o(121474);
    }

    public final boolean recordExists(NotificationRecord notificationRecord, DatabaseWrapper databaseWrapper) {
        AppMethodBeat.i(121468);
        // Runs SELECT COUNT over rows matching primaryCondition. hasData is true when the count is
        // above zero, which the primary key limits to at most one row.
        boolean exists = SQLite.selectCountOf().from(NotificationRecord.class).where(primaryCondition(notificationRecord)).hasData(databaseWrapper);
        AppMethodBeat.o(121468);
        return exists;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DBNotificationQueue` SET `id`=?,`uid`=?,`status`=?,`type`=?,`showType`=?,`trigger_type`=?,`sub_type`=?,`start_time`=?,`end_time`=?,`priority`=?,`bean`=? WHERE `id`=?";
    }

    /**
     * Values are read by column name, so the cursor's column order does not matter. A missing or
     * NULL id becomes "", mirroring what the binders store for a null id. The time and priority
     * columns have an explicit null default, so an absent value stays null instead of becoming
     * zero.
     */
    public final void loadRecord(FlowCursor cursor, NotificationRecord notificationRecord) {
        AppMethodBeat.i(121464);
        notificationRecord.setUniqueId(cursor.getStringOrDefault("id", ""));
        notificationRecord.setTargetUserId(cursor.getStringOrDefault("uid"));
        notificationRecord.setDisplayState(cursor.getIntOrDefault("status"));
        notificationRecord.setPushType(cursor.getStringOrDefault("type"));
        notificationRecord.setCategory(cursor.getStringOrDefault("showType"));
        notificationRecord.setTriggerType(cursor.getStringOrDefault("trigger_type"));
        notificationRecord.setTriggerSubType(cursor.getStringOrDefault("sub_type"));
        notificationRecord.setStartTime(cursor.getLongOrDefault("start_time", (Long) null));
        notificationRecord.setEndTime(cursor.getLongOrDefault("end_time", (Long) null));
        notificationRecord.setPriority(cursor.getIntOrDefault("priority", (Integer) null));
        notificationRecord.setMessage(cursor.getStringOrDefault("bean"));
        AppMethodBeat.o(121464);
    }

    /**
     * Builds the WHERE `id` = value clause that recordExists and getPrimaryConditionClause share.
     * It passes the id as is, without the empty-string fallback the bind methods apply.
     */
    public final OperatorGroup primaryCondition(NotificationRecord notificationRecord) {
        AppMethodBeat.i(121472);
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(notificationRecord.getUniqueId()));
        AppMethodBeat.o(121472);
        return clause;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        AppMethodBeat.i(121491);
        loadRecord(cursor, (NotificationRecord) model);
        AppMethodBeat.o(121491);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        AppMethodBeat.i(121489);
        boolean exists = recordExists((NotificationRecord) model, databaseWrapper);
        AppMethodBeat.o(121489);
        return exists;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        AppMethodBeat.i(121487);
        OperatorGroup clause = primaryCondition((NotificationRecord) model);
        AppMethodBeat.o(121487);
        return clause;
    }
}
