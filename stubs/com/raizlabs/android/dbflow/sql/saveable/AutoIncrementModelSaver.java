// Stand-in for com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver (DBFlow 4.2, not
// served by a Maven registry): inserts without the id column, then stores the new row id in the
// model (the base saver already does both through the adapter).
package com.raizlabs.android.dbflow.sql.saveable;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
}
