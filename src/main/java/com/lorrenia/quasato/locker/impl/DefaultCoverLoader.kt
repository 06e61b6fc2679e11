/*
 * Produces the default cover bitmap as an RxJava Single: the scaled wallpaper when one can be
 * read, otherwise a bundled drawable, otherwise a NullPointerException error. loadDefaultCover
 * only wraps the shared CoverEmitter, so no bitmap work happens until something subscribes, and
 * the work then runs on the subscribing thread.
 */
package com.lorrenia.quasato.locker.impl

import android.graphics.Bitmap
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.WallpaperUtils

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.Single

class DefaultCoverLoader {
    fun loadDefaultCover(): Single<Bitmap> {
        AppMethodBeat.i(28184)
        val single = Single.create(CoverEmitter)
        AppMethodBeat.o(28184)
        return single
    }

    /**
     * Holds no state, so one instance serves every subscription, and each subscribe repeats the
     * whole lookup.
     */
    private object CoverEmitter : SingleOnSubscribe<Bitmap> {
        override fun subscribe(emitter: SingleEmitter<Bitmap>) {
            AppMethodBeat.i(28189)
            var cover = WallpaperUtils.getScaledWallpaperBitmap(App.INSTANCE, false)
            if (cover == null) {
                cover = ResourceUtils.getBitmap(R.drawable.cdr)
            }
            if (cover != null) {
                emitter.onSuccess(cover)
            } else {
                emitter.onError(NullPointerException())
            }
            AppMethodBeat.o(28189)
        }

    }
}
