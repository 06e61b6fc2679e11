/*
 * DBFlow ModelAdapter that maps TweetDraft to the tweet_draft table, with five columns and id as
 * the autoincrement primary key. It supplies the SQL strings, and binders whose argument indices
 * must match the column order in those strings. draft_composer is stored as text through a
 * TweetDraftContentConverter owned by this adapter. The insert statement leaves out id so SQLite
 * assigns it, and AutoIncrementModelSaver writes the new id back through updateAutoIncrement.
 */
package com.lorrenia.quasato.draft;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Table adapter for {@code tweet_draft}.
 */
public final class TweetDraftAdapter extends ModelAdapter<TweetDraft> {
	public static final Property<Long> idColumn = new Property(TweetDraft.class, "id");

	public static final Property<String> uidColumn = new Property(TweetDraft.class, "uid");

	public static final Property<Long> createTimeColumn = new Property(TweetDraft.class, "create_time");

	public static final Property<Integer> sendStateColumn = new Property(TweetDraft.class, "send_state");

	/**
	 * The converter is an instance field but this property is static, so the getter fetches it
	 * from the adapter instance that FlowManager holds for the given class.
	 */
	public static final TypeConvertedProperty<String, TweetDraft.TweetDraftContent> draftComposerColumn = new TypeConvertedProperty<>(TweetDraft.class, "draft_composer", true,
			new TypeConvertedProperty.TypeConverterGetter() {
				@Override
				public TypeConverter getTypeConverter(Class<?> databaseDefinition) {
					return ((TweetDraftAdapter)FlowManager.getModelAdapter(databaseDefinition)).converter;
				}
			});

	/**
	 * Same order as the columns in the SQL strings below.
	 */
	public static final IProperty[] allColumnProperties = new IProperty[] {
			idColumn,
			uidColumn,
			createTimeColumn,
			sendStateColumn,
			draftComposerColumn
	} ;

	private final TweetDraft.TweetDraftContentConverter converter = new TweetDraft.TweetDraftContentConverter();

	@Override
	public final IProperty[] getAllColumnProperties() {
		return allColumnProperties;
	}

