/*
 * An empty view contract that serves as OnlineTabPresenter's view type.
 */
package com.lorrenia.quasato.online.contract

import com.lorrenia.framework.base.mvp.MvpView

interface OnlineTabView : MvpView {

}
