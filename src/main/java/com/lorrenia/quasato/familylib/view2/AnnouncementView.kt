/*
 * Callbacks for an announcement screen: loading on and off, a possibly null
 * FamilyTitleAnnouncementBean, network versus API errors, and a nullable text refresh.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyTitleAnnouncementBean

interface AnnouncementView : MvpView {
    fun onShowLoading()

    fun onHideLoading()

    fun onShowAnnouncement(bean: FamilyTitleAnnouncementBean?)

    fun onNetError()

    fun onApiError(error: String)

    fun refreshAnnoucement(text: String?)
}
