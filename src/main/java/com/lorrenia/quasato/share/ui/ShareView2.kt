/*
 * Declares the share panel view its presenter drives: showing share and more items, progress and
 * reward data, and dismissing or finishing its host.
 */
package com.lorrenia.quasato.share.ui

import androidx.fragment.app.Fragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.ActivityRecord
import com.lorrenia.quasato.share.model.PlayDetailMoreModel

interface ShareView2 : MvpView {
    fun dismissAllowStateLoss()

    fun finishActivity()

    fun getFragment(): Fragment?

    fun hideProgress()

    fun setShareInfo(shareItems: List<ShareItemModel>?, moreItems: ArrayList<PlayDetailMoreModel>)

    fun showProgress()

    fun showRewardData(record: ActivityRecord)
}
