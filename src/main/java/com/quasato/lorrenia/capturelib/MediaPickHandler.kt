/*
 * Handles a single media pick from the album. It checks the first returned URI off the main
 * thread, then either shows a reason toast or passes the video to CaptureFacade.trimVideo.
 * MediaCheckEmitter runs the checks and emits one pair of a success flag and a message.
 * MediaResultConsumer turns that pair into a toast or the trim call. ErrorIgnoringConsumer shows
 * the generic not-supported toast for any error in the stream.
 */
package com.quasato.lorrenia.capturelib

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturelib.media.MediaUtils
import com.quasato.lorrenia.capturelib.media.VideoTrackChecker
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.callback.ActivityCallback
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

public class MediaPickHandler : ActivityCallback {


    override fun onEvent(activity: Activity, data: Bundle?, vararg params: Any?) {
        if (data != null) {
            val mResults: List<Uri> = PhotoAlbum.obtainResult(data)
            // Only the first selection is used; any further URIs are ignored.
            val path = mResults.firstOrNull()?.toString()

            // Later passed to trimVideo as its isOriginal argument.
            val originalState = PhotoAlbum.obtainOriginalState(data)

            if (path == null) {
                ToastUtils.showShortRes(R.string.media_not_supported)
            } else {
                // The check runs on the io scheduler and the result is delivered on the main
                // thread, where the toasts run. Errors go to a consumer that shows the generic
                // unsupported toast.
                Observable.create<Pair<Boolean, String>>(MediaCheckEmitter(path, activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MediaResultConsumer(activity, path, originalState), ErrorIgnoringConsumer.instance)
            }
        }
    }

    /**
     * Shows the generic not-supported toast for every error; one shared instance serves all
     * subscriptions.
     */
    public class ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            ToastUtils.showShortRes(R.string.media_not_supported)
        }

        companion object {
            val instance =
                ErrorIgnoringConsumer()
        }
    }

    public class MediaResultConsumer(
        private val activity: Activity,
        private val path: String,
        private val isOriginal: Boolean
    ) :
        Consumer<Pair<Boolean, String>> {
        /**
         * On failure, a non-empty message is shown as the toast and an empty one falls back to the
         * generic text. On success, trimVideo receives the path, whether the user is a verified
         * person or organization, an empty string and the original flag.
         */
        override fun accept(result: Pair<Boolean, String>) {
            if (!result.first) {
                if (!result.second.isNullOrEmpty()) {
                    ToastUtils.showShort(result.second)
                } else {
                    ToastUtils.showShortRes(R.string.media_not_supported)
                }
            } else {
                CaptureFacade.trimVideo(
                    activity,
                    path.toString(),
                    UserManager2.isVerifiedPersonal || UserManager2.isVerifiedOrganization,
                    "",
                    isOriginal
                )
            }
        }
    }

    public class MediaCheckEmitter(private val path: String, private val activity: Activity) :
        ObservableOnSubscribe<Pair<Boolean, String>> {
        /**
         * The checks run in order and stop at the first failure: a video track must exist,
         * isVideoUsable must report true, the URI must resolve to a file path, and the codec must
         * be supported. Each subscription emits exactly one onNext and no onComplete, and only a
         * file passing every check emits (true, "success").
         */
        override fun subscribe(e: ObservableEmitter<Pair<Boolean, String>>) {
            val isValid = VideoTrackChecker.hasVideoTrack(path.toString())
            if (isValid) {
                val videoUsable = CaptureFacade.isVideoUsable(path)

                // A null result counts as failure with an empty message, which the consumer shows
                // as the generic toast.
                if (videoUsable?.first != true) {
                    e.onNext(Pair(false, videoUsable?.second ?: ""))
                    return
                }
                if (TextUtils.isEmpty(
                        MediaUtils.getFilePathFromUri(
                            activity.applicationContext.contentResolver,
                            Uri.parse(path)
                        )
                    )
                ) {
                    e.onNext(Pair(false, "Video's path isn't null."))
                    return
                }
                if (!CaptureFacade.isVideoCodecSupported(path)) {
                    e.onNext(Pair(false, ResourceUtils.getString(R.string.media_not_supported)))
                    return
                }
                e.onNext(Pair(true, "success"))
            } else {
                e.onNext(Pair(false, ResourceUtils.getString(R.string.media_not_supported)))
            }
        }
    }
}
