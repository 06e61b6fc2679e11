/*
 * When run, requests the room configuration for the current live id on the IO scheduler and
 * applies three parts of it. A non-empty call mode limit goes to LiveCallManager, a non-empty
 * sticker list is posted on RxBus as a LiveStickersEvent, and an operator user config is stored in
 * LiveRoomState. Each part is skipped on its own when it is null or empty. Network and server
 * errors are ignored, and the request is registered so onDestroy cancels it.
 */
package com.lorrenia.livelib.room.task

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.livelib.bean.LiveRoomConfigResponse
import com.lorrenia.livelib.event.LiveStickersEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState

class LiveRoomConfigTask : BackgroundTask() {

    override fun disposeSubscription(): Long {
        return 500L
    }

    override fun run() {
        super.run()
        onFinished()
    }

    private class LiveRoomConfigCallback : ApiSubscriber<LiveRoomConfigResponse>() {
        override fun onFinished() {}

        override fun onNetworkError(throwable: Throwable) {}

        override fun onServerError(code: Int, message: String?) {}

        override fun onData(bean: LiveRoomConfigResponse) {
            onResponse(bean)
        }

        fun onResponse(response: LiveRoomConfigResponse?) {
            // A null response or null data applies nothing and keeps the earlier settings.
            response?.data?.let {
                //更新视频连麦模式配置配置
                it.callModeLimit?.takeIf { it.isNotEmpty() }?.let {
                    LiveCallManager.instance.callMode = it
                }

                // 更新贴纸
                it.stickers?.takeIf { it.isNotEmpty() }?.let {
                    // Posts a new mutable list built from the response's stickers.
                    RxBus.getDefault().post(LiveStickersEvent(it.toMutableList()))
                }

                //保存一些主播控制开关
                it.optUserConfig?.let {
                    LiveRoomState.operateUserConfig = it
                }
            }
        }
    }

    private fun onFinished() {
        val liveRoomConfigCallback = LiveRoomConfigCallback()

        LiveApiRepository.getApiService().getLiveRoomConfig(LiveRoomState.liveId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(liveRoomConfigCallback)
        // Registered after subscribe so that destroy cancels it; on an already destroyed task it
        // is disposed at once.
        val addDisposable = liveRoomConfigCallback.getDisposable()
        addDisposable(addDisposable)
    }
}
