// Stand-in for com.raizlabs.android.dbflow.sql.language.OperatorGroup (DBFlow 4.2, not served by a
// Maven registry): conditions joined with AND / OR.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... operators) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator operator : operators) {
            group.and(operator);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator operator) {
        return add(" AND ", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return add(" OR ", operator);
    }

    private OperatorGroup add(String separator, SQLOperator operator) {
        if (operator != null) {
            separators.add(separator);
            conditions.add(operator);
        }
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sb.append(separators.get(i));
            }
            SQLOperator c = conditions.get(i);
            boolean nested = c instanceof OperatorGroup && ((OperatorGroup) c).conditions.size() > 1;
            sb.append(nested ? "(" : "").append(c.getQuery()).append(nested ? ")" : "");
        }
        return sb.toString();
    }
}
