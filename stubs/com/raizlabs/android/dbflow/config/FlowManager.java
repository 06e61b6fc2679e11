// Stand-in for com.raizlabs.android.dbflow.config.FlowManager (DBFlow 4.2, not served by a Maven
// registry): holds the registered holders and finds a model's adapter and database. Init may run
// more than once; each call adds its holders.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public final class FlowManager {
    private static FlowConfig config;
    private static final List<DatabaseHolder> holders = new ArrayList<>();
    private static final List<Class<?>> loadedHolders = new ArrayList<>();

    private FlowManager() {
    }

    /** The app module's generated holder, which DBFlow's init always loads when it is there. */
    private static final String DEFAULT_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        List<Class<? extends DatabaseHolder>> toLoad = new ArrayList<>(flowConfig.getDatabaseHolders());
        try {
            toLoad.add(0, Class.forName(DEFAULT_HOLDER).asSubclass(DatabaseHolder.class));
        } catch (ClassNotFoundException e) {
            // no app module holder in this build
        }
        for (Class<? extends DatabaseHolder> holderClass : toLoad) {
            if (loadedHolders.contains(holderClass)) {
                continue;
            }
            try {
                holders.add(holderClass.getDeclaredConstructor().newInstance());
                loadedHolders.add(holderClass);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load database holder " + holderClass.getName(), e);
            }
        }
    }

    public static FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config;
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Model " + table.getName() + " is not registered with a database");
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabase(databaseClass);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Database " + databaseClass.getName() + " is not registered");
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
