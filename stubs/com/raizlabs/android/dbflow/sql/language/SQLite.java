// Stand-in for com.raizlabs.android.dbflow.sql.language.SQLite (DBFlow 4.2, not served by a Maven
// registry): entry point of the query builder.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count(properties));
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(null, table);
    }
}
