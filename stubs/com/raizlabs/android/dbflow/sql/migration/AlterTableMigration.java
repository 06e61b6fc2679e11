// Stand-in for com.raizlabs.android.dbflow.sql.migration.AlterTableMigration (DBFlow 4.2, not
// served by a Maven registry): collects the ALTER TABLE statements of one table's migration.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /** Subclasses declare their changes here (addColumn). */
    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columnDefinitions.add("`" + columnName + "` " + type.name());
        return this;
    }

    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        for (String definition : columnDefinitions) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + definition);
        }
    }

    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
