// Stand-in for com.raizlabs.android.dbflow.structure.database.transaction.ITransaction (DBFlow 4.2,
// not served by a Maven registry): work run inside one database transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {
    void execute(DatabaseWrapper databaseWrapper);
}
