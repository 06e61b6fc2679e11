// Stand-in for com.raizlabs.android.dbflow.sql.language.Select (DBFlow 4.2, not served by a Maven
// registry).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String getQuery() {
        if (properties == null || properties.length == 0) {
            return "SELECT *";
        }
        StringBuilder sb = new StringBuilder("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            sb.append(i > 0 ? "," : "").append(properties[i].getQuery());
        }
        return sb.toString();
    }
}
