/*
 * Holds a CaptureInfo given through setCaptureInfo and hands it to the view when the user
 * publishes or cancels. Either action shows a loading state, then copies each picture's originPath
 * into its outputPath on an IO thread. It then delivers that same CaptureInfo on the main thread,
 * to showPublish for publish or to returnResult for cancel. Loading is hidden on both success and
 * failure, and a failure also shows a toast. setCaptureInfo must come first: without it the stream
 * fails with IllegalArgumentException.
 */
package com.quasato.lorrenia.capturelib.impl

import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.playback.PublishView
import com.lorrenia.baserecord.model.EditPictureItemInfo
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.Callable

class PublishPresenter : com.quasato.lorrenia.capturelib.playback.PublishPresenter() {

    /**
     * Null until setCaptureInfo runs, and it may be set back to null.
     */
    private var captureInfo: CaptureInfo? = null

    /**
     * The reference is read once, so a later setCaptureInfo does not change which object this
     * particular stream emits.
     */
    private fun loadCaptureInfo(): Observable<CaptureInfo> {
        AppMethodBeat.i(125282)
        val result = captureInfo
        if (result != null) {
            val pics = result.pictureInfo.pictureList

            // fromCallable defers the path copying until subscribe, subscribeOn moves it off the
            // main thread, and observeOn brings the result back so the view callbacks run on the
            // main thread.
            val observable = Observable.fromCallable(OutputPathTask(pics, result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            AppMethodBeat.o(125282)
            return observable
        } else {
            // The failure is delivered to the subscriber's error branch, which hides loading and
            // shows the load-failed toast.
            val observable = Observable.error<CaptureInfo>(IllegalArgumentException())
            AppMethodBeat.o(125282)
            return observable
        }
    }

    override fun getCaptureInfo() = captureInfo

    override fun publish() {
        AppMethodBeat.i(125277)
        (view as? PublishView)?.showLoading(true)
        // The view is cast with as?, so a null view or one that is not a PublishView is skipped
        // silently; the subscription is passed to addDisposable.
        addDisposable(loadCaptureInfo().subscribe({
            AppMethodBeat.i(125231)
            (view as? PublishView)?.showLoading(false)
            (view as? PublishView)?.showPublish(it)
            AppMethodBeat.o(125231)
        }, {
            AppMethodBeat.i(125250)
            (view as? PublishView)?.showLoading(false)
            ToastUtils.showShortRes(R.string.capture_load_failed)
            AppMethodBeat.o(125250)
        }))
        AppMethodBeat.o(125277)
    }

    /**
     * Same pipeline as publish; only the success branch differs, ending in returnResult instead of
     * showPublish.
     */
    override fun cancel() {
        AppMethodBeat.i(125279)
        (view as? PublishView)?.showLoading(true)
        addDisposable(loadCaptureInfo().subscribe({
            AppMethodBeat.i(125264)
            (view as? PublishView)?.showLoading(false)
            (view as? PublishView)?.returnResult(it)
            AppMethodBeat.o(125264)
        }, {
            AppMethodBeat.i(125263)
            (view as? PublishView)?.showLoading(false)
            ToastUtils.showShortRes(R.string.capture_load_failed)
            AppMethodBeat.o(125263)
        }))
        AppMethodBeat.o(125279)
    }

    override fun setCaptureInfo(captureInfo: CaptureInfo?) {
        this.captureInfo = captureInfo

    }

    /**
     * Edits the picture items in place and returns the CaptureInfo it was given, whose own list is
     * the one edited, so the emitted object already carries the new paths.
     */
    private class OutputPathTask(private val pictureList: ArrayList<EditPictureItemInfo>, private val captureInfo: CaptureInfo) : Callable<CaptureInfo> {

        override fun call(): CaptureInfo {
            AppMethodBeat.i(125262)
            val applyOutputPaths = applyOutputPaths()
            AppMethodBeat.o(125262)
            return applyOutputPaths
        }

        private fun applyOutputPaths(): CaptureInfo {
            AppMethodBeat.i(125267)
            // A picture with originPath A and outputPath B ends with both set to A; an empty list
            // returns captureInfo untouched.
            for (pic in pictureList) {
                pic.outputPath = pic.originPath
            }
            AppMethodBeat.o(125267)
            return captureInfo
        }
    }

}
