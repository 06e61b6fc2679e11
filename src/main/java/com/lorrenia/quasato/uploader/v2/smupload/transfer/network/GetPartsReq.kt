/*
 * Gson request body listing the part ids of an upload whose URLs must be fetched again. Equality
 * and hash compare the list in order, so the parts [1, 2] and [2, 1] are unequal.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class GetPartsReq(
    @SerializedName("upload_id") private val uploadId: Long,
    @SerializedName("part_ids") private val partIds: List<Int>
) {
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(84805)
        val result =
            if (this === other) true
            else other is GetPartsReq && uploadId == other.uploadId && partIds == other.partIds
        AppMethodBeat.o(84805)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(84804)
        var result = uploadId.hashCode()
        result = 31 * result + partIds.hashCode()
        AppMethodBeat.o(84804)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(84800)
        val text = "GetPartsReq(uploadId=$uploadId, partIds=$partIds)"
        AppMethodBeat.o(84800)
        return text
    }
}
