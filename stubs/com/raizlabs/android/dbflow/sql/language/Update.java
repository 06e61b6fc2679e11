// Stand-in for com.raizlabs.android.dbflow.sql.language.Update (DBFlow 4.2, not served by a Maven
// registry).
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... assignments) {
        return new Set<>(table, assignments);
    }
}
