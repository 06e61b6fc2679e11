/*
 * Base presenter bound to ClassifyPageView, which getViewClass reports to BasePresenter.
 */
package com.lorrenia.quasato.classify.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ClassifyPagePresenter : BasePresenter<ClassifyPageView>() {

    override fun getViewClass(): Class<*> = ClassifyPageView::class.java

}
