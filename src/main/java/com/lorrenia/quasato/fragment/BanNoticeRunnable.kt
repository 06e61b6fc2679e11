/*
 * Opens the user-ban deep-link route with the application context. The route is built from the
 * bean's title, text and link, and a null ban flag is passed as false.
 */
package com.lorrenia.quasato.fragment

import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.detail.bean.UserIsBannedBean

internal class BanNoticeRunnable(private val bean: UserIsBannedBean) : Runnable {

    override fun run() {
        LinkRouter.openRoute(App.INSTANCE.applicationContext, DeepLinkUtils.getUserBanUrl(bean.title, bean.text, bean.deeplink, bean.isBan
                ?: false))
    }
}
