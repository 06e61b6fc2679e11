/*
 * Maps one upload job to a row of the upload_job_version2 table through DBFlow, storing the file,
 * its URLs, state and progress; NUploadJobDbUtils reads and updates these rows by id.
 */
package com.lorrenia.quasato.uploader.v2.model

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.lorrenia.quasato.uploader.db.UploadJobProperties
import com.raizlabs.android.dbflow.structure.BaseModel

@Table(database = UploadJobProperties::class, name = NUploadJob.TABLE_NAME)
class NUploadJob : BaseModel() {
    /**
     * 主键
     */
    @PrimaryKey(autoincrement = true)
    @Column(name = "_id")
    var id: Long = 0

    @Column
    var businessType: String = ""

    @Column
    var contentType: String? = null

    @Column
    var recordingId: Long? = null

    @Column
    var path: String = ""

    @Column
    var uploadId: String? = null

    @Column
    var uploadUrl: String = ""

    @Column
    var accessUrl: String = ""
    /**
     * 状态
     */
    @Column
    var uploadType: Int = 1

    @Column
    var state: Int = STATE_INIT

    @Column
    var progress: Int = 0

    /**
     * Set from the wall clock in milliseconds when the object is constructed.
     */
    @Column
    var updateTime: Long = System.currentTimeMillis()
    companion object {
        /**
         * 表名
         */
        const val TABLE_NAME = "upload_job_version2"

        /**
         * 状态定义
         */
        const val STATE_INIT = 0

        // Each state is the previous one plus one: INIT 0, PREPARING 1, UPLOADING 2, SUCCESS 3,
        // FAILED 4, the values stored in state.
        const val STATE_PREPARING = STATE_INIT + 1

        const val STATE_UPLOADING = STATE_PREPARING + 1

        const val STATE_SUCCESS = STATE_UPLOADING + 1

        const val STATE_FAILED = STATE_SUCCESS + 1
    }
}
