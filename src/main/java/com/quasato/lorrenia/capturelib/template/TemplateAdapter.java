/*
 * Maps `TemplateDbModel` objects to and from rows of the `template` SQLite table through DBFlow's
 * `ModelAdapter` hooks. The static `Property` fields name each column and serve query building,
 * `getProperty` lookups and the primary-key clause. Each SQL string and its bind method must list
 * columns in the same order, because placeholders are filled by position. Plain inserts bind
 * eleven columns and leave `id` to SQLite, and `updateAutoIncrement` puts a generated key back on
 * the model. Reads go through `readFromCursor`, which finds columns by name and falls back to
 * defaults for missing or null values.
 */
package com.quasato.lorrenia.capturelib.template;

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
 * DBFlow adapter mapping {@link TemplateDbModel} to the `template` table.
 */
public final class TemplateAdapter extends ModelAdapter<TemplateDbModel> {
  /**
   * Primary key column, declared AUTOINCREMENT in the creation query, and the only column used in
   * `getPrimaryConditionClause`.
   */
  public static final Property<Long> id = new Property<Long>(TemplateDbModel.class, "id");

  public static final Property<Long> templateId = new Property<Long>(TemplateDbModel.class, "template_id");

  public static final Property<String> name = new Property<String>(TemplateDbModel.class, "name");

  public static final Property<String> templateUrl = new Property<String>(TemplateDbModel.class, "template_url");

  public static final Property<String> templateCoverUrl = new Property<String>(TemplateDbModel.class, "template_cover_url");

  public static final Property<String> templateVideoUrl = new Property<String>(TemplateDbModel.class, "template_video_url");

  public static final Property<String> templateVideoCoverUrl = new Property<String>(TemplateDbModel.class, "template_video_cover_url");

  public static final Property<String> templateVersion = new Property<String>(TemplateDbModel.class, "template_version");

  public static final Property<Integer> useNum = new Property<Integer>(TemplateDbModel.class, "use_num");

  public static final Property<String> zipLocalPath = new Property<String>(TemplateDbModel.class, "zip_local_path");

  /**
   * Stored as an INTEGER holding 1 or 0, since the bind methods convert the boolean before
   * writing.
   */
  public static final Property<Boolean> isZipDownloaded = new Property<Boolean>(TemplateDbModel.class, "is_zip_downloaded");

  /**
   * Nullable: written with `bindNumberOrNull` and read back with a null default, so a missing time
   * stays null instead of becoming 0.
   */
  public static final Property<Long> updateTime = new Property<Long>(TemplateDbModel.class, "update_time");

  /**
   * Kept in the same column order as the creation query.
   */
  public static final IProperty[] allColumnProperties = new IProperty[]{id,templateId,name,templateUrl,templateCoverUrl,templateVideoUrl,templateVideoCoverUrl,templateVersion,useNum,zipLocalPath,isZipDownloaded,updateTime};

