/*
 * Starts the configured uploader for one media message's local file, passing a listener that
 * completes the Single.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.MediaContentEntity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class MediaUploadSource(val mapper: MediaUploadMapper, val entity: MissiveEntity) : SingleOnSubscribe<MissiveEntity> {
    override fun subscribe(emitter: SingleEmitter<MissiveEntity>) {
        // A null local URL throws inside subscribe, which Single.create turns into an error for
        // the subscriber.
        IMConfig.instance.uploader(entity.type, (entity.content as MediaContentEntity).localUrl
            ?: throw NullPointerException()
            , MediaUploadListener(this, emitter))
    }
}
