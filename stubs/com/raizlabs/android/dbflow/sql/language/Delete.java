/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.Delete of DBFlow 4 (not served by a Maven
 * registry): the DELETE part of a statement.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>(null, this, table);
    }
}