  public TemplateAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TemplateDbModel> getModelClass() {
    return TemplateDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`template`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final ModelSaver<TemplateDbModel> createSingleModelSaver() {
    // An auto-increment saver fits because `id` is an AUTOINCREMENT key, so a model can be
    // inserted without an id and receive one through `updateAutoIncrement`.
    return new AutoIncrementModelSaver<TemplateDbModel>();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `template`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `template_id` INTEGER, `name` TEXT, `template_url` TEXT, `template_cover_url` TEXT, `template_video_url` TEXT, `template_video_cover_url` TEXT, `template_version` TEXT, `use_num` INTEGER, `zip_local_path` TEXT, `is_zip_downloaded` INTEGER, `update_time` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite assigns it; the eleven placeholders are filled by
    // `bindInsertStatement` with start 0.
    return "INSERT INTO `template`(`template_id`,`name`,`template_url`,`template_cover_url`,`template_video_url`,`template_video_cover_url`,`template_version`,`use_num`,`zip_local_path`,`is_zip_downloaded`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same insert but including `id`; `bindToStatement` binds `id` at position 1 and the other
    // eleven columns at 2 through 12.
    return "INSERT INTO `template`(`id`,`template_id`,`name`,`template_url`,`template_cover_url`,`template_video_url`,`template_video_cover_url`,`template_version`,`use_num`,`zip_local_path`,`is_zip_downloaded`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders: twelve for the SET list plus a final one for the WHERE key, all
    // filled by `bindToUpdateStatement`.
    return "UPDATE `template` SET `id`=?,`template_id`=?,`name`=?,`template_url`=?,`template_cover_url`=?,`template_video_url`=?,`template_video_cover_url`=?,`template_version`=?,`use_num`=?,`zip_local_path`=?,`is_zip_downloaded`=?,`update_time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `template` WHERE `id`=?";
  }

  /**
   * Positions are 1-based and shifted by `start`. With start 0, `template_id` lands at 1, as the
   * insert query expects; with start 1, it lands at 2, after the `id` bound by `bindToStatement`.
   */
  public final void bindInsertStatement(DatabaseStatement statement,
      TemplateDbModel model, int start) {
    statement.bindLong(1 + start, model.getTemplateId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getTemplateUrl());
    statement.bindStringOrNull(4 + start, model.getTemplateCoverUrl());
    statement.bindStringOrNull(5 + start, model.getTemplateVideoUrl());
    statement.bindStringOrNull(6 + start, model.getTemplateVideoCoverUrl());
    statement.bindStringOrNull(7 + start, model.getTemplateVersion());
    statement.bindLong(8 + start, model.getUseNum());
    statement.bindStringOrNull(9 + start, model.getZipLocalPath());
    // Booleans become 1L or 0L; `readFromCursor` treats only 1 as true.
    statement.bindLong(10 + start, model.isZipDownloaded() ? 1L : 0L);
    // A null update time is bound as SQL NULL rather than failing or writing 0.
    statement.bindNumberOrNull(11 + start, model.getUpdateTime());
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement,
      TemplateDbModel model, int start) {
    bindInsertStatement(statement, model, start);
  }

  @Override
  public final void updateAutoIncrement(TemplateDbModel model, Number id) {
    setAutoIncrementId(model, id);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      TemplateDbModel model) {
    // Unlike `bindToInsertValues`, this variant also carries `id`, so it suits writes where the
    // key is already known.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      TemplateDbModel model) {
    contentValues.put("`template_id`", model.getTemplateId());
    contentValues.put("`name`", model.getName());
    contentValues.put("`template_url`", model.getTemplateUrl());
    contentValues.put("`template_cover_url`", model.getTemplateCoverUrl());
    contentValues.put("`template_video_url`", model.getTemplateVideoUrl());
    contentValues.put("`template_video_cover_url`", model.getTemplateVideoCoverUrl());
    contentValues.put("`template_version`", model.getTemplateVersion());
    contentValues.put("`use_num`", model.getUseNum());
    contentValues.put("`zip_local_path`", model.getZipLocalPath());
    // Same 1 or 0 encoding as the statement binders, so rows look the same whichever path wrote
    // them.
    contentValues.put("`is_zip_downloaded`", model.isZipDownloaded() ? 1 : 0);
    contentValues.put("`update_time`", model.getUpdateTime());
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, TemplateDbModel model) {
    // `id` takes position 1, and passing start 1 moves the remaining eleven values to positions 2
    // through 12, matching the twelve placeholders of the compiled query.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement,
      TemplateDbModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      TemplateDbModel model) {
    // Positions 1 through 12 follow the SET list in order, with `id` first.
    statement.bindLong(1, model.getId());
    statement.bindLong(1 + 1, model.getTemplateId());
    statement.bindStringOrNull(2 + 1, model.getName());
    statement.bindStringOrNull(3 + 1, model.getTemplateUrl());
    statement.bindStringOrNull(4 + 1, model.getTemplateCoverUrl());
    statement.bindStringOrNull(5 + 1, model.getTemplateVideoUrl());
    statement.bindStringOrNull(6 + 1, model.getTemplateVideoCoverUrl());
    statement.bindStringOrNull(7 + 1, model.getTemplateVersion());
    statement.bindLong(8 + 1, model.getUseNum());
    statement.bindStringOrNull(9 + 1, model.getZipLocalPath());
    statement.bindLong(10 + 1, model.isZipDownloaded() ? 1L : 0L);
    statement.bindNumberOrNull(11 + 1, model.getUpdateTime());
    // Position 13 is the WHERE key. It is the same `id` as position 1, so the row is found by its
    // current key and the key itself stays unchanged.
    statement.bindLong(12 + 1, model.getId());
  }

  public final boolean existsById(TemplateDbModel model,
      DatabaseWrapper wrapper) {
    // An id of 0 or below is treated as never saved and returns false without running a query.
    // Only a positive id leads to a count query on the primary key.
    return model.getId() > 0 && SQLite.selectCountOf()
        .from(TemplateDbModel.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public boolean exists(TemplateDbModel model, DatabaseWrapper wrapper) {
    return existsById(model, wrapper);
  }

  @Override
  public final Number getAutoIncrementingId(TemplateDbModel model) {
    // The auto-increment value is simply the model's `id`, read through `getIdValue`.
    return getIdValue(model);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TemplateDbModel model) {
    // A single equality on `id`. `existsById` uses it to decide whether a row already exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to its backtick-quoted form, so both name and `name` match the same case
    // below.
    final String columnNameAccent = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameAccent) {
      case "`id`":{
        return id;
      }
      case "`template_id`":{
        return templateId;
      }
      case "`name`":{
        return name;
      }
      case "`template_url`":{
        return templateUrl;
      }
      case "`template_cover_url`":{
        return templateCoverUrl;
      }
      case "`template_video_url`":{
        return templateVideoUrl;
      }
      case "`template_video_cover_url`":{
        return templateVideoCoverUrl;
      }
      case "`template_version`":{
        return templateVersion;
      }
      case "`use_num`":{
        return useNum;
      }
      case "`zip_local_path`":{
        return zipLocalPath;
      }
      case "`is_zip_downloaded`":{
        return isZipDownloaded;
      }
      case "`update_time`":{
        return updateTime;
      }
      default:
        // Any column not in this table fails fast, rather than returning a property from another
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  public final Number getIdValue(TemplateDbModel model) {
    return model.getId();
  }

  public final TemplateDbModel createModel() {
    return new TemplateDbModel();
  }

  public final void setAutoIncrementId(TemplateDbModel model, Number id) {
    // The generated key arrives as a `Number` and is narrowed with `longValue()`.
    model.setId(id.longValue());
  }

  @Override
  public void loadFromCursor(FlowCursor cursor,
      TemplateDbModel model) {
    readFromCursor(cursor, model);
  }

  public final void readFromCursor(FlowCursor cursor,
      TemplateDbModel model) {
    // No default is given, so a missing or null `id` falls back to the cursor helper's own
    // default.
    model.setId(cursor.getLongOrDefault("id"));
    // An explicit 0L default, so a missing or null `template_id` reads as 0.
    model.setTemplateId(cursor.getLongOrDefault("template_id", 0L));
    model.setName(cursor.getStringOrDefault("name"));
    model.setTemplateUrl(cursor.getStringOrDefault("template_url"));
    model.setTemplateCoverUrl(cursor.getStringOrDefault("template_cover_url"));
    model.setTemplateVideoUrl(cursor.getStringOrDefault("template_video_url"));
    model.setTemplateVideoCoverUrl(cursor.getStringOrDefault("template_video_cover_url"));
    model.setTemplateVersion(cursor.getStringOrDefault("template_version"));
    model.setUseNum(cursor.getIntOrDefault("use_num"));
    model.setZipLocalPath(cursor.getStringOrDefault("zip_local_path"));
    // The boolean is read by index because it needs a comparison with 1. A missing column (index
    // -1) or a NULL value gives false, and any stored value other than 1, such as 2, also gives
    // false.
    int index_isZipDownloaded = cursor.getColumnIndex("is_zip_downloaded");
    if (index_isZipDownloaded != -1 && !cursor.isNull(index_isZipDownloaded)) {
      model.setZipDownloaded(cursor.getInt(index_isZipDownloaded) == 1);
    } else {
      model.setZipDownloaded(false);
    }
    // Casting null to Long selects the overload that takes an explicit default, so an absent or
    // NULL `update_time` stays null and is not turned into 0.
    model.setUpdateTime(cursor.getLongOrDefault("update_time", (Long) null));
  }

  @Override
  public TemplateDbModel newInstance() {
    // Returns an empty model, which `loadFromCursor` can then fill from a row.
    return createModel();
  }
}
