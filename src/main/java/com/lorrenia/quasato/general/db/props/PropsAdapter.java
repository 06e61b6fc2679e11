/*
 * DBFlow ModelAdapter that maps PropsDbModel objects to rows of the `props` table. The static
 * block builds one column property per column, in table column order. The constructor fetches the
 * Boolean converter, which turns isPkgDownloaded into an INTEGER and back. The bind methods fill
 * ContentValues or statement placeholders in the exact positions of the SQL strings returned
 * below, and loadFieldsFromCursor reads a row back into a model. id is an autoincrement key: plain
 * inserts leave it out, and the saver from createSingleModelSaver stores the generated key through
 * updateAutoIncrement.
 */
package com.lorrenia.quasato.general.db.props;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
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
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class PropsAdapter extends ModelAdapter {

    /**
     * Per-instance converter. The static isPkgDownloaded property can only reach it through the
     * adapter instance registered with FlowManager.
     */
    private final BooleanConverter booleanConverter;

    public static final Property<Long> idProperty;

    public static final Property<Long> propsIdProperty;

    public static final Property<String> nameProperty;

    public static final Property<String> iconUrlProperty;

    public static final Property<String> pkgUrlProperty;

    public static final Property<String> pkgLocalUrlProperty;

    public static final TypeConvertedProperty<Integer, Boolean> isPkgDownloadedProperty;

    public static final Property<Long> updateTimeProperty;

    /**
     * Order matches the column order of getCreationQuery and getCompiledStatementQuery: id first,
     * updateTime last.
     */
    public static final IProperty[] allColumnProperties;

    static {
        AppMethodBeat.i(80501);
        idProperty = new Property<Long>(PropsDbModel.class, "id");
        propsIdProperty = new Property<Long>(PropsDbModel.class, "propsId");
        nameProperty = new Property<String>(PropsDbModel.class, "name");
        iconUrlProperty = new Property<String>(PropsDbModel.class, "iconUrl");
        pkgUrlProperty = new Property<String>(PropsDbModel.class, "pkgUrl");
        pkgLocalUrlProperty = new Property<String>(PropsDbModel.class, "pkgLocalUrl");
        isPkgDownloadedProperty = new TypeConvertedProperty<Integer, Boolean>(PropsDbModel.class, "isPkgDownloaded",
                true, new TypeConvertedProperty.TypeConverterGetter() {
                    // resolves the boolean converter held by the registered adapter
                    @Override
                    public TypeConverter getTypeConverter(Class<?> modelClass) {
                        AppMethodBeat.i(80433);
                        BooleanConverter converter = ((PropsAdapter) FlowManager.getModelAdapter(modelClass)).booleanConverter;
                        AppMethodBeat.o(80433);
                        return converter;
                    }
                });
        updateTimeProperty = new Property<Long>(PropsDbModel.class, "updateTime");
        allColumnProperties = new IProperty[8];
        allColumnProperties[0] = idProperty;
        allColumnProperties[1] = propsIdProperty;
        allColumnProperties[2] = nameProperty;
        allColumnProperties[3] = iconUrlProperty;
        allColumnProperties[4] = pkgUrlProperty;
        allColumnProperties[5] = pkgLocalUrlProperty;
        allColumnProperties[6] = isPkgDownloadedProperty;
        allColumnProperties[7] = updateTimeProperty;
        AppMethodBeat.o(80501);
    }

    public PropsAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        AppMethodBeat.i(80435);
        // The holder's converter for Boolean is cast to BooleanConverter. Every bind and load of
        // isPkgDownloaded depends on this field being set here.
        this.booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
        AppMethodBeat.o(80435);
    }

    /**
     * Includes id, unlike putNonIdValues, which insert paths use so that the database assigns the
     * key.
     */
    public final void bindAllToContentValues(ContentValues values, PropsDbModel model) {
        AppMethodBeat.i(80452);
        values.put("`id`", Long.valueOf(model.getId() ));
        putNonIdValues(values, model);
        AppMethodBeat.o(80452);
    }

    /**
     * Each Object-typed override below casts to PropsDbModel and forwards to a typed method, so
     * any other model type throws ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        AppMethodBeat.i(80482);
        bindAllToContentValues(values, (PropsDbModel) model);
        AppMethodBeat.o(80482);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        AppMethodBeat.i(80484);
        bindIdToDeleteStatement(statement, (PropsDbModel) model);
        AppMethodBeat.o(80484);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int i) {
        AppMethodBeat.i(80488);
        bindInsertValuesAt(statement, (PropsDbModel) model, i);
        AppMethodBeat.o(80488);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        AppMethodBeat.i(80486);
        putNonIdValues(values, (PropsDbModel) model);
        AppMethodBeat.o(80486);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        AppMethodBeat.i(80480);
        bindAllToStatement(statement, (PropsDbModel) model);
        AppMethodBeat.o(80480);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        AppMethodBeat.i(80485);
        bindUpdateStatement(statement, (PropsDbModel) model);
        AppMethodBeat.o(80485);
    }

    /**
     * Fills the single placeholder of getDeleteStatementQuery.
     */
    public final void bindIdToDeleteStatement(DatabaseStatement statement, PropsDbModel model) {
        AppMethodBeat.i(80461);
        statement.bindLong(1, model.getId() );
        AppMethodBeat.o(80461);
    }

    @Override
    public final ModelSaver<PropsDbModel> createSingleModelSaver() {
        AppMethodBeat.i(80448);
        AutoIncrementModelSaver<PropsDbModel> saver = new AutoIncrementModelSaver<PropsDbModel>();
        AppMethodBeat.o(80448);
        return saver;
    }

    /**
     * Offset i shifts the seven non-id values to placeholders i+1..i+7. Example: with i = 0 they
     * fill 1..7 of getInsertStatementQuery. bindAllToStatement passes 1, so they fill 2..8 after
     * id at 1 in getCompiledStatementQuery.
     */
    public final void bindInsertValuesAt(DatabaseStatement statement, PropsDbModel model, int i) {
        AppMethodBeat.i(80456);
        statement.bindLong(i + 1, model.getPropsId() );
        statement.bindStringOrNull(i + 2, model.getName());
        statement.bindStringOrNull(i + 3, model.getIconUrl());
        statement.bindStringOrNull(i + 4, model.getPkgUrl());
        statement.bindStringOrNull(i + 5, model.getPkgLocalUrl());
        // The converter is called only for a non-null value; a null flag is bound as SQL NULL.
        statement.bindNumberOrNull(i + 6, model.isPkgDownloaded() != null ? this.booleanConverter.getDBValue(model.isPkgDownloaded()) : null);
        statement.bindNumberOrNull(i + 7, model.getUpdateTime() );
        AppMethodBeat.o(80456);
    }

    public final void putNonIdValues(ContentValues values, PropsDbModel model) {
        AppMethodBeat.i(80450);
        // Keys are backtick-quoted column names, matching the quoting used in the SQL strings.
        values.put("`propsId`", Long.valueOf(model.getPropsId() ));
        values.put("`name`", model.getName());
        values.put("`iconUrl`", model.getIconUrl());
        values.put("`pkgUrl`", model.getPkgUrl());
        values.put("`pkgLocalUrl`", model.getPkgLocalUrl());
        // As in bindInsertValuesAt, a null flag is stored as null without going through the
        // converter.
        values.put("`isPkgDownloaded`", model.isPkgDownloaded() != null ? this.booleanConverter.getDBValue(model.isPkgDownloaded()) : null);
        values.put("`updateTime`", model.getUpdateTime());
        AppMethodBeat.o(80450);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        AppMethodBeat.i(80494);
        boolean exists = checkExists((PropsDbModel) model, wrapper);
        AppMethodBeat.o(80494);
        return exists;
    }

    public final void bindAllToStatement(DatabaseStatement statement, PropsDbModel model) {
        AppMethodBeat.i(80457);
        statement.bindLong(1, model.getId() );
        // Passing 1 makes bindInsertValuesAt start at placeholder 2, because placeholder 1 already
        // holds id.
        bindInsertValuesAt(statement, model, 1);
        AppMethodBeat.o(80457);
    }

    public final void bindUpdateStatement(DatabaseStatement statement, PropsDbModel model) {
        AppMethodBeat.i(80459);
        // Placeholders 1-8 set every column, including id itself, and placeholder 9 is the WHERE
        // id. Both come from the same getId, so an update keeps the row's key unchanged.
        statement.bindLong(1, model.getId() );
        statement.bindLong(2, model.getPropsId() );
        statement.bindStringOrNull(3, model.getName());
        statement.bindStringOrNull(4, model.getIconUrl());
        statement.bindStringOrNull(5, model.getPkgUrl());
        statement.bindStringOrNull(6, model.getPkgLocalUrl());
        statement.bindNumberOrNull(7, model.isPkgDownloaded() != null ? this.booleanConverter.getDBValue(model.isPkgDownloaded()) : null);
        statement.bindNumberOrNull(8, model.getUpdateTime() );
        statement.bindLong(9, model.getId() );
        AppMethodBeat.o(80459);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, so any change made by a caller is seen by every
        // caller.
        return allColumnProperties;
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        AppMethodBeat.i(80474);
        Number id = getIdAsNumber((PropsDbModel) model);
        AppMethodBeat.o(80474);
        return id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted here, while getTableName and the SQL strings use backtick quoting.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id and pairs with bindAllToStatement, which binds eight values in this order.
        return "INSERT INTO `props`(`id`,`propsId`,`name`,`iconUrl`,`pkgUrl`,`pkgLocalUrl`,`isPkgDownloaded`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT primary key, with isPkgDownloaded stored as INTEGER through the Boolean
        // converter.
        return "CREATE TABLE IF NOT EXISTS `props`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `propsId` INTEGER, `name` TEXT, `iconUrl` TEXT, `pkgUrl` TEXT, `pkgLocalUrl` TEXT, `isPkgDownloaded` INTEGER, `updateTime` INTEGER)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `props` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite generates it. Pairs with bindToInsertStatement and
        // bindToInsertValues.
        return "INSERT INTO `props`(`propsId`,`name`,`iconUrl`,`pkgUrl`,`pkgLocalUrl`,`isPkgDownloaded`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final Class<PropsDbModel> getModelClass() {
        return PropsDbModel.class;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        AppMethodBeat.i(80492);
        OperatorGroup clause = buildPrimaryConditionClause((PropsDbModel) model);
        AppMethodBeat.o(80492);
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        AppMethodBeat.i(80443);
        // quoteIfNeeded adds backticks only when they are missing, so both "name" and "`name`"
        // reach the same case.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {

            case "`isPkgDownloaded`": {
                TypeConvertedProperty<Integer, Boolean> property = PropsAdapter.isPkgDownloadedProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`iconUrl`": {
                Property<String> property = PropsAdapter.iconUrlProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`name`": {
                Property<String> property = PropsAdapter.nameProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`propsId`": {
                Property<Long> property = PropsAdapter.propsIdProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`id`": {
                Property<Long> property = PropsAdapter.idProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`pkgLocalUrl`": {
                Property<String> property = PropsAdapter.pkgLocalUrlProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`pkgUrl`": {
                Property<String> property = PropsAdapter.pkgUrlProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            case "`updateTime`": {
                Property<Long> property = PropsAdapter.updateTimeProperty;
                AppMethodBeat.o(80443);
                return property;
            }

            default:
                break;
        }

        // Any column not in `props` falls through to here. The trace exit is recorded before
        // throwing so that it pairs with the entry at the top.
        IllegalArgumentException exception = new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        AppMethodBeat.o(80443);
        throw exception;
    }

    @Override
    public final String getTableName() {
        return "`props`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `props` SET `id`=?,`propsId`=?,`name`=?,`iconUrl`=?,`pkgUrl`=?,`pkgLocalUrl`=?,`isPkgDownloaded`=?,`updateTime`=? WHERE `id`=?";
    }

    /**
     * An id of 0 or less short-circuits to false without a query. Example: a new model with id 0
     * returns false right away, while id 5 runs a COUNT on `props` filtered by id = 5.
     */
    public final boolean checkExists(PropsDbModel model, DatabaseWrapper wrapper) {
        boolean flag = false;
        AppMethodBeat.i(80471);
        if (model.getId() > 0L && SQLite.selectCountOf().from(PropsDbModel.class).where(buildPrimaryConditionClause(model)).hasData(wrapper)) {
            flag = true;
        }
        AppMethodBeat.o(80471);
        return flag;
    }

    public final Number getIdAsNumber(PropsDbModel model) {
        AppMethodBeat.i(80446);
        Long id = Long.valueOf(model.getId() );
        AppMethodBeat.o(80446);
        return id;
    }

    /**
     * The primary key is only id, so the clause holds one equality. checkExists and
     * getPrimaryConditionClause both build on it.
     */
    public final OperatorGroup buildPrimaryConditionClause(PropsDbModel model) {
        AppMethodBeat.i(80473);
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.getId()));
        AppMethodBeat.o(80473);
        return clause;
    }

    /**
     * The OrDefault getters return a fallback value instead of failing when a column is absent or
     * NULL, so a partial projection still loads.
     */
    public final void loadFieldsFromCursor(FlowCursor cursor, PropsDbModel model) {
        AppMethodBeat.i(80468);
        model.setId(cursor.getLongOrDefault("id"));
        model.setPropsId(cursor.getLongOrDefault("propsId"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
        model.setPkgUrl(cursor.getStringOrDefault("pkgUrl"));
        model.setPkgLocalUrl(cursor.getStringOrDefault("pkgLocalUrl"));
        // Index -1 means the column is not in the cursor. Both that case and SQL NULL pass null to
        // the converter instead of reading an int.
        int columnIdx = cursor.getColumnIndex("isPkgDownloaded");
        if (columnIdx != -1 && !cursor.isNull(columnIdx) ) {
            model.setPkgDownloaded(this.booleanConverter.getModelValue(cursor.getInt(columnIdx)));
        } else {
            model.setPkgDownloaded(this.booleanConverter.getModelValue(null));
        }
        // The explicit null default keeps a missing updateTime as null rather than a numeric
        // fallback.
        model.setUpdateTime(cursor.getLongOrDefault("updateTime", null));
        AppMethodBeat.o(80468);
    }

    public final PropsDbModel createModel() {
        AppMethodBeat.i(80437);
        PropsDbModel model = new PropsDbModel();
        AppMethodBeat.o(80437);
        return model;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        AppMethodBeat.i(80497);
        loadFieldsFromCursor(cursor, (PropsDbModel) model);
        AppMethodBeat.o(80497);
    }

    /**
     * Narrows the generated key to a long before storing it on the model.
     */
    public final void setIdFromNumber(PropsDbModel model, Number id) {
        AppMethodBeat.i(80444);
        model.setId(id.longValue());
        AppMethodBeat.o(80444);
    }

    /**
     * Used by the framework to get an empty model before loadFromCursor fills it.
     */
    @Override
    public Object newInstance() {
        AppMethodBeat.i(80491);
        PropsDbModel model = createModel();
        AppMethodBeat.o(80491);
        return model;
    }

    /**
     * Receives the key generated by an insert that left out id, so the in-memory model matches its
     * row.
     */
    @Override
    public void updateAutoIncrement(Object model, Number id) {
        AppMethodBeat.i(80478);
        setIdFromNumber((PropsDbModel) model, id);
        AppMethodBeat.o(80478);
    }
}
