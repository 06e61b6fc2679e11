/*
 * Gson-filled reply to opening an upload, holding the upload id, the cloud type and a map from
 * part number to signed URL. The id and cloud type are publicly readable but have private setters,
 * so only deserialization sets them, and both stay 0 when never set.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.SortedMap

class InitUploadResp {

    /**
     * 上传id
     */
    @get:JvmName("getUploadId")
    @SerializedName("upload_id")
    var uploadId: Long = 0
        private set

    /**
     * 云空间类型
     */
    @get:JvmName("getCloudType")
    @SerializedName("cloud_type")
    var cloudType: Int = 0
        private set

    /**
     * 返回分块上传url,key为分块的序号
     */
    @SerializedName("signed_urls")
    private var signedUrls: Map<Int, String>? = null

    /**
     * Each read builds a new copy sorted by ascending part number using
     * InitUploadRespKeyComparator, for example keys {2, 1} give 1 then 2. It returns null when the
     * reply had no signed_urls.
     */
    val sortedSignedUrls: SortedMap<Int, String>?
        get() {
            AppMethodBeat.i(84821)
            val result = signedUrls?.toSortedMap(InitUploadRespKeyComparator)
            AppMethodBeat.o(84821)
            return result
        }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(84843)
        val result = if (this === other) true
        else other is InitUploadResp &&
                (uploadId == other.uploadId) &&
                (cloudType == other.cloudType) &&
                (signedUrls == other.signedUrls)
        AppMethodBeat.o(84843)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(84841)
        var result = uploadId.hashCode()
        result = 31 * result + cloudType
        result = 31 * result + (signedUrls?.hashCode() ?: 0)
        AppMethodBeat.o(84841)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(84838)
        val text = "InitUploadResp(uploadId=$uploadId, cloudType=$cloudType, signedUrls=$signedUrls)"
        AppMethodBeat.o(84838)
        return text
    }
}
