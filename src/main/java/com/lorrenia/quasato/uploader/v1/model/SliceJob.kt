/*
 * Stores one slice of an upload as a DBFlow row tied to its parent upload job through the
 * upload_job_id column. The companion fetches or deletes every slice of a given job. Each slice
 * carries a state code, the byte range it covers, a priority and the server upload ID. Once
 * isDelete is set, save stops writing, and slices sort by their database id.
 */
package com.lorrenia.quasato.uploader.v1.model

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ConflictAction
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.lorrenia.quasato.uploader.db.UploadJobProperties
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.kotlinextensions.eq
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.lorrenia.quasato.uploader.v1.UploadEventHub
import com.lorrenia.quasato.uploader.v1.exception.UploadException

/**
 * 切片任务
 */
@Table(
        name = SliceJob.TABLE_NAME,
        database = UploadJobProperties::class,
        insertConflict = ConflictAction.REPLACE,
        updateConflict = ConflictAction.REPLACE,
)
class SliceJob : BaseModel(), Comparable<SliceJob> {

    companion object {
        const val TABLE_NAME = "slice_job"
        const val UPLOAD_JOB_ID = "upload_job_id"

        /**
         * 未初始化
         */
        const val STATE_INIT = 0

        /**
         * 上传中
         */
        const val STATE_UPLOADING = 1

        /**
         * 等待执行
         */
        const val STATE_WAITING = 3

        /**
         * 完成
         */
        const val STATE_COMPLETE = 4

        /**
         * 失败
         */
        const val STATE_FAIL = 5

        /**
         * 已删除
         */
        const val STATE_DELETE = 6

        /**
         * Runs the delete through the supplied DatabaseWrapper instead of the default database
         * handle, so it happens on whatever connection the caller passes in.
         */
        fun deleteByUploadJobID(uploadJobID: Long, databaseWrapper: DatabaseWrapper) {
            (delete(SliceJob::class) where (SliceJob_Table.upload_job_id eq uploadJobID))
                    .execute(databaseWrapper)
        }

        /**
         * Returns all slices of one upload job in whatever order the query yields. A job ID with
         * no rows gives an empty list.
         */
        fun getByUploadJobID(uploadJobID: Long): List<SliceJob> {
            return (select from SliceJob::class where (SliceJob_Table.upload_job_id eq uploadJobID))
                    .queryList()
        }
    }

    /**
     * 数据库主键
     */
    @PrimaryKey(autoincrement = true)
    @Column(name = "id")
    var id: Long = 0


    /**
     * 关联的上传任务ID
     */
    @Column(name = UPLOAD_JOB_ID)
    var uploadJobID: Long = 0

    /**
     * Only read by save; once true, the slice is never written again.
     */
    var isDelete: Boolean = false

    var error: UploadException? = null

    /**
     * Starts at STATE_INIT and holds one of the STATE_ codes above.
     */
    var state: Int = STATE_INIT

    var filePath: String = ""

    var targetPath: String = ""

    /**
     * 由文件路径和目标路径生成的签名，为空时取 "null"
     */
    val fileSig: String by lazy {
        // Evaluated once, on first access. Changing filePath or targetPath afterwards leaves the
        // cached signature as it was.
        UploadEventHub.digest(filePath, targetPath) ?: "null"
    }

    /**
     * 上传ID
     */
    @Column(name = "upload_id")
    var uploadID: String? = null

    /**
     * 本次任务的偏移量
     */
    @Column(name = "offset")
    var offsetPosition: Long = 0

    /**
     * 本次要传输的长度
     */
    @Column
    var length: Long = 0

    /**
     * 优先级
     */
    @JvmField
    @Column
    var priority: Int = 0

    /**
     * 保存到数据库
     */
    override fun save(): Boolean {
        // A slice flagged as deleted returns false without touching the table, so a save after
        // deleteByUploadJobID does not insert the row back.
        return if (isDelete) {
            false
        } else {
            super.save()
        }
    }

    /**
     * Orders slices by ascending id. For example, id 3 against id 7 gives -4, so slice 3 sorts
     * first.
     */
    override fun compareTo(other: SliceJob): Int {
        return (id - other.id).toInt()
    }
}
