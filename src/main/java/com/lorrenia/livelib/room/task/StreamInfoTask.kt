/*
 * When run, fetches the host's stream info and merges it into the current live model. The merge
 * happens only when the response has the same index and changes the stream type or creator peer
 * info. A merge copies four stream fields. When the live id differs, it posts a scene event and a
 * restarting stream-change event; otherwise it posts a plain stream-change event. It then reports
 * the change through reportError and runs the LiveLogManager uploads that the response's config
 * flags request. Network and server errors are ignored, and the request's disposable is registered
 * so onDestroy cancels it.
 */
package com.lorrenia.livelib.room.task

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.livelib.bean.LiveStreamInfoResponse
import com.lorrenia.livelib.event.LiveSceneEvent
import com.lorrenia.livelib.event.LiveStreamChangeEvent
import com.lorrenia.livelib.event.StreamChangeParams
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveRoomLoader
import com.lorrenia.livelib.utils.LiveLogManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.disposables.Disposable

/**
 * 获取流信息
 */
class StreamInfoTask : BackgroundTask() {

    private fun requestStreamInfo() {
        val streamInfoCallback = object : ApiSubscriber<LiveStreamInfoResponse>() {
            override fun onFinished() {}

            override fun onNetworkError(throwable: Throwable) {}

            override fun onServerError(code: Int, message: String) {}

            override fun onData(bean: LiveStreamInfoResponse) {
                onResponse(bean)
            }

            fun onResponse(response: LiveStreamInfoResponse?) {
                response?.data?.let {
                    // Runs on every response with data, before the checks below, so it still runs
                    // when the later checks discard the response.
                    LiveRoomLoader.parseLiveModel(it)
                    // Without a current live model the response is dropped.
                    val liveModel = LiveRoomState.liveModel ?: return
                    //索引不一致的返回值
                    if (liveModel.index != it.index) return
                    //检测是需要切换房间还是推拉流信息有变更
                    if (TextUtils.equals(
                            liveModel.stream_type,
                            it.stream_type
                        ) && TextUtils.equals(
                            liveModel.creatorPeerInfo,
                            it.creatorPeerInfo
                        )
                    ) {
                        // Same stream type and same peer info ends here even if stream_info or
                        // call_limit differ, so nothing is copied, posted, reported or uploaded.
                        return
                    }

                    // These fields are copied before the live id comparison, so both branches
                    // below see the new stream data.
                    liveModel.call_limit = it.call_limit
                    liveModel.stream_info = it.stream_info
                    liveModel.creatorPeerInfo = it.creatorPeerInfo
                    liveModel.stream_type = it.stream_type

                    // A different live id means a different room: the id is updated here and in
                    // LiveRoomState, and the stream-change event asks for a restart.
                    if (liveModel.live_id != it.live_id) {
                        //变更房间信息
                        liveModel.live_id = it.live_id
                        LiveRoomState.liveId = it.live_id
                        RxBus.getDefault().post(LiveSceneEvent("api_stream_change"))
                        RxBus.getDefault().post(
                            LiveStreamChangeEvent(
                                StreamChangeParams(
                                    scene = "api_stream_change",
                                    restart = true
                                )
                            )
                        )
                    } else {
                        RxBus.getDefault().post(
                            LiveStreamChangeEvent(
                                StreamChangeParams(
                                    scene = "api_stream_change"
                                )
                            )
                        )
                    }
                    // Reported on every merge, with an empty retCode and the new stream type in
                    // the message.
                    reportError(
                        "104001026",
                        "",
                        "stream info changed -- StreamType: ${liveModel.stream_type}"
                    )
                    //更新日志配置
                    it.config?.let { config ->
                        if(config.zegolog){
                            // Log uploads happen only after a merge; a response discarded above
                            // never triggers them.
                            LiveLogManager.uploadZegoLog()
                        }
                        if(config.mediaStreamLog){
                            LiveLogManager.uploadNormalLog()
                            LiveLogManager.uploadLiveLog()
                        }
                        if(config.avLog){
                            LiveLogManager.uploadAvLog()
                        }
                        if(config.zorroLog){
                            LiveLogManager.uploadZorroLog()
                        }
                    }
                }
            }
        }
        // A null hostUid is sent as an empty string.
        LiveApiRepository.fetchLiveStreamInfoByUser(
            LiveRoomState.hostUid ?: "",
            streamInfoCallback
        )
        val addDisposable: Disposable = streamInfoCallback.getDisposable()
        // Registers the request so onDestroy disposes it.
        addDisposable(addDisposable)
    }

    override fun disposeSubscription(): Long {
        return 500L
    }

    override fun run() {
        super.run()
        requestStreamInfo()
    }
}
