package com.lorrenia.quasato.classify.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ClassifyListPresenter : BasePresenter<ClassifyListView>() {

    /**
     * Binds this presenter to ClassifyListView; subclasses supply loadClassifyData.
     */
    override val viewClass: Class<*>
        get() = ClassifyListView::class.java

    abstract fun loadClassifyData()

}
