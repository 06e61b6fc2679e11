/*
 * Declares the ditto list operations a presenter must supply, each taking a chorus tweet id and a
 * list of strings. It also ties the presenter to DittoDownloadView as its view type.
 */
package com.quasato.lorrenia.capturelib.ditto

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class DittoPresenter : BasePresenter<DittoDownloadView>() {

    abstract fun loadDitto()

    abstract fun addDitto(mChorusTweetId: String?, mDittoList: java.util.ArrayList<String>?)

    abstract fun getDittoList(mChorusTweetId: String?, mDittoList: java.util.ArrayList<String>?): List<String>?

    abstract fun removeDitto(mChorusTweetId: String?, mDittoList: java.util.ArrayList<String>?): Boolean

    override fun getViewClass(): Class<out DittoDownloadView> {
        return DittoDownloadView::class.java
    }
}
