/*
 * Thin presenter that holds no logic of its own: it passes settings updates to
 * NotificationSyncHelper and passes notification setup, with the given Context, to
 * NotificationInitializer.
 */
package com.lorrenia.quasato.message.list

import android.content.Context
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest
import com.lorrenia.quasato.message.notify.NotificationInitializer

/**
 * 通知消息管理
 */
class NotificationPresenter : BasePresenter<MvpView>() {

    override fun getViewClass(): Class<MvpView> = MvpView::class.java

    /**
     * 更新消息Set状态
     *
     * @param request
     */
    fun updateNotificationSet(request: NotificationSetRequest) {
        NotificationSyncHelper.syncNotificationSet(request)
    }


    /**
     * 初始化消息状态
     */
    fun initNotifications(context: Context) {
        NotificationInitializer.initialize(context)
    }

}
