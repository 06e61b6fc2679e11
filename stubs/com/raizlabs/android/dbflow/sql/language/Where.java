// Stand-in for com.raizlabs.android.dbflow.sql.language.Where (DBFlow 4.2, not served by a Maven
// registry): the conditions, order and limit of a query, and its execution.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final Set<T> set;
    private final OperatorGroup group = OperatorGroup.clause();
    private final List<OrderBy> orderBys = new ArrayList<>();
    private final List<com.raizlabs.android.dbflow.sql.language.property.IProperty> groupBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        this.set = null;
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
    }

    Where(Set<T> set, SQLOperator... conditions) {
        this.from = null;
        this.set = set;
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
    }

    private Class<T> table() {
        return from != null ? from.getTable() : set.getTable();
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    /** GROUP BY these columns (added by helper "growth"). */
    public Where<T> groupBy(com.raizlabs.android.dbflow.sql.language.property.IProperty... properties) {
        for (com.raizlabs.android.dbflow.sql.language.property.IProperty p : properties) groupBys.add(p);
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public String getQuery() {
        StringBuilder sb = new StringBuilder(from != null ? from.getQuery() : set.getQuery());
        if (!group.isEmpty()) {
            sb.append(" WHERE ").append(group.getQuery());
        }
        for (int i = 0; i < groupBys.size(); i++) {
            sb.append(i == 0 ? " GROUP BY " : ",").append(groupBys.get(i).getQuery());
        }
        for (int i = 0; i < orderBys.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i).getQuery());
        }
        if (limit >= 0) {
            sb.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sb.append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table());
    }

    public FlowCursor query() {
        return query(database());
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        return wrapper.rawQuery(getQuery(), null);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table());
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query()) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        if (limit < 0) {
            limit = 1;
        }
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first column of the first row as a number, as for a COUNT query. */
    public long longValue() {
        return longValue(database());
    }

    public long longValue(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public long count() {
        return longValue();
    }

    public long count(DatabaseWrapper wrapper) {
        return longValue(wrapper);
    }

    public boolean hasData() {
        return hasData(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return longValue(wrapper) > 0;
    }

    /** Runs an UPDATE or DELETE. */
    public void execute() {
        database().execSQL(getQuery());
    }

    /** Runs an UPDATE or DELETE on the given connection. */
    public void execute(DatabaseWrapper wrapper) {
        wrapper.execSQL(getQuery());
    }
}
