package com.quasato.lorrenia.capturelib.template;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import g.h.a.a.g.f.n_2;
import g.h.a.a.g.f.q;
import g.h.a.a.g.f.w.a;
import g.h.a.a.g.f.w.b;

/**
 * DBFlow adapter mapping {@link TemplateDbModel} to the `template` table.
 */
public final class TemplateAdapter extends ModelAdapter<TemplateDbModel> {
  public static final b<Long> id = new b<Long>(TemplateDbModel.class, "id");

  public static final b<Long> templateId = new b<Long>(TemplateDbModel.class, "template_id");

  public static final b<String> name = new b<String>(TemplateDbModel.class, "name");

  public static final b<String> templateUrl = new b<String>(TemplateDbModel.class, "template_url");

  public static final b<String> templateCoverUrl = new b<String>(TemplateDbModel.class, "template_cover_url");

  public static final b<String> templateVideoUrl = new b<String>(TemplateDbModel.class, "template_video_url");

  public static final b<String> templateVideoCoverUrl = new b<String>(TemplateDbModel.class, "template_video_cover_url");

  public static final b<String> templateVersion = new b<String>(TemplateDbModel.class, "template_version");

  public static final b<Integer> useNum = new b<Integer>(TemplateDbModel.class, "use_num");

  public static final b<String> zipLocalPath = new b<String>(TemplateDbModel.class, "zip_local_path");

  public static final b<Boolean> isZipDownloaded = new b<Boolean>(TemplateDbModel.class, "is_zip_downloaded");

  public static final b<Long> updateTime = new b<Long>(TemplateDbModel.class, "update_time");

