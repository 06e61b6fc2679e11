// Stand-in for com.raizlabs.android.dbflow.sql.language.From (DBFlow 4.2, not served by a Maven
// registry): the table of a SELECT, or of a DELETE when there is no select.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class From<T> {
    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    String getQuery() {
        String tableName = FlowManager.getTableName(table);
        return select == null ? "DELETE FROM " + tableName : select.getQuery() + " FROM " + tableName;
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count() {
        return where().count();
    }

    public long longValue() {
        return where().longValue();
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return where().hasData(wrapper);
    }

    public void execute() {
        where().execute();
    }
}
