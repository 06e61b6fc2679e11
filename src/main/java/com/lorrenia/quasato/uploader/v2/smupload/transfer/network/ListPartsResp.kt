/*
 * Gson-filled reply listing the parts already uploaded: the upload id, the cloud type, a check
 * sign and a map from part number to a Long value. Outside code can read only the cloud type and
 * the part map. The id and check sign are private and appear only in equals, hashCode and
 * toString.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.SortedMap

class ListPartsResp {
    /**
     * 上传id
     */
    @SerializedName("upload_id")
    private var uploadId: Long = 0

    /**
     * 云空间类型
     */
    @get:JvmName("getCloudType")
    @SerializedName("cloud_type")
    var cloudType: Int = 0
        private set

    /**
     * 返回检验码
     */
    @SerializedName("check_sign")
    private var checkSign: String? = null

    /**
     * 已完成上传的分块列表
     */
    @SerializedName("uploaded_parts")
    private var uploadedParts: Map<Int, Long>? = null

    /**
     * Returns a new copy sorted by ascending part number on each read, for example keys {5, 1}
     * iterate 1 then 5. It returns null when uploaded_parts was absent.
     */
    val sortedUploadedParts: SortedMap<Int, Long>?
        get() {
            AppMethodBeat.i(84839)
            val result = uploadedParts?.toSortedMap(ListPartsRespKeyComparator)
            AppMethodBeat.o(84839)
            return result
        }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(84863)
        val result = if (this === other) true
        else other is ListPartsResp && uploadId == other.uploadId
                && cloudType == other.cloudType
                && checkSign == other.checkSign
                && uploadedParts == other.uploadedParts
        AppMethodBeat.o(84863)
        return result
    }

    /**
     * Each field is folded in as 31 * result + hash, and the null check sign and null part map add
     * 0.
     */
    override fun hashCode(): Int {
        AppMethodBeat.i(84861)
        var result = uploadId.hashCode()
        result = 31 * result + cloudType
        result = 31 * result + (checkSign?.hashCode() ?: 0)
        result = 31 * result + (uploadedParts?.hashCode() ?: 0)
        AppMethodBeat.o(84861)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(84857)
        val text =
            "ListPartsResp(uploadId=$uploadId, cloudType=$cloudType, checkSign=$checkSign, uploadedParts=$uploadedParts)"
        AppMethodBeat.o(84857)
        return text
    }
}
