/*
 * View contract for the main tabs: it shows or hides red dots on the trend and discovery tabs,
 * shows a banned-user dialog and reports the current discovery position.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.detail.bean.UserIsBannedBean

interface MainTabView : MvpView {

    fun showTrendTabRedDot(show: Boolean, dotNum: Int)

    fun showUserBannedDialog(data: UserIsBannedBean)

    fun getCurrentPositionOfDiscovery(): Int

    fun showDiscoveryTabRedDot(show: Boolean)

}
