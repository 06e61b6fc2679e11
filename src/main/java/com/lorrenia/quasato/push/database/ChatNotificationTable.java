/*
 * Maps PushRecord objects to the SQLite table DBChatNotification for the DBFlow library. It
 * supplies the SQL text, typed column properties, and the binding of each field to statement slots
 * and ContentValues. The overridden hooks near the end of the class each forward to a named helper
 * above them. Inserts leave id out so SQLite AUTOINCREMENT assigns it, and the
 * AutoIncrementModelSaver writes the generated key back through updateAutoIncrement. Each SQL
 * string here and its binder must list columns in the same order.
 */
package com.lorrenia.quasato.push.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

/**
 * 聊天推送的数据表格
 */
public final class ChatNotificationTable extends ModelAdapter<PushRecord> {
  /**
   * Typed column handles for building queries; each name must match a column in getCreationQuery.
   */
  public static final Property<Long> idProperty = new Property<>((Class<?>) PushRecord.class, "id");

  public static final Property<Long> myselfIdProperty = new Property<>((Class<?>) PushRecord.class, "myself_id");

  public static final Property<Integer> categoryProperty = new Property<>((Class<?>) PushRecord.class, "category");

  public static final Property<Long> targetIdProperty = new Property<>((Class<?>) PushRecord.class, "target_id");

  public static final Property<Long> timestampProperty = new Property<>((Class<?>) PushRecord.class, "timestamp");

  public static final Property<String> beanProperty = new Property<>((Class<?>) PushRecord.class, "bean");

  /**
   * Same column order as the CREATE TABLE statement.
   */
  public static final IProperty[] allColumnProperties = new IProperty[]{idProperty, myselfIdProperty,
      categoryProperty, targetIdProperty, timestampProperty, beanProperty};

