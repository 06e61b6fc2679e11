// Stand-in for com.raizlabs.android.dbflow.sql.language.property.IProperty (DBFlow 4.2, not served
// by a Maven registry): a column, or an expression such as COUNT(*), that a query selects.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column or expression as SQL. */
    String getQuery();
}
