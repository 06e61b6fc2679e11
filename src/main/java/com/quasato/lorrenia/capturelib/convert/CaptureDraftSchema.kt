/*
 * DBFlow migration that adds an integer record_mode column to the CaptureDraft table.
 */
package com.quasato.lorrenia.capturelib.convert

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

object CaptureDraftSchema {

    class RecordModeColumn : AlterTableMigration<CaptureDraft>(CaptureDraft::class.java){

        override fun onPreMigrate() {
            // Queued in onPreMigrate so the ALTER TABLE runs as part of the migration.
            addColumn(SQLiteType.INTEGER,"record_mode")
        }


    }
}
