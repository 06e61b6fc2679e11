/*
 * Tab presenter whose subclasses implement loadTabData to fetch the tab content.
 */
package com.lorrenia.quasato.online.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class OnlineTabPresenter : BasePresenter<OnlineTabView>() {

    abstract fun loadTabData()
}
