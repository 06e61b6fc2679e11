/*
 * Holds three DBFlow AlterTableMigration subclasses for the NUploadJob table. Each one adds a
 * single column in onPreMigrate: contentType as TEXT, recordingId as INTEGER and accessUrl as
 * TEXT. The private constructor keeps the outer class as a pure namespace, and DatabaseInitializer
 * also uses the class as the key passed to DatabaseConfig.builder.
 */
package com.lorrenia.quasato.uploader.db

import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class UploadJobProperties private constructor() {

    class ContentTypeProperty : AlterTableMigration<NUploadJob>(NUploadJob::class.java) {
        override fun onPreMigrate() {
            // column "contentType", type TEXT
            addColumn(SQLiteType.TEXT, "contentType")
        }
    }

    class RecordingIdProperty : AlterTableMigration<NUploadJob>(NUploadJob::class.java) {
        override fun onPreMigrate() {
            // column "recordingId", type INTEGER
            addColumn(SQLiteType.INTEGER, "recordingId")
        }
    }

    class AccessUrlProperty : AlterTableMigration<NUploadJob>(NUploadJob::class.java) {
        override fun onPreMigrate() {
            // column "accessUrl", type TEXT
            addColumn(SQLiteType.TEXT, "accessUrl")
        }
    }
}