  /**
   * Order matches the column order of the creation and compiled queries.
   */
  public static final a[] allColumnProperties = new a[]{id,templateId,name,templateUrl,templateCoverUrl,templateVideoUrl,templateVideoCoverUrl,templateVersion,useNum,zipLocalPath,isZipDownloaded,updateTime};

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
  public final a[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final g.h.a.a.g.i.c<TemplateDbModel> createSingleModelSaver() {
    return new g.h.a.a.g.i.a<TemplateDbModel>();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already holds the table without error.
    return "CREATE TABLE IF NOT EXISTS `template`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `template_id` INTEGER, `name` TEXT, `template_url` TEXT, `template_cover_url` TEXT, `template_video_url` TEXT, `template_video_cover_url` TEXT, `template_version` TEXT, `use_num` INTEGER, `zip_local_path` TEXT, `is_zip_downloaded` INTEGER, `update_time` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders, one per column except `id`. Their order must match bindInsertStatement.
    return "INSERT INTO `template`(`template_id`,`name`,`template_url`,`template_cover_url`,`template_video_url`,`template_video_cover_url`,`template_version`,`use_num`,`zip_local_path`,`is_zip_downloaded`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query but with `id` as the first column, twelve placeholders in all;
    // bound by bindToStatement.
    return "INSERT INTO `template`(`id`,`template_id`,`name`,`template_url`,`template_cover_url`,`template_video_url`,`template_video_cover_url`,`template_version`,`use_num`,`zip_local_path`,`is_zip_downloaded`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `template` SET `id`=?,`template_id`=?,`name`=?,`template_url`=?,`template_cover_url`=?,`template_video_url`=?,`template_video_cover_url`=?,`template_version`=?,`use_num`=?,`zip_local_path`=?,`is_zip_downloaded`=?,`update_time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled with the model's id by bindToDeleteStatement.
    return "DELETE FROM `template` WHERE `id`=?";
  }

  /**
   * Binds slots start+1 to start+11 in the column order of the insert query. `id` is left out so
   * the AUTOINCREMENT key is assigned by SQLite on insert. Reordering here or in the query string
   * silently shifts values into the wrong columns.
   */
  public final void bindInsertStatement(DatabaseStatement statement,
      TemplateDbModel model, int start) {
    statement.bindLong(1 + start, model.getTemplateId());
    statement.b(2 + start, model.getName());
    statement.b(3 + start, model.getTemplateUrl());
    statement.b(4 + start, model.getTemplateCoverUrl());
    statement.b(5 + start, model.getTemplateVideoUrl());
    statement.b(6 + start, model.getTemplateVideoCoverUrl());
    statement.b(7 + start, model.getTemplateVersion());
    statement.bindLong(8 + start, model.getUseNum());
    statement.b(9 + start, model.getZipLocalPath());
    // The boolean is stored as INTEGER 1 or 0, matching the column type in the creation query.
    statement.bindLong(10 + start, model.isZipDownloaded() ? 1L : 0L);
    statement.a(11 + start, model.getUpdateTime());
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
    // Puts the id in addition to the insert values, for writes that carry an existing key.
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
    // Same 1/0 encoding as the statement binding, so rows written either way read back
    // identically.
    contentValues.put("`is_zip_downloaded`", model.isZipDownloaded() ? 1 : 0);
    contentValues.put("`update_time`", model.getUpdateTime());
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, TemplateDbModel model) {
    // The compiled query lists `id` first, so the id takes slot 1 and the remaining eleven fields
    // are bound with an offset of 1, landing on slots 2 to 12.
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
    // Thirteen placeholders: the id is bound first for the SET `id`=? and again at 13 for the
    // WHERE clause, so every model field sits one slot later than in the insert binding.
    statement.bindLong(1, model.getId());
    statement.bindLong(1 + 1, model.getTemplateId());
    statement.b(2 + 1, model.getName());
    statement.b(3 + 1, model.getTemplateUrl());
    statement.b(4 + 1, model.getTemplateCoverUrl());
    statement.b(5 + 1, model.getTemplateVideoUrl());
    statement.b(6 + 1, model.getTemplateVideoCoverUrl());
    statement.b(7 + 1, model.getTemplateVersion());
    statement.bindLong(8 + 1, model.getUseNum());
    statement.b(9 + 1, model.getZipLocalPath());
    statement.bindLong(10 + 1, model.isZipDownloaded() ? 1L : 0L);
    statement.a(11 + 1, model.getUpdateTime());
    statement.bindLong(12 + 1, model.getId());
  }

  public final boolean existsById(TemplateDbModel model,
      DatabaseWrapper wrapper) {
    // An id of zero or below counts as never saved, so no query runs and the result is false.
    return model.getId() > 0 && q.d()
        .b(TemplateDbModel.class)
        .w(getPrimaryConditionClause(model))
        .g(wrapper);
  }

  @Override
  public boolean exists(TemplateDbModel model, DatabaseWrapper wrapper) {
    return existsById(model, wrapper);
  }

  @Override
  public final Number getAutoIncrementingId(TemplateDbModel model) {
    return getIdValue(model);
  }

  @Override
  public final n_2 getPrimaryConditionClause(TemplateDbModel model) {
    n_2 clause = n_2.Q();
    clause.O(id.c(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final b getProperty(String columnName) {
    final String columnNameAccent = g.h.a.a.g.c.m(columnName);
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
        // Only the twelve backtick-quoted column names above resolve. Any other name, including
        // another table's column, ends here.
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
    // Any Number is narrowed through longValue, so a fractional value would be truncated.
    model.setId(id.longValue());
  }

  @Override
  public void loadFromCursor(FlowCursor cursor,
      TemplateDbModel model) {
    readFromCursor(cursor, model);
  }

  public final void readFromCursor(FlowCursor cursor,
      TemplateDbModel model) {
    model.setId(cursor.k("id"));
    model.setTemplateId(cursor.l("template_id", 0L));
    model.setName(cursor.r("name"));
    model.setTemplateUrl(cursor.r("template_url"));
    model.setTemplateCoverUrl(cursor.r("template_cover_url"));
    model.setTemplateVideoUrl(cursor.r("template_video_url"));
    model.setTemplateVideoCoverUrl(cursor.r("template_video_cover_url"));
    model.setTemplateVersion(cursor.r("template_version"));
    model.setUseNum(cursor.e("use_num"));
    model.setZipLocalPath(cursor.r("zip_local_path"));
    int index_isZipDownloaded = cursor.getColumnIndex("is_zip_downloaded");
    // A missing column (index -1) or a NULL value both read as false rather than failing.
    if (index_isZipDownloaded != -1 && !cursor.isNull(index_isZipDownloaded)) {
      model.setZipDownloaded(cursor.b(index_isZipDownloaded));
    } else {
      model.setZipDownloaded(false);
    }
    model.setUpdateTime(cursor.o("update_time", null));
  }

  @Override
  public TemplateDbModel newInstance() {
    return createModel();
  }
}
