/*
 * Reads and updates NUploadJob rows by their primary key through DBFlow queries. Single-id lookups
 * go through getUploadJobByID, so a missing row gives null; list lookups return null unless one
 * URL is found per id, and an access URL is preferred over the upload URL whenever it is not
 * blank.
 */
package com.lorrenia.quasato.uploader.v2.model

import com.lorrenia.quasato.uploader.task.query.querySingleSafe
import com.lorrenia.quasato.uploader.task.query.queryListSafe
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.raizlabs.android.dbflow.sql.language.SQLite

object NUploadJobDbUtils {

    fun getUploadJobUrlById(id: Long): String? {
        return getUploadJobByID(id)?.uploadUrl
    }

    fun getJobAccessUrlById(id: Long): String? {
        val job = getUploadJobByID(id)
        // isNullOrBlank is also true for a missing job, which then yields null via job?.uploadUrl.
        return if (job?.accessUrl.isNullOrBlank()) {
            job?.uploadUrl
        } else {
            job?.accessUrl
        }
    }


    fun getUploadJobByID(id: Long): NUploadJob? {
        return SQLite.select()
            .from(NUploadJob::class.java)
            .where(NUploadJob_Table.id.eq(id))
            .querySingleSafe()
    }

    /**
     * Ids with no row are skipped; a failure on any job is ignored only when the target is FAILED,
     * otherwise NUploadException stops the loop with earlier jobs already saved.
     */
    fun setJobsState(ids: List<Long>, state: Int) {
        ids.forEach { jobId ->
            try {
                getUploadJobByID(jobId)?.apply {
                    this.state = state
                    save()
                }
            } catch (e: Exception) {
                // 设置为失败状态时忽略数据库异常
                if (state != NUploadJob.STATE_FAILED) throw NUploadException(-1L, 50001, "set jobs state fail")
            }
        }
    }

    fun deleteJobsById(id: Long): Boolean {
        return try {
            SQLite.delete(NUploadJob::class.java)
                .where(NUploadJob_Table.id.eq(id))
                .execute()
            // Reports true even when no row matched the id; false only when the delete throws.
            true
        } catch (e: Exception) {
            false
        }
    }

    fun deleteJobsByIds(ids: List<Long>): Boolean {
        return try {
            SQLite.delete(NUploadJob::class.java)
                .where(NUploadJob_Table.id.`in`(ids))
                .execute()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun isUploadSuccess(id: Long): Boolean {
        // A missing job maps to -1, which never equals STATE_SUCCESS (3), so it reads as not
        // successful.
        return (getUploadJobByID(id)?.state ?: -1) == NUploadJob.STATE_SUCCESS
    }

    fun getUploadProgressById(id: Long): Int? {
        return getUploadJobByID(id)?.progress
    }

    /**
     * 根据 job id 列表获取上传链接
     * @param ids DB job id 列表
     * @return 查到的链接数量与 ids 不一致时返回 null
     */
    fun getUploadUrlsByID(ids: List<Long>): List<String>? {
        val uploadJobs = SQLite.select(NUploadJob_Table.uploadUrl)
            .from(NUploadJob::class.java)
            .where(NUploadJob_Table.id.`in`(ids))
            .queryListSafe()
        val resultUrls = mutableListOf<String>()
        uploadJobs?.forEach {
            resultUrls.add(it.uploadUrl)
        }
        // Duplicate ids match one row each, so [5, 5] yields one URL and null; URLs follow the
        // query's row order, not the order of ids.
        if (ids.size != resultUrls.size) return null
        return resultUrls
    }

    fun getAccessUrlsByID(ids: List<Long>): List<String>? {
        val uploadJobs = SQLite.select(NUploadJob_Table.accessUrl, NUploadJob_Table.uploadUrl)
            .from(NUploadJob::class.java)
            .where(NUploadJob_Table.id.`in`(ids))
            .queryListSafe()
        val resultUrls = mutableListOf<String>()
        uploadJobs?.forEach {
            if (it.accessUrl.isNotBlank()) {
                resultUrls.add(it.accessUrl)
            } else {
                resultUrls.add(it.uploadUrl)
            }
        }
        if (ids.size != resultUrls.size) return null
        return resultUrls
    }
}
