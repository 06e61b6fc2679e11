// Stand-in for com.raizlabs.android.dbflow.sql.language.Set (DBFlow 4.2, not served by a Maven
// registry): the assignments of an UPDATE, written as column=value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Set<T> {
    private final Class<T> table;
    private final SQLOperator[] assignments;

    Set(Class<T> table, SQLOperator[] assignments) {
        this.table = table;
        this.assignments = assignments;
    }

    Class<T> getTable() {
        return table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public void execute() {
        where().execute();
    }

    String getQuery() {
        StringBuilder sb = new StringBuilder("UPDATE ").append(FlowManager.getTableName(table)).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            SQLOperator a = assignments[i];
            sb.append(i > 0 ? "," : "");
            if (a instanceof Operator) {
                Operator<?> op = (Operator<?>) a;
                sb.append(op.columnName()).append('=').append(Operator.literal(op.value()));
            } else {
                sb.append(a.getQuery());
            }
        }
        return sb.toString();
    }
}
