package com.lorrenia.quasato.contentclassify.bgm

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.contentclassify.bgm.bean.VideoGroupDetailResponseModel

/**
 * The page of videos made with a sound or a prop, as DetailPresenter drives it.
 */
interface DetailView : MvpView {
    fun showModel(model: RecordingVideoDetailResponseModel)

    fun showLoading()

    /**
     * isApiError is true for server errors, false for network errors.
     */
    fun showError(msg: String, isApiError: Boolean?)

    /** The server says the content is gone for good: the page closes with msg. */
    fun exitOnUnKnownError(msg: String?)

    fun showEmpty() {}

    fun setPageDetailInfo(model: RecordingVideoDetailResponseModel) {}

    /** The page of videos made with one video template (GroupVideoDetailPresenter). */
    fun showGroupModel(model: VideoGroupDetailResponseModel) {}

    /** The prop cannot be used on this device. Pages without props show nothing. */
    fun showPropsNotSupportTip() {}
}
