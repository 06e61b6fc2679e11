/*
 * Holds one family-album photo upload batch: the target album, a timestamp, the source URIs,
 * optional uploaded file info, progress, and one of the STATE_ constants. All fields except
 * albumId and timestamp are mutable.
 */
package com.lorrenia.quasato.familylib.model

import android.net.Uri
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.uploader.v2.model.FileInfo

class FamilyAlbumPhotoUploadModel(
    @JvmField val albumId: Long?,
    @JvmField val timestamp: Long?,
    paths: List<Uri>,
    fileInfos: List<FileInfo>? = null,
    progress: Int = 0,
    state: Int = STATE_NONE
) {
    var paths: List<Uri> = paths
        set(value) {
            AppMethodBeat.i(145441)
            field = value
            AppMethodBeat.o(145441)
        }
    var fileInfos: List<FileInfo>? = fileInfos
    var progress: Int = progress
    var state: Int = state

    /**
     * State values run from 0 to 3, but state is a plain Int and nothing restricts it to these.
     */
    companion object {
        const val STATE_NONE = 0
        const val STATE_SENDING = 1
        const val STATE_SUCCESS = 2
        const val STATE_FAILED = 3
    }
}