  public ChatNotificationTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final ModelSaver<PushRecord> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();}

  @Override
  public final Class<PushRecord> getModelClass() {
    return PushRecord.class;}

  public final boolean existsRecord(PushRecord model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the record was never inserted, so this returns false without
    // touching the database. Otherwise it counts rows whose id equals the model id and reports
    // whether any matched.
    return model.getId() > 0 && SQLite.selectCountOf().from(PushRecord.class).where(buildIdCondition(model)).hasData(wrapper);}

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;}

  public final Number idAsNumber(PushRecord model) {
    return model.getId();}

  public final OperatorGroup buildIdCondition(PushRecord model) {
    // Builds the single-condition WHERE clause, id equal to the model id, that existsRecord and
    // the primary-key lookups use.
    OperatorGroup conditionGroup = OperatorGroup.clause();
    conditionGroup.and(idProperty.eq(model.getId()));
    return conditionGroup;
  }

  public final void readFields(FlowCursor cursor, PushRecord model) {
    // Each getter falls back to a default when the column is absent or NULL, so a partial cursor
    // still yields a model.
    model.setId(cursor.getLongOrDefault("id"));
    model.setMyselfId(cursor.getLongOrDefault("myself_id"));
    model.setCategory(cursor.getIntOrDefault("category"));
    model.setTargetId(cursor.getLongOrDefault("target_id"));
    model.setTimestamp(cursor.getLongOrDefault("timestamp"));
    model.setBean(cursor.getStringOrDefault("bean"));
  }

  public final PushRecord createModel() {
    return new PushRecord();}

  /**
   * Converts whatever Number type the database returned to a long.
   */
  public final void setIdFromNumber(PushRecord model, Number number) {
    model.setId(number.longValue());}

  /**
   * Keys are backtick-quoted to match the quoted column names used elsewhere; id is left out so an
   * insert lets SQLite choose it.
   */
  public final void bindNonIdToContentValues(ContentValues values, PushRecord model) {
    values.put("`myself_id`", model.getMyselfId());
    values.put("`category`", model.getCategory());
    values.put("`target_id`", model.getTargetId());
    values.put("`timestamp`",model.getTimestamp());
    values.put("`bean`", model.getBean());
  }

  public final void bindValuesToInsertStatement(DatabaseStatement statement,
                                                PushRecord model, int start) {
    statement.bindLong(1 + start, model.getMyselfId());
    statement.bindLong(2 + start, model.getCategory());
    statement.bindLong(3 + start, model.getTargetId());
    statement.bindLong(4 + start, model.getTimestamp());
    statement.bindStringOrNull(5 + start, model.getBean());
  }

  public final void bindAllToStatement(DatabaseStatement statement,
                                       PushRecord model) {
    // Fills the six-slot compiled query: id goes in slot 1, then the five other columns follow
    // through an offset of 1.
    statement.bindLong(1, model.getId());
    bindValuesToInsertStatement(statement, model, 1);
  }

  public final void bindAllToUpdateStatement(DatabaseStatement statement,
                                             PushRecord model) {
    // Slot 1 is the SET value for id and slot 7 is the WHERE id. Both come from the same getId, so
    // an update keeps the row at its key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getMyselfId());
    statement.bindLong(3, model.getCategory());
    statement.bindLong(4, model.getTargetId());
    statement.bindLong(5, model.getTimestamp());
    statement.bindStringOrNull(6, model.getBean());
    statement.bindLong(7, model.getId());
  }

  public final void bindAllToContentValues(ContentValues values, PushRecord model) {
    // Unlike the insert variant, this includes id, for writing the full row.
    values.put("`id`", model.getId());
    bindNonIdToContentValues(values, model);
  }

  public final void bindIdToStatement(DatabaseStatement statement, PushRecord model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes a bare name, so callers may pass category or `category`. For example, category
    // becomes `category` and returns categoryProperty, while any unknown name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return idProperty;
      case "`myself_id`":
        return myselfIdProperty;
      case "`category`":
        return categoryProperty;
      case "`target_id`":
        return targetIdProperty;
      case "`timestamp`":
        return timestampProperty;
      case "`bean`":
        return beanProperty;
      default:
        throw new IllegalArgumentException("Invalid column name passed. " +
            "Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`DBChatNotification`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders, filled in order by bindAllToUpdateStatement.
    return  "UPDATE `DBChatNotification` SET `id`=?,`myself_id`=?,`category`=?,`target_id`=?," +
        "`timestamp`=?,`bean`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Five placeholders for the non-id columns, filled by bindValuesToInsertStatement with start
    // 0.
    return "INSERT INTO `DBChatNotification`(`myself_id`,`category`,`target_id`,`timestamp`," +
        "`bean`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Variant with an explicit id: six placeholders, filled by bindAllToStatement.
    return "INSERT INTO `DBChatNotification`(`id`,`myself_id`,`category`,`target_id`,`timestamp`," +
        "`bean`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; no other column has a NOT NULL
    // constraint.
    return "CREATE TABLE IF NOT EXISTS `DBChatNotification`" +
        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `myself_id` INTEGER, `category` INTEGER, " +
        "`target_id` INTEGER, `timestamp` INTEGER, `bean` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its one placeholder is bound by bindIdToStatement.
    return  "DELETE FROM `DBChatNotification` WHERE `id`=?";
  }

  @Override
  public void updateAutoIncrement(PushRecord model, Number id) {
    setIdFromNumber(model, id);
  }

  @Override
  public Number getAutoIncrementingId(PushRecord model) {
    return idAsNumber(model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(PushRecord model) {
    return buildIdCondition(model);
  }

  @Override
  public void bindToInsertValues(ContentValues values, PushRecord model) {
    bindNonIdToContentValues(values, model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement,
                                    PushRecord model, int start) {
    bindValuesToInsertStatement(statement, model, start);
  }

  @Override
  public void bindToContentValues(ContentValues values, PushRecord model) {
    bindAllToContentValues(values, model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement,
                                    PushRecord model) {
    bindAllToUpdateStatement(statement, model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, PushRecord model) {
    bindIdToStatement(statement, model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, PushRecord model) {
    bindAllToStatement(statement, model);
  }

  @Override
  public boolean exists(PushRecord model, DatabaseWrapper wrapper) {
    // DBFlow uses this when saving to decide between an update and an insert.
    return existsRecord(model, wrapper);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, PushRecord model) {
    // Fills the given model rather than creating one; newInstance supplies a fresh object.
    readFields(cursor, model);
  }

  @Override
  public PushRecord newInstance() {
    return createModel();
  }
}
