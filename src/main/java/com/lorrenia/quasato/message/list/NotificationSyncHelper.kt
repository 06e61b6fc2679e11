/*
 * Syncs notification settings with the server in two network steps. It pulls the current settings,
 * compares three of them with the caller's request, and pushes the request back only if any of
 * them differ. Before the push, two more request fields are filled from the pulled bean so they
 * keep the server's values. The push result goes to SaveNotificationCallback.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.NotificationSetBean
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest
import com.lorrenia.quasato.presenter.NotificationSetPresenterImpl.SaveNotificationCallback

/**
 * Notification Helper
 */
object NotificationSyncHelper {

    /**
     * 从网络拉取消息设置，并且与当前的状态做对比，不一致时更新服务器端的状态
     */
    @JvmStatic
    fun syncNotificationSet(request: NotificationSetRequest) {
        val subscriber = object : ApiSubscriber<NotificationSetBean>() {
            // Only onData leads to the push, so a failed pull or server error ends the sync
            // without sending anything.
            override fun onNetworkError(throwable: Throwable) {
            }

            override fun onServerError(code: Int, message: String) {}

            override fun onFinished() {}

            override fun onData(bean: NotificationSetBean) {
                handleBean(bean)
            }

            private fun handleBean(bean: NotificationSetBean) {
                // 判断是否需要更新服务器端的状态
                request.let {
                    // For example, if only record differs between request and pulled bean,
                    // updateSetStatus is true and the request is pushed; if all three match,
                    // nothing is sent.
                    val updateSetStatus = it.record != bean.record
                    val updateSetList = it.live_notice != bean.live_notice
                    val updateSetMessage = it.interactive != bean.interactive
                    if (updateSetStatus || updateSetList || updateSetMessage) {
                        request.boutique_push = bean.boutique_push
                        request.no_disturb_nightly = bean.no_disturb_nightly
                        QuasaToApplication.getApplicationComponent()
                                .apiClient.api().pushNotificationSetData(request)
                                .compose(CacheTransformers.defaultTransformer<EmptyResponse>())
                                .subscribe(SaveNotificationCallback(request))
                    }
                }
            }
        }

        QuasaToApplication.getApplicationComponent()
                .apiClient.api().pullNotificationData()
                .compose(CacheTransformers.defaultTransformer<NotificationSetBean>())
                .subscribe(subscriber)
    }
}
