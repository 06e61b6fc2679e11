/*
 * Maps SelfUploadEntity objects to rows of the self_upload_entity table for DBFlow. The
 * Object-typed overrides cast the model and delegate to typed final helpers, which bind fields to
 * statement placeholders, build the primary-key condition or fill a model from a cursor. The
 * field-to-column mapping stays the same throughout: filePath to recording_id, uploadUrl to
 * upload_url, and uploadStatus to failed_times. The insert, update, delete and content-values
 * paths store a null filePath as "", while buildPrimaryKeyCondition passes the raw value.
 */
package com.lorrenia.quasato.common.upload;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.tencent.matrix.trace.core.AppMethodBeat;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * DBFlow adapter for the `self_upload_entity` table.
 */
public final class SelfUploadEntityAdapter extends ModelAdapter {
  /**
   * getProperty returns these same instances, and allColumns lists them in table order.
   */
  public static final Property<String> recordingIdColumn;
  
  public static final Property<String> uploadUrlColumn;
  
  public static final Property<Integer> failedTimesColumn;
  
  public static final IProperty[] allColumns;
  
  static {
    AppMethodBeat.i(56370);
    // The SQL strings below repeat these column names literally, so a rename must change both
    // places together.
    recordingIdColumn = new Property(SelfUploadEntity.class, "recording_id");
    uploadUrlColumn = new Property(SelfUploadEntity.class, "upload_url");
    failedTimesColumn = new Property(SelfUploadEntity.class, "failed_times");
    allColumns = new IProperty[] { recordingIdColumn, uploadUrlColumn, failedTimesColumn };
    AppMethodBeat.o(56370);
  }
  
  /**
   * Fills the three placeholders of getCompiledStatementQuery counting from offset. With offset 0
   * they are 1, 2 and 3, matching recording_id, upload_url and failed_times.
   */
  public final void bindInsertRow(DatabaseStatement statement, SelfUploadEntity model, int offset) {
    AppMethodBeat.i(56289);
    if (model.getFilePath() != null) {
      statement.bindString(offset + 1, model.getFilePath());
    } else {
      statement.bindString(offset + 1, "");
    } 
    // bindStringOrNull lets upload_url hold NULL, whereas recording_id is never bound as NULL.
    statement.bindStringOrNull(offset + 2, model.getUploadUrl());
    statement.bindLong(offset + 3, model.getUploadStatus());
    AppMethodBeat.o(56289);
  }
  
  /**
   * Binds the single placeholder of getDeleteStatementQuery; bindToDeleteStatement reaches it.
   */
  public final void bindPrimaryKey(DatabaseStatement statement, SelfUploadEntity model) {
    AppMethodBeat.i(56300);
    if (model.getFilePath() != null) {
      statement.bindString(1, model.getFilePath());
    } else {
      statement.bindString(1, "");
    } 
    AppMethodBeat.o(56300);
  }
  
  /**
   * Placeholders 1 to 3 are the SET values of getUpdateStatementQuery and 4 is its WHERE key. The
   * row is therefore located by the same filePath it writes back.
   */
  public final void bindUpdateValues(DatabaseStatement statement, SelfUploadEntity model) {
    AppMethodBeat.i(56295);
    if (model.getFilePath() != null) {
      statement.bindString(1, model.getFilePath());
    } else {
      statement.bindString(1, "");
    } 
    statement.bindStringOrNull(2, model.getUploadUrl());
    statement.bindLong(3, model.getUploadStatus());
    if (model.getFilePath() != null) {
      statement.bindString(4, model.getFilePath());
    } else {
      statement.bindString(4, "");
    } 
    AppMethodBeat.o(56295);
  }
  
  /**
   * Produces the single condition recording_id = filePath, which existsInDb and
   * getPrimaryConditionClause both use.
   */
  public final OperatorGroup buildPrimaryKeyCondition(SelfUploadEntity model) {
    AppMethodBeat.i(56331);
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(recordingIdColumn.eq(model.getFilePath()));
    AppMethodBeat.o(56331);
    return clause;
  }
  
  public final SelfUploadEntity createModel() {
    AppMethodBeat.i(56266);
    SelfUploadEntity model = new SelfUploadEntity();
    AppMethodBeat.o(56266);
    return model;
  }
  
