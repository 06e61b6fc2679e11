/*
 * Gson request body for completing an upload, serialized as a single upload_id field. Equality and
 * hash depend only on that id, so two requests for the same upload compare equal.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class CompleteUploadReq(@SerializedName("upload_id") private val uploadId: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompleteUploadReq) return false
        if (uploadId != other.uploadId) return false
        return true
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(84788)
        val hashCode = uploadId.hashCode()
        AppMethodBeat.o(84788)
        return hashCode
    }

    override fun toString(): String {
        AppMethodBeat.i(84785)
        val text = "CompleteUploadReq(uploadId=$uploadId)"
        AppMethodBeat.o(84785)
        return text
    }
}
