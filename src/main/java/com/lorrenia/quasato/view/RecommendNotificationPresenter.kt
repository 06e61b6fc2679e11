/*
 * Presenter tied to the plain MvpView. clearRecommendNotification logs the user out, passing
 * clearSetting and false, and then starts RecommendNotificationService with the given activity, in
 * that order.
 */
package com.lorrenia.quasato.view

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService
import com.lorrenia.quasato.user.UserManager

class RecommendNotificationPresenter : BasePresenter<MvpView>() {

    override fun getViewClass(): Class<MvpView> {
        return MvpView::class.java
    }

    fun clearRecommendNotification(activity: Activity, clearSetting: Boolean) {
        AppMethodBeat.i(47299)
        UserManager.logout(clearSetting, false)
        RecommendNotificationService.startNotificationService(activity)
        AppMethodBeat.o(47299)
    }

}