  /**
   * DBFlow calls these Object-typed overrides. Each one casts to SelfUploadEntity, so passing a
   * different model type throws ClassCastException.
   */
  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    AppMethodBeat.i(56336);
    bindPrimaryKey(statement, (SelfUploadEntity) model);
    AppMethodBeat.o(56336);
  }
  
  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int offset) {
    AppMethodBeat.i(56348);
    bindInsertRow(statement, (SelfUploadEntity) model, offset);
    AppMethodBeat.o(56348);
  }
  
  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    AppMethodBeat.i(56343);
    toContentValues(values, (SelfUploadEntity) model);
    AppMethodBeat.o(56343);
  }
  
  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    AppMethodBeat.i(56340);
    bindUpdateValues(statement, (SelfUploadEntity) model);
    AppMethodBeat.o(56340);
  }
  
  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    AppMethodBeat.i(56362);
    boolean exists = existsInDb((SelfUploadEntity) model, wrapper);
    AppMethodBeat.o(56362);
    return exists;
  }
  
  /**
   * Runs SELECT COUNT with the primary-key condition, and hasData reports whether a matching row
   * is present.
   */
  public final boolean existsInDb(SelfUploadEntity model, DatabaseWrapper wrapper) {
    AppMethodBeat.i(56324);
    boolean exists = SQLite.selectCountOf().from(SelfUploadEntity.class).where(buildPrimaryKeyCondition(model)).hasData(wrapper);
    AppMethodBeat.o(56324);
    return exists;
  }
  
  /**
   * Reads columns by name, so their order in the cursor does not matter. recording_id falls back
   * to "" and failed_times falls back to 0.
   */
  public final void fillFromCursor(FlowCursor cursor, SelfUploadEntity model) {
    AppMethodBeat.i(56317);
    model.setFilePath(cursor.getStringOrDefault("recording_id", ""));
    model.setUploadUrl(cursor.getStringOrDefault("upload_url"));
    model.setUploadStatus(cursor.getIntOrDefault("failed_times", 0));
    AppMethodBeat.o(56317);
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumns;
  }
  
  /**
   * The column and placeholder order here must match the offsets in bindInsertRow.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `self_upload_entity`(`recording_id`,`upload_url`,`failed_times`) VALUES (?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // recording_id is the only key column, and failed_times is INTEGER because bindLong writes
    // uploadStatus into it.
    return "CREATE TABLE IF NOT EXISTS `self_upload_entity`(`recording_id` TEXT, `upload_url` TEXT, `failed_times` INTEGER, PRIMARY KEY(`recording_id`))";
  }
  
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `self_upload_entity` WHERE `recording_id`=?";
  }
  
  @Override
  public final Class<SelfUploadEntity> getModelClass() {
    return SelfUploadEntity.class;
  }
  
  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    AppMethodBeat.i(56358);
    OperatorGroup clause = buildPrimaryKeyCondition((SelfUploadEntity) model);
    AppMethodBeat.o(56358);
    return clause;
  }
  
  /**
   * Accepts names with or without backticks, because quoteIfNeeded normalizes them. For example,
   * "upload_url" and "`upload_url`" both return uploadUrlColumn. Any other name throws
   * IllegalArgumentException, and recording_id breaks out to the shared return after the switch.
   */
  @Override
  public final Property getProperty(String columnName) {
    AppMethodBeat.i(56274);
    String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    // Placing default first does not change matching, because Java checks every case label before
    // falling back to default.
    switch (quotedName) {
      default:
        IllegalArgumentException exception = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        AppMethodBeat.o(56274);
        throw exception;
      case "`failed_times`":
        AppMethodBeat.o(56274);
        return failedTimesColumn;
      case "`upload_url`":
        AppMethodBeat.o(56274);
        return uploadUrlColumn;
      case "`recording_id`":
        break;
    } 
    AppMethodBeat.o(56274);
    return recordingIdColumn;
  }
  
  @Override
  public final String getTableName() {
    return "`self_upload_entity`";
  }
  
  @Override
  public final String getUpdateStatementQuery() {
    // recording_id appears in both SET and WHERE, and bindUpdateValues fills both with the same
    // value.
    return "UPDATE `self_upload_entity` SET `recording_id`=?,`upload_url`=?,`failed_times`=? WHERE `recording_id`=?";
  }
  
  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    AppMethodBeat.i(56366);
    fillFromCursor(cursor, (SelfUploadEntity) model);
    AppMethodBeat.o(56366);
  }
  
  @Override
  public Object newInstance() {
    AppMethodBeat.i(56353);
    SelfUploadEntity model = createModel();
    AppMethodBeat.o(56353);
    return model;
  }
  
  /**
   * The keys carry backticks to match the quoted column names. A null uploadUrl is stored as null.
   */
  public final void toContentValues(ContentValues values, SelfUploadEntity model) {
    AppMethodBeat.i(56283);
    values.put("`recording_id`", model.getFilePath() != null ? model.getFilePath() : "");
    values.put("`upload_url`", model.getUploadUrl());
    values.put("`failed_times`", Integer.valueOf(model.getUploadStatus()));
    AppMethodBeat.o(56283);
  }
  
  public SelfUploadEntityAdapter(DatabaseDefinition definition) {
    super(definition);
  }
}
