/*
 * When run, requests the drawer list for the current live id on the IO scheduler. A response with
 * data is stored in LiveCache.drawerGroups and announced with a LiveSignalEvent on RxBus. Network
 * and server errors are ignored. onDestroy cancels the request and clears the cached groups.
 */
package com.lorrenia.livelib.room.task

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.livelib.bean.LiveDrawerListResponse
import com.lorrenia.livelib.config.LiveCache
import com.lorrenia.livelib.event.LiveSignalEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.livemodule.state.LiveRoomState

class DrawerInfoTask : BackgroundTask() {

    override fun disposeSubscription(): Long {
        return 1000L
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super has cancelled the request.
        LiveCache.drawerGroups = null
    }

    override fun run() {
        super.run()
        onFinished()
    }

    private class DrawerInfoCallback : ApiSubscriber<LiveDrawerListResponse>() {
        override fun onFinished() {}

        override fun onNetworkError(throwable: Throwable) {}

        override fun onServerError(code: Int, message: String?) {}

        override fun onData(bean: LiveDrawerListResponse) {
            onResponse(bean)
        }

        fun onResponse(response: LiveDrawerListResponse?) {
            // A null response or null data leaves the cache unchanged and posts nothing.
            response?.data?.let {
                LiveCache.drawerGroups = it
                RxBus.getDefault().post(LiveSignalEvent())
            }
        }
    }

    private fun onFinished() {
        val drawerInfoCallback = DrawerInfoCallback()
        LiveApiRepository.getApiService().getDrawerInfos(LiveRoomState.liveId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(drawerInfoCallback)

        // Registering the request lets onDestroy cancel it; if the task is already destroyed,
        // addDisposable disposes it at once.
        val addDisposable = drawerInfoCallback.getDisposable()
        addDisposable(addDisposable)
    }
}
