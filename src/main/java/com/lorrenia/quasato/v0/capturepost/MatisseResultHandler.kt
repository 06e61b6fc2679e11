/*
 * Handles the album picker's result by checking the first selected item as a video on an io
 * thread. If the check passes, it opens trimming via CaptureFacade.trimVideo on the main thread.
 * FileCheckSource emits a (valid, message) pair, and the subscriber turns it into either the trim
 * call or a toast. Any thrown error goes to IgnoreErrorConsumer, which shows the generic error
 * toast.
 */
package com.lorrenia.quasato.v0.capturepost

import android.app.Activity
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturelib.media.VideoTrackChecker
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.photoalbum.Matisse
import com.lorrenia.photoalbum.callback.ActivityCallback
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
class MatisseResultHandler(private val fromPage: String) : ActivityCallback {
    override fun onEvent(activity: Activity, data: Bundle?, vararg params: Any?) {
        // A null bundle returns with no toast, unlike a selection with no first item.
        data ?: return
        // Only the first selected result is used, and any others are ignored.
        val path = Matisse.obtainResult(data).firstOrNull()?.toString()
        if (path == null) {
            ToastUtils.showShortRes(R.string.jt)
            return
        }

        Observable.create(FileCheckSource(path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (valid: Boolean, error: String?) ->
                if (valid) {
                    // The user counts as verified if verified either personally or as an
                    // organization. That flag is passed to trimVideo together with fromPage.
                    val isVerified = UserManager.run { isVerifiedPersonal || isVerifiedOrganization }
                    CaptureFacade.trimVideo(activity, path, isVerified, fromPage, false)
                } else if (!error.isNullOrEmpty()) {
                    ToastUtils.showShort(error)
                } else {
                    ToastUtils.showShortRes(R.string.jt)
                }
            }, IgnoreErrorConsumer)
    }

    /**
     * Errors thrown by the check show the generic error toast.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            ToastUtils.showShortRes(R.string.jt)
        }
    }

    private class FileCheckSource(
        private val path: String
    ) : ObservableOnSubscribe<Pair<Boolean, String?>> {
        /**
         * Checks run in order: video track, then usability, then codec support. The first failure
         * decides the pair, and the success message in the true pair is never read by the
         * subscriber.
         */
        override fun subscribe(emitter: ObservableEmitter<Pair<Boolean, String?>>) {
            // 验证视频轨道
            if (VideoTrackChecker.hasVideoTrack(path)) {
                val usable = CaptureFacade.isVideoUsable(path)
                // A null result from isVideoUsable counts as unusable, and its message becomes
                // empty, so the subscriber shows R.string.jt.
                if (!(usable?.first ?: false))
                    emitter.onNext(Pair(false, usable?.second.orEmpty()))
                else if (!CaptureFacade.isVideoCodecSupported(path))
                    emitter.onNext(Pair(false, ResourceUtils.getString(R.string.jt)))
                else
                    emitter.onNext(Pair(true, ResourceUtils.getString(R.string.cx_)))
            } else emitter.onNext(Pair(false, ResourceUtils.getString(R.string.jt)))
        }
    }
}
