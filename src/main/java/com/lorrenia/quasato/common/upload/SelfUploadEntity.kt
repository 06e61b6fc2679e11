package com.lorrenia.quasato.common.upload

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ModelContainer
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.BaseModel
import com.lorrenia.quasato.uploader.v1.utils.ListUtils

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
         * Filters on recording_id and returns whatever ListUtils.querySingle picks from that
         * query.
         */
        fun findByRecordingId(recordingId: String): SelfUploadEntity {
            return SQLite.select().from(SelfUploadEntity::class.java)
                    .where(SelfUploadEntity_Table.recording_id.eq(recordingId)).let {
                        ListUtils.querySingle(it)
                    }
        }
    }
}
