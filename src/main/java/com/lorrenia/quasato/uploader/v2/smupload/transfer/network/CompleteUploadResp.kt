/*
 * Gson-filled reply to completing an upload, holding the upload id and the remote path under
 * "path". Both values stay private to writes, so only deserialization fills them, and equality and
 * hash cover both.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class CompleteUploadResp {

    @SerializedName("upload_id")
    private var uploadId: Long = 0

    /**
     * JvmName fixes the Java getter name as getRemotePath, and the private setter keeps callers
     * from changing the path.
     */
    @get:JvmName("getRemotePath")
    @SerializedName("path")
    var remotePath: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(84803)
        val result =
            if (this === other) true
            else other is CompleteUploadResp && uploadId == other.uploadId && remotePath == other.remotePath
        AppMethodBeat.o(84803)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(84799)
        var result = uploadId.hashCode()
        // A null path contributes 0, so two replies with the same id and no path hash alike.
        result = 31 * result + (remotePath?.hashCode() ?: 0)
        AppMethodBeat.o(84799)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(84796)
        val text = "CompleteUploadResp(uploadId=$uploadId, remotePath=$remotePath)"
        AppMethodBeat.o(84796)
        return text
    }
}
