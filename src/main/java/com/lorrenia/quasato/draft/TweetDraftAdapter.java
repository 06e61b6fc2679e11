package com.lorrenia.quasato.draft;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.structure.f_2;
import com.raizlabs.android.dbflow.structure.k.g_2;
import com.raizlabs.android.dbflow.structure.k.i_2;
import com.raizlabs.android.dbflow.structure.k.j_2;

import g.h.a.a.c.h_2;
import g.h.a.a.g.f.n_2;
import g.h.a.a.g.f.q;

/**
 * Table adapter for {@code tweet_draft}.
 */
public final class TweetDraftAdapter extends f_2<TweetDraft> {
	/**
	 * Table adapter for TweetDraft. The column order here, in the SQL strings and in the bind
	 * indexes must all stay in step.
	 */
	public static final g.h.a.a.g.f.w.b<Long> idColumn = new g.h.a.a.g.f.w.b(TweetDraft.class, "id");

	public static final g.h.a.a.g.f.w.b<String> uidColumn = new g.h.a.a.g.f.w.b(TweetDraft.class, "uid");

	public static final g.h.a.a.g.f.w.b<Long> createTimeColumn = new g.h.a.a.g.f.w.b(TweetDraft.class, "create_time");

	public static final g.h.a.a.g.f.w.b<Integer> sendStateColumn = new g.h.a.a.g.f.w.b(TweetDraft.class, "send_state");

	/**
	 * draft_composer is stored as TEXT through the converter. The lookup resolves this adapter
	 * from FlowManager to reach its converter instance.
	 */
	public static final g.h.a.a.g.f.w.c<String, TweetDraft.TweetDraftContent> draftComposerColumn = new g.h.a.a.g.f.w.c<>(TweetDraft.class, "draft_composer", true,
			new g.h.a.a.g.f.w.c.a() {
				@Override
				public h_2 a(Class<?> databaseDefinition) {
					return ((TweetDraftAdapter)FlowManager.f(databaseDefinition)).converter;
				}
			});

	/**
	 * Same order as the columns in the SQL statements below.
	 */
	public static final g.h.a.a.g.f.w.a[] allColumnProperties = new g.h.a.a.g.f.w.a[] {
			idColumn,
			uidColumn,
			createTimeColumn,
			sendStateColumn,
			draftComposerColumn
	} ;

	private final TweetDraft.ContentConverter converter = new TweetDraft.ContentConverter();

	@Override
	public final g.h.a.a.g.f.w.a[] getAllColumnProperties() {
		return allColumnProperties;
	}

