// Stand-in for com.raizlabs.android.dbflow.annotation.ConflictAction (DBFlow 4.2, not served by a
// Maven registry): the SQLite ON CONFLICT clause of a table's inserts and updates.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
