/*
 * Callbacks for the language guide screen's data and the upload result.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.MvpView

interface LanguageGuideView : MvpView {
    fun onUploadFinish(success: Boolean)
    fun onDataChanged(datas: List<Any>, selectedCodes: ArrayList<String>)
}
