/*
 * View contract for the notification settings screen: it receives the loaded settings, which may
 * be null, toggles a loading indicator, and exposes its checkboxes in a SparseArray keyed by int.
 */
package com.lorrenia.quasato.contract

import android.util.SparseArray
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.NotificationSetBean
import com.lorrenia.quasato.view.AbleInterceptCheckedCheckBox

interface NotificationSetView : MvpView {

    fun setData(data: NotificationSetBean?)

    fun showLoadingView()

    fun hideLoadingView()

    fun checkedViews(): SparseArray<AbleInterceptCheckedCheckBox>

}
