/*
 * Abstract presenter with no operations, bound to LoadingView2.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LoadingPresenter : BasePresenter<LoadingView2>() {
    override fun getViewClass(): Class<LoadingView2> = LoadingView2::class.java
}
