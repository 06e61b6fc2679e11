/*
 * Abstract presenter for notification settings. It loads the settings for NotificationSetView and
 * saves them from a NotificationSetRequest.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest

abstract class NotificationSetPresenter : BasePresenter<NotificationSetView>() {

    abstract fun loadSettings()

    abstract fun saveSettings(bean: NotificationSetRequest)

}
