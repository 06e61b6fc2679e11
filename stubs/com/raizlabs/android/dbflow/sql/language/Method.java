// Stand-in for com.raizlabs.android.dbflow.sql.language.Method (DBFlow 4.2, not served by a Maven
// registry): SQL functions such as COUNT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method count(IProperty... properties) {
        if (properties.length == 0) {
            return new Method("COUNT(*)");
        }
        StringBuilder sb = new StringBuilder("COUNT(");
        for (int i = 0; i < properties.length; i++) {
            sb.append(i > 0 ? "," : "").append(properties[i].getQuery());
        }
        return new Method(sb.append(")").toString());
    }

    @Override
    public String getQuery() {
        return query;
    }
}
