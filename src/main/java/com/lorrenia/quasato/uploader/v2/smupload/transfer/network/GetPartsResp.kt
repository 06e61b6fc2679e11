/*
 * Gson-filled reply holding the upload id, the cloud type and a map from part number to signed
 * upload URL. Outside code can read only the URLs, through a getter that returns a copy sorted by
 * ascending part number. Equality and hash use the raw, unsorted map.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.SortedMap

class GetPartsResp {
    /**
     * 上传id
     */
    @SerializedName("upload_id")
    private var uploadId: Long = 0

    /**
     * 云空间类型
     */
    @SerializedName("cloud_type")
    private var cloudType: Int = 0

    /**
     * 返回分块上传url,key为分块的序号
     */
    @SerializedName("signed_urls")
    private var signedUrls: Map<Int, String>? = null

    /**
     * Java sees this property as getSignedUrls. Each call builds a new sorted copy, for example
     * keys {3, 1, 2} iterate as 1, 2, 3, and it returns null when the reply had no signed_urls.
     */
    @get:JvmName("getSignedUrls")
    val sortedSignedUrls: SortedMap<Int, String>?
        get() {
            AppMethodBeat.i(84808)
            val result = signedUrls?.toSortedMap(GetPartsRespKeyComparator)
            AppMethodBeat.o(84808)
            return result
        }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(84826)
        val result =
            if (this === other) true
            else other is GetPartsResp && uploadId == other.uploadId && cloudType == other.cloudType && signedUrls == other.signedUrls
        AppMethodBeat.o(84826)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(84825)
        var result = uploadId.hashCode()
        result = 31 * result + cloudType
        result = 31 * result + (signedUrls?.hashCode() ?: 0)
        AppMethodBeat.o(84825)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(84823)
        val text = "GetPartsResp(uploadId=$uploadId, cloudType=$cloudType, signedUrls=$signedUrls)"
        AppMethodBeat.o(84823)
        return text
    }
}
