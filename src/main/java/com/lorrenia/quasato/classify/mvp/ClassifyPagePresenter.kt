package com.lorrenia.quasato.classify.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ClassifyPagePresenter : BasePresenter<ClassifyPageView>() {

    /**
     * Binds this presenter to ClassifyPageView; it declares no methods of its own.
     */
    override val viewClass: Class<*>
        get() = ClassifyPageView::class.java

}
