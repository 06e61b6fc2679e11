// Stand-in for com.raizlabs.android.dbflow.structure.Model (DBFlow 4.2, not served by a Maven
// registry).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Model {
    boolean save();

    boolean save(DatabaseWrapper wrapper);

    boolean delete();

    boolean update();

    long insert();

    boolean exists();
}
