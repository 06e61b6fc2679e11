package com.lorrenia.quasato.common.upload

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ModelContainer
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * DB Entity
 */

@Table(database = MediaDatabase::class)
@ModelContainer
class SelfUploadEntity : BaseModel() {

    @Column
    var filePath: String = ""

    @Column
    var uploadStatus: Int = 0
    @Column
    var uploadUrl: String? = null

    companion object {
        /**
         * The row whose recording_id (the file path column) equals recordingId, or null.
         */
        @JvmStatic
        fun findByRecordingId(recordingId: String): SelfUploadEntity? {
            // A failed query reads as "no row".
            return try {
                SQLite.select().from(SelfUploadEntity::class.java)
                        .where(SelfUploadEntityAdapter.recordingIdColumn.eq(recordingId))
                        .querySingle()
            } catch (e: Exception) {
                null
            }
        }
    }
}
