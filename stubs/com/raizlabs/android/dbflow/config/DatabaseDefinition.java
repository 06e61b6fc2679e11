// Stand-in for com.raizlabs.android.dbflow.config.DatabaseDefinition (DBFlow 4.2, not served by a
// Maven registry): one SQLite database and the tables in it. Opened on first use; a new file
// creates every table from the adapters' creation queries.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract int getDatabaseVersion();

    public boolean isForeignKeysSupported() {
        return false;
    }

    /** As in DBFlow: the config of the FlowManager.init that loaded this database's holder (init may run once per module). */
    private final DatabaseConfig config = FlowManager.getConfig().getDatabaseConfig(getAssociatedDatabaseClassFile());

    public String getDatabaseName() {
        return config != null && config.getDatabaseName() != null
                ? config.getDatabaseName() : getAssociatedDatabaseClassFile().getSimpleName();
    }

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public List<ModelAdapter> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseFileName(), null,
                    getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    /** Runs the transaction on this database; it is committed when execute returns normally. */
    public void executeTransaction(com.raizlabs.android.dbflow.structure.database.transaction.ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
