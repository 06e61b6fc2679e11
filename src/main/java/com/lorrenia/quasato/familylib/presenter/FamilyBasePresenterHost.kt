/*
 * Presenter host bound to the generic MvpView, supplying its class to BasePresenter.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView

open class FamilyBasePresenterHost : BasePresenter<MvpView>(){
    override fun getViewClass(): Class<MvpView> = MvpView::class.java
}
