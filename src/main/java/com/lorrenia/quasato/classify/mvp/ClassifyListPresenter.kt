/*
 * Base for presenters that fetch category data for a ClassifyListView; subclasses do the fetching
 * in loadClassifyData.
 */
package com.lorrenia.quasato.classify.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ClassifyListPresenter : BasePresenter<ClassifyListView>() {

    override fun getViewClass(): Class<*> = ClassifyListView::class.java

    abstract fun loadClassifyData()

}
