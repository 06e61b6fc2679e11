/*
 * Maps UploadJob objects to and from the `upload_job` SQLite table for DBFlow: binding fields to
 * statements and ContentValues, reading rows back from cursors, and supplying the SQL text for
 * each operation. Each untyped override casts its Object argument to UploadJob and delegates to a
 * typed overload of the same name, so all column logic lives in the typed methods. Insert,
 * full-row, update and delete binders share one column order, and the placeholder positions in
 * each SQL string must match the indexes those binders use. The static Property fields are shared
 * by getProperty, getPrimaryConditionClause, exists and ALL_COLUMN_PROPERTIES. Every method
 * brackets its work with AppMethodBeat.i and AppMethodBeat.o, passing the same number to both.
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

public final class UploadJob_Table extends ModelAdapter {
   /**
    * Typed column references for building queries against this table; all are assigned in the
    * static block at the end of the class.
    */
   public static final Property<Long> file_length;
   public static final Property<String> file_path;
   public static final Property<String> file_sig;
   public static final Property<Long> id;
   public static final Property<Integer> state;
   public static final Property<String> target_path;
   public static final Property<String> upload_id;
   public static final Property<Long> update_time;
   /**
    * Lists id first, then the remaining columns in the same order as the compiled insert
    * statement's column list.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   public UploadJob_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   /**
    * Untyped bridges like this one are what the ModelAdapter base class calls; passing a model
    * that is not an UploadJob throws ClassCastException at the cast.
    */
   @Override
   public void bindToContentValues(ContentValues values, Object model) {
      AppMethodBeat.i(84412);
      this.bindToContentValues(values, (UploadJob)model);
      AppMethodBeat.o(84412);
   }

   @Override
   public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
      AppMethodBeat.i(84415);
      this.bindToDeleteStatement(statement, (UploadJob)model);
      AppMethodBeat.o(84415);
   }

   @Override
   public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
      AppMethodBeat.i(84419);
      this.bindToInsertStatement(statement, (UploadJob)model, start);
      AppMethodBeat.o(84419);
   }

   @Override
   public void bindToInsertValues(ContentValues values, Object model) {
      AppMethodBeat.i(84418);
      this.bindToInsertValues(values, (UploadJob)model);
      AppMethodBeat.o(84418);
   }

   @Override
   public void bindToStatement(DatabaseStatement statement, Object model) {
      AppMethodBeat.i(84410);
      this.bindToStatement(statement, (UploadJob)model);
      AppMethodBeat.o(84410);
   }

   @Override
   public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
      AppMethodBeat.i(84417);
      this.bindToUpdateStatement(statement, (UploadJob)model);
      AppMethodBeat.o(84417);
   }

   @Override
   public final ModelSaver<UploadJob> createSingleModelSaver() {
      AppMethodBeat.i(84360);
      // Returns an auto-increment saver, so inserts rely on SQLite to assign the id; the new id is
      // then written back to the model through updateAutoIncrement.
      ModelSaver<UploadJob> saver = new AutoIncrementModelSaver<>();
      AppMethodBeat.o(84360);
      return saver;
   }

   @Override
   public boolean exists(Object model, DatabaseWrapper wrapper) {
      AppMethodBeat.i(84428);
      boolean exists = this.exists((UploadJob)model, wrapper);
      AppMethodBeat.o(84428);
      return exists;
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      // Unquoted here, while getTableName returns its name wrapped in backticks.
      return "id";
   }

   @Override
   public Number getAutoIncrementingId(Object model) {
      AppMethodBeat.i(84403);
      Number autoIncrementingId = this.getAutoIncrementingId((UploadJob)model);
      AppMethodBeat.o(84403);
      return autoIncrementingId;
   }

   @Override
   public final String getCompiledStatementQuery() {
      // Eight placeholders with id in first position; bindToStatement fills them by binding id at
      // index 1 and the other seven columns at indexes 2 to 8.
      return "INSERT INTO `upload_job`(`id`,`file_sig`,`file_path`,`target_path`,`file_length`,`state`,`upload_id`,`update_time`) VALUES (?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // Because file_sig is UNIQUE ON CONFLICT FAIL and the binders store a null signature as the
      // empty string, inserting a second job with the same signature, or a second job with no
      // signature, fails.
      return "CREATE TABLE IF NOT EXISTS `upload_job`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file_sig` TEXT UNIQUE ON CONFLICT FAIL, `file_path` TEXT, `target_path` TEXT, `file_length` INTEGER, `state` INTEGER, `upload_id` TEXT, `update_time` INTEGER)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      // Rows are deleted by id alone; bindToDeleteStatement binds that id at index 1.
      return "DELETE FROM `upload_job` WHERE `id`=?";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Leaves out id so SQLite's AUTOINCREMENT assigns it; the seven placeholders are filled by
      // bindToInsertStatement called with start 0.
      return "INSERT INTO `upload_job`(`file_sig`,`file_path`,`target_path`,`file_length`,`state`,`upload_id`,`update_time`) VALUES (?,?,?,?,?,?,?)";
   }

   @Override
   public final Class<UploadJob> getModelClass() {
      return UploadJob.class;
   }

   @Override
   public OperatorGroup getPrimaryConditionClause(Object model) {
      AppMethodBeat.i(84424);
      OperatorGroup clause = this.getPrimaryConditionClause((UploadJob)model);
      AppMethodBeat.o(84424);
      return clause;
   }

   // Maps a (quoted) column name to its property; unknown names are rejected.
   @Override
   public final Property getProperty(String columnName) {
      AppMethodBeat.i(84351);
      // Adds backticks when missing, so both "state" and "`state`" reach the "`state`" case below.
      columnName = QueryBuilder.quoteIfNeeded(columnName);
      Property property;
      switch(columnName) {
      case "`id`":
         property = id;
         AppMethodBeat.o(84351);
         return property;
      case "`file_sig`":
         property = file_sig;
         AppMethodBeat.o(84351);
         return property;
      case "`file_path`":
         property = file_path;
         AppMethodBeat.o(84351);
         return property;
      case "`target_path`":
         property = target_path;
         AppMethodBeat.o(84351);
         return property;
      case "`file_length`":
         property = file_length;
         AppMethodBeat.o(84351);
         return property;
      case "`state`":
         property = state;
         AppMethodBeat.o(84351);
         return property;
      case "`upload_id`":
         property = upload_id;
         AppMethodBeat.o(84351);
         return property;
      case "`update_time`":
         property = update_time;
         AppMethodBeat.o(84351);
         return property;
      default:
         // AppMethodBeat.o still runs before the throw, so the exit call matches the entry call
         // even on an unknown column name.
         IllegalArgumentException exception = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
         AppMethodBeat.o(84351);
         throw exception;
      }
   }

   @Override
   public void loadFromCursor(FlowCursor cursor, Object model) {
      AppMethodBeat.i(84429);
      this.loadFromCursor(cursor, (UploadJob)model);
      AppMethodBeat.o(84429);
   }

   @Override
   public Object newInstance() {
      AppMethodBeat.i(84421);
      UploadJob job = this.newUploadJob();
      AppMethodBeat.o(84421);
      return job;
   }

   @Override
   public void updateAutoIncrement(Object model, Number number) {
      AppMethodBeat.i(84408);
      this.updateAutoIncrement((UploadJob)model, number);
      AppMethodBeat.o(84408);
   }

   public final void bindToContentValues(ContentValues values, UploadJob job) {
      AppMethodBeat.i(84369);
      // ContentValues for a full row: id is put first, then the seven non-id columns are added by
      // bindToInsertValues.
      values.put("`id`", job.getId());
      this.bindToInsertValues(values, job);
      AppMethodBeat.o(84369);
   }

   public final void bindToDeleteStatement(DatabaseStatement statement, UploadJob job) {
      AppMethodBeat.i(84383);
      // Index 1 matches the single placeholder in getDeleteStatementQuery.
      statement.bindLong(1, job.getId());
      AppMethodBeat.o(84383);
   }

   /**
    * Binds indexes start+1 to start+7. With start 0 these match the insert query's seven
    * placeholders; with start 1, from bindToStatement, they fill indexes 2 to 8 after id.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, UploadJob job, int start) {
      AppMethodBeat.i(84373);
      // The three path and signature strings are never bound as NULL. A null value is bound as the
      // empty string instead, while upload_id below uses bindStringOrNull and can be stored as
      // NULL.
      if (job.getFileSig() != null) {
         statement.bindString(start + 1, job.getFileSig());
      } else {
         statement.bindString(start + 1, "");
      }

      if (job.getFilePath() != null) {
         statement.bindString(start + 2, job.getFilePath());
      } else {
         statement.bindString(start + 2, "");
      }

      if (job.getTargetPath() != null) {
         statement.bindString(start + 3, job.getTargetPath());
      } else {
         statement.bindString(start + 3, "");
      }

      statement.bindLong(start + 4, job.getFileLength());
      statement.bindLong(start + 5, job.getState());
      statement.bindStringOrNull(start + 6, job.getUploadID());
      statement.bindLong(start + 7, job.getUpdateTime());
      AppMethodBeat.o(84373);
   }

   /**
    * Does the same job as bindToInsertStatement for ContentValues, with the same empty-string
    * fallback for the signature and the two paths and no fallback for upload_id.
    */
   public final void bindToInsertValues(ContentValues values, UploadJob job) {
      AppMethodBeat.i(84366);
      String text;
      if (job.getFileSig() != null) {
         text = job.getFileSig();
      } else {
         text = "";
      }

      values.put("`file_sig`", text);
      if (job.getFilePath() != null) {
         text = job.getFilePath();
      } else {
         text = "";
      }

      values.put("`file_path`", text);
      if (job.getTargetPath() != null) {
         text = job.getTargetPath();
      } else {
         text = "";
      }

      values.put("`target_path`", text);
      values.put("`file_length`", job.getFileLength());
      values.put("`state`", job.getState());
      values.put("`upload_id`", job.getUploadID());
      values.put("`update_time`", job.getUpdateTime());
      AppMethodBeat.o(84366);
   }

   public final void bindToStatement(DatabaseStatement statement, UploadJob job) {
      AppMethodBeat.i(84376);
      statement.bindLong(1, job.getId());
      this.bindToInsertStatement(statement, job, 1);
      AppMethodBeat.o(84376);
   }

   public final void bindToUpdateStatement(DatabaseStatement statement, UploadJob job) {
      AppMethodBeat.i(84381);
      // Indexes 1 to 8 fill the SET list, including id, and index 9 fills the WHERE clause. With
      // an unchanged id, the row is rewritten in place under the same key.
      statement.bindLong(1, job.getId());
      if (job.getFileSig() != null) {
         statement.bindString(2, job.getFileSig());
      } else {
         statement.bindString(2, "");
      }

      if (job.getFilePath() != null) {
         statement.bindString(3, job.getFilePath());
      } else {
         statement.bindString(3, "");
      }

      if (job.getTargetPath() != null) {
         statement.bindString(4, job.getTargetPath());
      } else {
         statement.bindString(4, "");
      }

      statement.bindLong(5, job.getFileLength());
      statement.bindLong(6, job.getState());
      statement.bindStringOrNull(7, job.getUploadID());
      statement.bindLong(8, job.getUpdateTime());
      statement.bindLong(9, job.getId());
      AppMethodBeat.o(84381);
   }

   public final boolean exists(UploadJob job, DatabaseWrapper wrapper) {
      AppMethodBeat.i(84395);
      boolean exists;
      // An id of 0 or less is treated as unsaved, so the check returns false without querying;
      // otherwise a select on the id clause reports whether the row is present.
      if (job.getId() > 0L && SQLite.select().from(UploadJob.class).where(this.getPrimaryConditionClause(job)).hasData(wrapper)) {
         exists = true;
      } else {
         exists = false;
      }

      AppMethodBeat.o(84395);
      return exists;
   }

   public final Number getAutoIncrementingId(UploadJob job) {
      AppMethodBeat.i(84357);
      // The primitive id is boxed to a Long, which this method returns as a Number.
      Long autoIncrementingId = job.getId();
      AppMethodBeat.o(84357);
      return autoIncrementingId;
   }

   @Override
   public final String getTableName() {
      return "`upload_job`";
   }

   public final OperatorGroup getPrimaryConditionClause(UploadJob job) {
      AppMethodBeat.i(84400);
      OperatorGroup clause = OperatorGroup.clause();
      // Builds a clause with one condition, id equal to the job's id. The typed exists uses it,
      // and it defines which row counts as this job's.
      clause.and(id.eq(job.getId()));
      AppMethodBeat.o(84400);
      return clause;
   }

   public final void loadFromCursor(FlowCursor cursor, UploadJob job) {
      AppMethodBeat.i(84392);
      // Reads columns by their unquoted names. file_sig, file_path and target_path fall back to
      // the empty string, matching the binding side, while upload_id uses the one-argument form
      // with no explicit default.
      job.setId(cursor.getLongOrDefault("id"));
      job.setFileSig(cursor.getStringOrDefault("file_sig", ""));
      job.setFilePath(cursor.getStringOrDefault("file_path", ""));
      job.setTargetPath(cursor.getStringOrDefault("target_path", ""));
      job.setFileLength(cursor.getLongOrDefault("file_length"));
      job.setState(cursor.getIntOrDefault("state"));
      job.setUploadID(cursor.getStringOrDefault("upload_id"));
      // update_time defaults to 0 when the column cannot be read.
      job.setUpdateTime(cursor.getLongOrDefault("update_time", 0L));
      AppMethodBeat.o(84392);
   }

   public final UploadJob newUploadJob() {
      AppMethodBeat.i(84344);
      // newInstance hands out this empty job, which loadFromCursor then fills from a row.
      UploadJob job = new UploadJob();
      AppMethodBeat.o(84344);
      return job;
   }

   public final void updateAutoIncrement(UploadJob job, Number number) {
      AppMethodBeat.i(84355);
      // Accepts any Number type and narrows it with longValue, so an Integer or a Long both set
      // the id.
      job.setId(number.longValue());
      AppMethodBeat.o(84355);
   }

   @Override
   public final String getUpdateStatementQuery() {
      // Nine placeholders: eight in SET, whose order matches the compiled insert, and one id in
      // WHERE; they are filled by bindToUpdateStatement.
      return "UPDATE `upload_job` SET `id`=?,`file_sig`=?,`file_path`=?,`target_path`=?,`file_length`=?,`state`=?,`upload_id`=?,`update_time`=? WHERE `id`=?";
   }

   static {
      AppMethodBeat.i(84433);
      // The properties must be assigned before the array below is built. If the array were created
      // first, it would hold nulls in place of the columns.
      id = new Property<>(UploadJob.class, "id");
      file_sig = new Property<>(UploadJob.class, "file_sig");
      file_path = new Property<>(UploadJob.class, "file_path");
      target_path = new Property<>(UploadJob.class, "target_path");
      file_length = new Property<>(UploadJob.class, "file_length");
      state = new Property<>(UploadJob.class, "state");
      upload_id = new Property<>(UploadJob.class, "upload_id");
      update_time = new Property<>(UploadJob.class, "update_time");
      ALL_COLUMN_PROPERTIES = new IProperty[]{id, file_sig, file_path, target_path, file_length, state, upload_id, update_time};
      AppMethodBeat.o(84433);
   }
}
