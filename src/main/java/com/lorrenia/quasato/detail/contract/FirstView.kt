/*
 * Marker interface that adds nothing to MvpView; FirstPresenter is bound to it.
 */
package com.lorrenia.quasato.detail.contract

import com.lorrenia.framework.base.mvp.MvpView

interface FirstView : MvpView
