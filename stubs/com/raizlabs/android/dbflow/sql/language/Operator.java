// Stand-in for com.raizlabs.android.dbflow.sql.language.Operator (DBFlow 4.2, not served by a Maven
// registry): a comparison of one column with a value.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    /** The value as an SQL literal. */
    public static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof java.util.Collection) {
            StringBuilder list = new StringBuilder("(");
            for (Object item : (java.util.Collection<?>) value) {
                if (list.length() > 1) {
                    list.append(',');
                }
                list.append(literal(item));
            }
            return list.append(')').toString();
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    public String columnName() {
        return column;
    }

    public Object value() {
        return value;
    }

    @Override
    public String getQuery() {
        if (value == null && ("=".equals(operation) || "!=".equals(operation))) {
            return column + ("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        }
        return column + operation + literal(value);
    }
}
