/*
 * Part of the DBFlow 4 stand-in (DBFlow is not served by a Maven registry): makes the Operator
 * objects of Property, whose constructor DBFlow keeps inside this package.
 */
package com.raizlabs.android.dbflow.sql.language;

public final class OperatorFactory {
    private OperatorFactory() {
    }

    public static <T> Operator<T> make(String column, String operation, Object value) {
        return new Operator<>(column, operation, value, true);
    }

    public static <T> Operator<T> make(String column, String operation) {
        return new Operator<>(column, operation, null, false);
    }
}
