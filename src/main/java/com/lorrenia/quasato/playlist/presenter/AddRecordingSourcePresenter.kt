/*
 * Adds a recording to the playlist named by the intent's play_list_id extra when loadDetail is
 * called, acting as a RecordingDetailPresenter. It shows loading, sends the request through the
 * API service and toasts the outcome. On success it posts a PlayListTokenHolder with the sm id on
 * the event bus and calls no callback, so other code learns of the addition only through bus
 * subscribers. onFinished hides loading and logs a playlist_add_song click, taking its source name
 * from StateManager and its search area from subPageName.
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
import com.lorrenia.quasato.playlist.contract.RecordingDetailPresenter
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.model.PlayListAddRecordingBody
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.framework.state.StateManager

class AddRecordingSourcePresenter : RecordingDetailPresenter() {
    /**
     * The extra is read on the first access of playListId rather than at construction, then
     * cached; a missing extra yields 0.
     */
    private val playlistIdLazy: Lazy<Long?> = lazy {
        intent.getLongExtra("play_list_id", 0L)
    }
    override val playListId: Long? by playlistIdLazy
    /**
     * The API client is fetched from the application component once per presenter.
     */
    private val apiComponent = QuasaToApplication.getApplicationComponent().getApiClient()

    override fun loadDetail(recordings: Recordings?, subPageName: String) {
        view?.showLoading(true)
        apiComponent.getApiService()
            .addRecordingToPlayList(PlayListAddRecordingBody(playListId, "", recordings?.recording?.smId))
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<PlayListDetailModel>() {
                // Null while no error has occurred; set to the server code, or to -1 on a network
                // failure, and logged as the reason.
                private var errorCode: Int? = null

                override fun onServerError(code: Int, message: String?) {
                    if (message != null) {
                        ToastUtils.showShort(message)
                    }
                    errorCode = code
                }

                override fun onNetworkError(tr: Throwable) {
                    // -1 marks a network failure, apart from any server code.
                    errorCode = -1
                    ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                }

                override fun onData(model: PlayListDetailModel?) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c1s))
                    // The sm id on the bus is the only success signal; loadDetail has no onSuccess
                    // parameter.
                    RxEventBus.getInstance().post(PlayListTokenHolder(recordings?.recording?.smId))
                }

                // search_area is the subPageName given to loadDetail and the source name is read
                // from StateManager at log time; result is "success" only when isDelivered is
                // true.
                override fun onFinished() {
                    view?.showLoading(false)
                    // the playlist id, sm id and recording id are required; a missing one throws here
                    AppEventLogger.getInstance()
                        .trackClick("playlist_add_song", "add_cover", StateManager.getInstance().currentSourceName, hashMapOf("playlist_id" to (playListId as Any),
                                "sm_id" to (recordings?.recording?.smId as Any),
                                "recording_id" to (recordings?.recording?.id as Any),
                                "reason" to errorCode,
                                "search_area" to subPageName,
                                "result" to if (isDelivered) "success" else "fail"))

                }
            })
            .let { addDisposable(it.disposable) }
    }

}
