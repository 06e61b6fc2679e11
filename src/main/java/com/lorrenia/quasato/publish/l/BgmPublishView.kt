/*
 * Callbacks the presenter drives: toggling the loading dialog, passing a matched prop, starting
 * the download with fetched details, and showing an error with a retry flag.
 */
package com.lorrenia.quasato.publish.l

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.general.db.props.PropsDbModel

interface BgmPublishView : MvpView {

    fun showLoadingDialog()

    fun hiddenLoadingDialog()

    fun setProp(prop: PropsDbModel)

    fun download(responseModel: RecordingVideoDetailResponseModel)

    fun showError(message: String, retry: Boolean)
}
