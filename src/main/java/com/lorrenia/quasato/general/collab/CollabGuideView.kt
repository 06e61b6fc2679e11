/*
 * View contract for the collab guide, with one callback for recommendation data and one for a
 * failed load.
 */
package com.lorrenia.quasato.general.collab

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.CollabGuideRecommendRes

interface CollabGuideView : MvpView {
    fun showCollabRecommendData(data:CollabGuideRecommendRes)
    fun loadDataFailed()
}
