// Stand-in for com.raizlabs.android.dbflow.sql.language.SQLOperator (DBFlow 4.2, not served by a
// Maven registry): one condition of a WHERE or SET clause.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {
    /** The condition as SQL, values written as literals. */
    String getQuery();
}
