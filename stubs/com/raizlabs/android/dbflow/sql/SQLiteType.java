// Stand-in for com.raizlabs.android.dbflow.sql.SQLiteType (DBFlow 4.2, not served by a Maven
// registry): SQLite column affinities.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
