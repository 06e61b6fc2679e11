/*
 * Bridges uploader callbacks into a Single of the message. Progress is logged and forwarded to the
 * optional transmit callback. On success the media URL is recorded, the message is marked
 * UPLOADED, saved and emitted. On failure an IMException wrapping the cause is emitted.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IMConfig.UploadCallback
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.content.MediaContentEntity
import io.reactivex.SingleEmitter

internal class MediaUploadListener(private val source: MediaUploadSource, private val emitter: SingleEmitter<MissiveEntity>) : UploadCallback {

    override fun onFailure(reason: Exception) {
        IMLog.error(source.mapper.session.tag, "upload clientId: ${source.mapper.clientId}, failure", reason)
        // Wraps the cause with code 10030005 and only signals while the subscriber is still
        // attached.
        if (!emitter.isDisposed) emitter.onError(IMException(10030005, cause = reason))
    }

    override fun onCancel() {
        // Cancellation only logs, so the Single does not terminate from this callback.
        IMLog.info(source.mapper.session.tag, "upload clientId: ${source.mapper.clientId}, beginning……")
    }

    override fun onProgress(current: Long, total: Long) {
        IMLog.debug(source.mapper.session.tag, "upload clientId: ${source.mapper.clientId}, progress: $current / $total")
        source.mapper.callback?.onProgress(source.entity, current, total)
    }

    override fun onSuccess(url: String) {
        IMLog.info(source.mapper.session.tag, "upload clientId: ${source.mapper.clientId}, success: $url")
        (source.entity.content as MediaContentEntity).mediaUrl = url
        source.entity.sendStatus = MissiveStatus.UPLOADED
        // Persisted under the mapper's clientId with the new URL and status before the Single
        // succeeds.
        source.mapper.session.missiveStore.save(source.mapper.clientId, source.entity)
        emitter.onSuccess(source.entity)
    }
}
