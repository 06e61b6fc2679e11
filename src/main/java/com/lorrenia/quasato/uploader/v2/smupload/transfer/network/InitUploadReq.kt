/*
 * Gson request body that opens an upload with the business type, content type, file size, part
 * count, check sign and optional recording id. The cloud type is not a constructor argument and is
 * set afterwards through setCloudType.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class InitUploadReq(
    @SerializedName("business_type") private val business_type: Int,
    @SerializedName("content_type") private val content_type: String?,
    @SerializedName("file_size") private val fileSize: Long,
    @SerializedName("part_num") private val partCount: Long,
    @SerializedName("check_sign") private val checkSum: String,
    @SerializedName("recording_id") private val recordingId: Long?
) {

    /**
     * cloudType is left out of equals, hashCode and toString, so two requests that differ only in
     * cloud type compare equal and print alike.
     */
    @SerializedName("cloud_type")
    private var cloudType: Int? = null

    /**
     * 设置云空间类型
     * @param cloudType Int
     */
    fun setCloudType(cloudType: Int?) {
        this.cloudType = cloudType
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(84840)
        val result =
            if (this === other) true
            else other is InitUploadReq &&
                    (business_type == other.business_type) &&
                    (content_type == other.content_type) &&
                    (fileSize == other.fileSize) &&
                    (partCount == other.partCount) &&
                    (checkSum == other.checkSum) &&
                    (recordingId == other.recordingId)
        AppMethodBeat.o(84840)
        return result
    }

    /**
     * The hash starts from business_type and folds in each later field as 31 * result + hash. The
     * nullable content type and recording id add 0 when null, matching equals, which compares the
     * same six fields.
     */
    override fun hashCode(): Int {
        AppMethodBeat.i(84837)
        var result = business_type
        result = 31 * result + (content_type?.hashCode() ?: 0)
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + partCount.hashCode()
        result = 31 * result + checkSum.hashCode()
        result = 31 * result + (recordingId?.hashCode() ?: 0)
        AppMethodBeat.o(84837)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(84835)
        val text =
            "InitUploadReq(business_type=$business_type, content_type=$content_type, fileSize=$fileSize, partCount=$partCount, checkSum=$checkSum, recordingId=$recordingId)"
        AppMethodBeat.o(84835)
        return text
    }
}
