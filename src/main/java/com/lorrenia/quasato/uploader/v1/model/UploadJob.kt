/*
 * Stores one file upload as a DBFlow row, keyed by an auto-increment id and also looked up by its
 * file signature. It holds the overall state code, the server upload ID, the file length and a
 * flag for slice creation in progress. Because of the REPLACE conflict actions, saving with an
 * existing key overwrites that row. The sliceJobs list is filled from outside, and getProgress
 * counts completed slices in it to report a whole percentage.
 */
package com.lorrenia.quasato.uploader.v1.model

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ConflictAction
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.lorrenia.quasato.uploader.db.UploadJobProperties
import com.raizlabs.android.dbflow.kotlinextensions.eq
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.structure.BaseModel
import com.lorrenia.quasato.uploader.v1.exception.UploadException
import com.lorrenia.quasato.uploader.v1.util.querySingleSafe

/**
 * 上传任务
 */
@Table(
        name = UploadJob.TABLE_NAME,
        database = UploadJobProperties::class,
        insertConflict = ConflictAction.REPLACE,
        updateConflict = ConflictAction.REPLACE,
)
class UploadJob() : BaseModel() {
    companion object {
        const val TABLE_NAME = "upload_job"
        const val FILE_SIG = "file_sig"

        /** 初始状态 */
        const val STATE_INIT = 0

        /** 已准备 */
        const val STATE_PREPARED = 6

        /** 上传中 */
        const val STATE_UPLOADING = 1

        /** 切片已完成 */
        const val STATE_SLICE_COMPLETE = 4

        /** 成功 */
        const val STATE_SUCCESS = 5

        /** 任务失败 */
        const val STATE_FAILED = 3

        /**
         * 正在创建切片
         */
        const val STATE_CREATING_SLICE = 10

        /**
         * 需要重新上传
         */
        const val STATE_REUPLOAD = 21

        /**
         * Queries on the file_sig column through querySingleSafe. The nullable result covers a
         * signature that has no stored job.
         */
        fun getByFileSig(sig: String): UploadJob? {
            return (select from UploadJob::class where (UploadJob_Table.file_sig eq sig)).querySingleSafe()
        }

        /**
         * Same lookup as getByFileSig but on the primary key.
         */
        fun getByID(id: Long): UploadJob? {
            return (select from UploadJob::class where (UploadJob_Table.id eq id)).querySingleSafe()
        }
    }

    /**
     * 数据库主键
     */
    @PrimaryKey(autoincrement = true)
    @Column(name = "id")
    var id: Long = 0

    @Column(name = "update_time")
    var updateTime: Long = 0

    /**
     * 任务状态
     */
    @Column(name = "state")
    var state: Int = 0

    /**
     * 文件唯一标识
     */
    @Column(name = "file_sig")
    var fileSig: String = ""

    /**
     * 文件路径
     */
    var filePath: String = ""

    /**
     * 目标路径
     */
    var targetPath: String = ""

    /**
     * 错误
     */
    var error: UploadException? = null

    /**
     * 上传ID
     */
    @Column(name = "upload_id")
    var uploadID: String? = null

    /**
     * 是否正在生成切片
     */
    @Column
    var isCreatingSlice: Boolean = false

    @Column
    var fileLength: Long = 0L

    /**
     * 切片任务，不保存到数据库
     */
    var sliceJobs: MutableList<SliceJob>? = null

    /**
     * Progress is completed slices over all slices, truncated to an int. For example, 3 of 7
     * complete gives 300/7 = 42.86, which becomes 42, and 10 of 10 gives 100.
     */
    fun getProgress(): Int {
        val total = sliceJobs?.size ?: 0
        val done = sliceJobs?.count { it.state == SliceJob.STATE_COMPLETE } ?: 0
        // A null or empty slice list, or one with nothing complete, reports 0 without dividing.
        return if (total == 0 || done == 0)
            0
        else
            (done * 100f / total).toInt()
    }
}
