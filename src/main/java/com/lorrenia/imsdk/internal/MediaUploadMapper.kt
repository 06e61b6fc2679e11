/*
 * Routes each message by content type. Media content goes through an upload Single subscribed on
 * the IO scheduler, and any other content passes through unchanged as an immediate Single. Holds
 * the session, client id and optional callback read by the upload classes.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.callback2.ITransmitCallback
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.MediaContentEntity
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class MediaUploadMapper(val session: ImSession, val clientId: Long, val callback: ITransmitCallback?) : Function<MissiveEntity, Single<MissiveEntity>> {
    override fun apply(entity: MissiveEntity): Single<MissiveEntity> {
        return when (entity.content) {
            is MediaContentEntity -> Single.create(MediaUploadSource(this, entity)).subscribeOn(Schedulers.io())
            else -> Single.just(entity)
        }
    }
}
