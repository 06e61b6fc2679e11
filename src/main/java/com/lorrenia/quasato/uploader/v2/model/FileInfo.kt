/*
 * Describes one local file for upload with its types and optional recording ID; equals compares
 * all six properties, so instances with equal values, both ids null included, count as equal.
 */
package com.lorrenia.quasato.uploader.v2.model

data class FileInfo(
    var id: Long? = null,
    var businessType: String, // 业务类型
    var contentType: String?,
    var path: String, // 本地路径
    var uploadType: Int = 1,

    val recordingId: String? = null, // 关联录音ID
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FileInfo) return false

        return id == other.id &&
                businessType == other.businessType &&
                contentType == other.contentType &&
                path == other.path &&
                uploadType == other.uploadType &&
                recordingId == other.recordingId
    }

}
