/*
 * Adds one recording to a playlist through the API service when loadRecordings is called, with a
 * FriendAllRecordList built from the user and playlist ids as the presenter's recording source.
 * The call shows loading and sends the request. An ApiSubscriber then toasts the outcome and, only
 * when data arrives, posts a PlayListTokenHolder on the event bus and runs the caller's onSuccess.
 * onFinished hides loading and logs a playlist_add_song click with the error code and the result.
 */
package com.lorrenia.quasato.playlist.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.playlist.contract.RecordingSourcePresenter
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.model.PlayListAddRecordingBody
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.recordlist.FriendAllRecordList

class AddRecordingPresenter(userId: Int?, playListId: Long?) : RecordingSourcePresenter(FriendAllRecordList(userId, playListId)) {
    /**
     * The API client is fetched from the application component once, when the presenter is built.
     */
    private val apiComponent = QuasaToApplication.getApplicationComponent().getApiClient()

    override fun loadRecordings(recordings: Recordings?, onSuccess: () -> Unit) {
        view?.showLoading(true)
        // Taken from the intent extra, 0 when the extra is absent and null when the presenter has
        // no intent; the same value goes into the body and the log.
        val playListId = intent?.getLongExtra("play_list_id", 0L)
        apiComponent.getApiService()
            .addRecordingToPlayList(PlayListAddRecordingBody(playListId, "", recordings?.recording?.smId))
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<PlayListDetailModel>() {
                // Stays null when data arrives; holds the server code or -1 after a failure, and
                // is logged as the reason in onFinished.
                private var errorCode: Int? = null

                override fun onServerError(code: Int, message: String?) {
                    errorCode = code
                    if (message != null) {
                        ToastUtils.showShort(message)
                    }
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                    // -1 keeps network failures apart from server codes in the logged reason.
                    errorCode = -1
                }

                override fun onData(model: PlayListDetailModel?) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c1s))
                    RxEventBus.getInstance().post(PlayListTokenHolder(recordings?.recording?.smId))
                    // onSuccess runs only here, after the toast and the bus post, so error paths
                    // never reach it.
                    onSuccess.invoke()
                }

                // result is "success" when isDelivered is true and "fail" otherwise; search_area
                // is fixed to "mine".
                override fun onFinished() {
                    view?.showLoading(false)
                    // the playlist id and the sm id are required; a missing one throws here
                    AppEventLogger.getInstance()
                        .trackClick("playlist_add_song", "add_cover", sourceName, hashMapOf("playlist_id" to (playListId as Any),
                                "sm_id" to (recordings?.recording?.smId as Any),
                                "recording_id" to recordings?.recording?.id,
                                "reason" to errorCode,
                                "search_area" to "mine",
                                "result" to if (isDelivered) "success" else "fail"))
                }
            })
            .let { addDisposable(it.disposable) }
    }

}
