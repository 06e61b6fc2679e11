/*
 * Callbacks through which the task components reach their host: opening links, toasts, login
 * state, the loading indicator, refresh, reward claims and event tracking.
 */
package com.lorrenia.quasato.familylib.component

import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean

/**
 * 家族任务组件使用的交互回调
 */
interface ExchangeInteraction {

    fun openDeepLink(link: String)

    fun showToast(msg: String)

    fun isLoggedIn(): Boolean

    fun onItemClicked()

    /**
     * The receive component calls this with the parent task's type, the tapped row, isSingleClick
     * true and the parent task.
     */
    fun receiveReward(type: String?, taskBean: FamilyTaskListBean, isSingleClick: Boolean, parentBean: FamilyTaskBean)

    fun hideLoading()

    fun showLoading()

    fun refreshData()

    fun trackEvent(param: HashMap<String, Any?>)

}
