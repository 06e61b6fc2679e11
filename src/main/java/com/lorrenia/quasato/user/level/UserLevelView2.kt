/*
 * View contract for the user level screen, driven by load results and decoration events.
 */
package com.lorrenia.quasato.user.level

import com.lorrenia.framework.base.mvp.MvpView

interface UserLevelView2 : MvpView {
    fun setUserLevelInfoData(userLevelInfoModel: UserLevelInfoModel)
    fun showRefresh(show: Boolean)
    fun showNoContentView(show: Boolean)
    fun showAvatarDecoration(id: Int)
    fun hideAvatarDecoration()
}
