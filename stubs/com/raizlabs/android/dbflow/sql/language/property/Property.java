// Stand-in for com.raizlabs.android.dbflow.sql.language.property.Property (DBFlow 4.2, not served by
// a Maven registry): a column of a table, and the conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    protected Object toDbValue(Object value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", toDbValue(value));
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(getQuery(), "!=", toDbValue(value));
    }

    public Operator<T> isNot(T value) {
        return notEq(value);
    }

    /** column IN (values...). */
    public Operator<T> in(java.util.Collection<T> values) {
        return new Operator<>(getQuery(), " IN ", values);
    }

    public Operator<T> isNull() {
        return new Operator<>(getQuery(), "=", null);
    }

    /** The column is not NULL. */
    public Operator<T> isNotNull() {
        return new Operator<>(getQuery(), "!=", null);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(getQuery(), ">", toDbValue(value));
    }

    public Operator<T> greaterThanOrEq(T value) {
        return new Operator<>(getQuery(), ">=", toDbValue(value));
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(getQuery(), "<", toDbValue(value));
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(getQuery(), "<=", toDbValue(value));
    }
}