	@Override
	public final g.h.a.a.g.f.w.b getProperty(String columnName) {
		// Names are matched in backtick-quoted form. Any other name throws.
		switch (g.h.a.a.g.c.m(columnName)) {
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
		// Includes id, so it has five placeholders; bindAllArgs fills them.
		return "INSERT INTO `tweet_draft`(`id`,`uid`,`create_time`,`send_state`,`draft_composer`) VALUES (?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Six placeholders. bindUpdateArgs binds id both at 1 and at 6.
		return "UPDATE `tweet_draft` SET `id`=?,`uid`=?,`create_time`=?,`send_state`=?,`draft_composer`=? WHERE `id`=?";
	}

	@Override
	public final String getInsertStatementQuery() {
		// Leaves out id so that AUTOINCREMENT assigns it. bindInsertArgs with start 0 fills
		// indexes 1–4.
		return "INSERT INTO `tweet_draft`(`uid`,`create_time`,`send_state`,`draft_composer`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `tweet_draft` WHERE `id`=?";
	}

	@Override
	public final String getCreationQuery() {
		// Column types must match the bind calls: id, create_time and send_state are bound as
		// longs, and uid and draft_composer as strings.
		return "CREATE TABLE IF NOT EXISTS `tweet_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `create_time` INTEGER, `send_state` INTEGER, `draft_composer` TEXT)";
	}

	public TweetDraftAdapter(d databaseHolder) {
		super(databaseHolder);
	}

	@Override
	public void updateAutoIncrement(TweetDraft model, Number id) {
		// Writes the generated row id back onto the model, narrowed with longValue().
		setIdFromNumber(model, id);
	}

	public final void setIdFromNumber(TweetDraft model, Number id) {
		model.setId(id.longValue());
	}

	public final Number getIdNumber(TweetDraft model) {
		return model.getId();
	}

	@Override
	public final g.h.a.a.g.i.c<TweetDraft> createSingleModelSaver() {
		return new g.h.a.a.g.i.a<TweetDraft>();
	}

	@Override
	public n_2 getPrimaryConditionClause(TweetDraft model) {
		return getPrimaryCondition(model);
	}

	public final n_2 getPrimaryCondition(TweetDraft model) {
		n_2 clause = n_2.Q();
		// The only condition is the primary key, so update, delete and exists all target a single
		// row by id.
		clause.O(idColumn.c(model.getId()));
		return clause;
	}

	@Override
	public void bindToInsertValues(ContentValues values, TweetDraft model) {
		bindNonIdValues(values, model);
	}

	public final void bindIdToContentValues(ContentValues values, TweetDraft model) {
		values.put("`id`", model.getId());
		bindNonIdValues(values, model);
	}

	public final void bindNonIdValues(ContentValues values, TweetDraft model) {
		// The uid column holds the title; readFromCursor reads it back into setTitle the same way.
		values.put("`uid`", model.getTitle());
		values.put("`create_time`", model.getCreateTime());
		values.put("`send_state`", model.getStatus());
		// Null content is stored as SQL NULL without calling the converter.
		values.put("`draft_composer`", model.getContent() != null ? converter.convertToDb(model.getContent()) : null);
	}

	@Override
	public void bindToContentValues(ContentValues values, TweetDraft model) {
		bindIdToContentValues(values, model);
	}

	@Override
	public void bindToStatement(g_2 statement, TweetDraft model) {
		bindAllArgs(statement, model);
	}

	@Override
	public void bindToInsertStatement(g_2 statement, TweetDraft model, int id) {
		bindInsertArgs(statement, model, id);
	}

	public final void bindUpdateArgs(g_2 statement, TweetDraft model) {
		statement.bindLong(1, model.getId());
		statement.b(2, model.getTitle());
		statement.bindLong(3, model.getCreateTime());
		statement.bindLong(4, model.getStatus());
		statement.b(5, model.getContent() != null ? converter.convertToDb(model.getContent()) : null);
		// the primary key again, for the WHERE clause
		statement.bindLong(6, model.getId());
	}

	public final void bindAllArgs(g_2 statement, TweetDraft model) {
		statement.bindLong(1, model.getId());
		// With start 1 the remaining fields go to indexes 2–5, after id at 1.
		bindInsertArgs(statement, model, 1);
	}

	/**
	 * start is the index just before the first argument. start 0 binds 1–4, and start 1 binds 2–5.
	 */
	public final void bindInsertArgs(g_2 statement, TweetDraft model, int start) {
		statement.b(start + 1, model.getTitle());
		statement.bindLong(start + 2, model.getCreateTime());
		statement.bindLong(start + 3, model.getStatus());
		statement.b(start + 4, model.getContent() != null ? converter.convertToDb(model.getContent()) : null);
	}

	@Override
	public void bindToUpdateStatement(g_2 statement, TweetDraft model) {
		bindUpdateArgs(statement, model);
	}

	public final void bindDeleteArgs(g_2 statement, TweetDraft model) {
		statement.bindLong(1, model.getId());
	}

	@Override
	public void bindToDeleteStatement(g_2 statement, TweetDraft model) {
		bindDeleteArgs(statement, model);
	}

	@Override
	public void loadFromCursor(j_2 cursor, TweetDraft model) {
		readFromCursor(cursor, model);
	}

	public final void readFromCursor(j_2 cursor, TweetDraft model) {
		model.setId(cursor.k("id"));
		model.setTitle(cursor.r("uid"));
		model.setCreateTime(cursor.l("create_time", 0L));
		model.setStatus(cursor.f("send_state", 0));
		// The index is -1 when the column is missing from the cursor. Both a missing column and
		// SQL NULL hand null to the converter, which decides what empty content becomes.
		final int draftComposerColumnIndex = cursor.getColumnIndex("draft_composer");
		if(draftComposerColumnIndex != -1 && !cursor.isNull(draftComposerColumnIndex)) {
			model.setContent(converter.convertFromDb(cursor.getString(draftComposerColumnIndex)));
		} else {
			model.setContent(converter.convertFromDb(null));
		}
	}

	@Override
	public boolean exists(TweetDraft model, i_2 wrapper) {
		// An id of 0 or less counts as unsaved and is never queried. Otherwise the row is looked
		// up by primary key.
		return model.getId() > 0 ? q.d().b(TweetDraft.class).w(getPrimaryCondition(model)).g(wrapper) : false;
	}

	@Override
	public TweetDraft newInstance() {
		return createModel();
	}

	public final TweetDraft createModel() {
		return new TweetDraft();
	}
}