	@Override
	public final Property getProperty(String columnName) {
		// quoteIfNeeded backticks a bare name, so "id" and "`id`" both match; any other name
		// throws.
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return idColumn;
			case "`uid`":
				return uidColumn;
			case "`create_time`":
				return createTimeColumn;
			case "`send_state`":
				return sendStateColumn;
			case "`draft_composer`":
				return draftComposerColumn;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final String getTableName() {
		return "`tweet_draft`";
	}

	@Override
	public final Class<TweetDraft> getModelClass() {
		return TweetDraft.class;
	}

	@Override
	public Number getAutoIncrementingId(TweetDraft model) {
		return getIdNumber(model);
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Used with bindAllArgs: id at index 1, then the other four columns at indices 2 to 5.
		return "INSERT INTO `tweet_draft`(`id`,`uid`,`create_time`,`send_state`,`draft_composer`) VALUES (?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Six placeholders: five SET values and the id again for WHERE, all filled by
		// bindUpdateArgs.
		return "UPDATE `tweet_draft` SET `id`=?,`uid`=?,`create_time`=?,`send_state`=?,`draft_composer`=? WHERE `id`=?";
	}

	@Override
	public final String getInsertStatementQuery() {
		// No id column, so SQLite picks it; bindInsertArgs called with start 0 fills indices 1 to
		// 4.
		return "INSERT INTO `tweet_draft`(`uid`,`create_time`,`send_state`,`draft_composer`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `tweet_draft` WHERE `id`=?";
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `tweet_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `create_time` INTEGER, `send_state` INTEGER, `draft_composer` TEXT)";
	}

	public TweetDraftAdapter(DatabaseDefinition databaseHolder) {
		super(databaseHolder);
	}

	@Override
	public void updateAutoIncrement(TweetDraft model, Number id) {
		setIdFromNumber(model, id);
	}

	public final void setIdFromNumber(TweetDraft model, Number id) {
		// longValue() drops any fractional part; a null id throws.
		model.setId(id.longValue());
	}

	public final Number getIdNumber(TweetDraft model) {
		return model.getId();
	}

	@Override
	public final ModelSaver<TweetDraft> createSingleModelSaver() {
		// This saver is what calls updateAutoIncrement after an insert, so the model learns its
		// new id.
		return new AutoIncrementModelSaver<TweetDraft>();
	}

	@Override
	public OperatorGroup getPrimaryConditionClause(TweetDraft model) {
		return getPrimaryCondition(model);
	}

	public final OperatorGroup getPrimaryCondition(TweetDraft model) {
		OperatorGroup clause = OperatorGroup.clause();
		// Rows are identified by id alone; update, delete and exists all depend on this clause.
		clause.and(idColumn.eq(model.getId()));
		return clause;
	}

	@Override
	public void bindToInsertValues(ContentValues values, TweetDraft model) {
		// Leaves out id so the autoincrement column is not overwritten on insert.
		bindNonIdValues(values, model);
	}

	public final void bindIdToContentValues(ContentValues values, TweetDraft model) {
		values.put("`id`", model.getId());
		bindNonIdValues(values, model);
	}

	public final void bindNonIdValues(ContentValues values, TweetDraft model) {
		// uid is written from getTitle and read back into setTitle in readFromCursor, so the two
		// sides must change together.
		values.put("`uid`", model.getTitle());
		values.put("`create_time`", model.getCreateTime());
		values.put("`send_state`", model.getStatus());
		// A null content becomes SQL NULL without calling the converter; the converter only sees
		// non-null values here.
		values.put("`draft_composer`", model.getContent() != null ? (String) converter.getDBValue(model.getContent()) : null);
	}

	@Override
	public void bindToContentValues(ContentValues values, TweetDraft model) {
		bindIdToContentValues(values, model);
	}

	@Override
	public void bindToStatement(DatabaseStatement statement, TweetDraft model) {
		bindAllArgs(statement, model);
	}

	@Override
	public void bindToInsertStatement(DatabaseStatement statement, TweetDraft model, int id) {
		bindInsertArgs(statement, model, id);
	}

	public final void bindUpdateArgs(DatabaseStatement statement, TweetDraft model) {
		statement.bindLong(1, model.getId());
		statement.bindStringOrNull(2, model.getTitle());
		statement.bindLong(3, model.getCreateTime());
		statement.bindLong(4, model.getStatus());
		// Same null handling as bindNonIdValues, so a missing content is bound as NULL.
		statement.bindStringOrNull(5, model.getContent() != null ? converter.getDBValue(model.getContent()) : null);
		// the primary key again, for the WHERE clause
		statement.bindLong(6, model.getId());
	}

	public final void bindAllArgs(DatabaseStatement statement, TweetDraft model) {
		statement.bindLong(1, model.getId());
		// Passing 1 as start shifts the four non-id columns to indices 2 to 5, after the id at
		// index 1.
		bindInsertArgs(statement, model, 1);
	}

	public final void bindInsertArgs(DatabaseStatement statement, TweetDraft model, int start) {
		// Indices are offsets from start: start 0 gives 1 to 4, and start 1 gives 2 to 5.
		statement.bindStringOrNull(start + 1, model.getTitle());
		statement.bindLong(start + 2, model.getCreateTime());
		statement.bindLong(start + 3, model.getStatus());
		statement.bindStringOrNull(start + 4, model.getContent() != null ? converter.getDBValue(model.getContent()) : null);
	}

	@Override
	public void bindToUpdateStatement(DatabaseStatement statement, TweetDraft model) {
		bindUpdateArgs(statement, model);
	}

	public final void bindDeleteArgs(DatabaseStatement statement, TweetDraft model) {
		statement.bindLong(1, model.getId());
	}

	@Override
	public void bindToDeleteStatement(DatabaseStatement statement, TweetDraft model) {
		bindDeleteArgs(statement, model);
	}

	@Override
	public void loadFromCursor(FlowCursor cursor, TweetDraft model) {
		readFromCursor(cursor, model);
	}

	public final void readFromCursor(FlowCursor cursor, TweetDraft model) {
		// id uses the cursor's own default, while create_time and send_state fall back to 0 when
		// absent or NULL.
		model.setId(cursor.getLongOrDefault("id"));
		model.setTitle(cursor.getStringOrDefault("uid"));
		model.setCreateTime(cursor.getLongOrDefault("create_time", 0L));
		model.setStatus(cursor.getIntOrDefault("send_state", 0));
		final int draftComposerColumnIndex = cursor.getColumnIndex("draft_composer");
		// A missing column (index -1, as in a partial projection) and a NULL value are treated
		// alike: both pass null to the converter, which decides what the content becomes.
		if(draftComposerColumnIndex != -1 && !cursor.isNull(draftComposerColumnIndex)) {
			model.setContent(converter.getModelValue(cursor.getString(draftComposerColumnIndex)));
		} else {
			model.setContent(converter.getModelValue(null));
		}
	}

	@Override
	public boolean exists(TweetDraft model, DatabaseWrapper wrapper) {
		// An id of 0 or less counts as never saved and returns false without a query; otherwise it
		// counts rows with that id.
		return model.getId() > 0 ? SQLite.selectCountOf().from(TweetDraft.class).where(getPrimaryCondition(model)).hasData(wrapper) : false;
	}

	@Override
	public TweetDraft newInstance() {
		return createModel();
	}

	public final TweetDraft createModel() {
		return new TweetDraft();
	}
}
