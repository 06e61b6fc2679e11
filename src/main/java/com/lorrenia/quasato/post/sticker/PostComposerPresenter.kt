/*
 * Declares the presenter contract for composing a post, bound to a PostComposerView. Setters feed
 * in the text, hint, location, video cover and bos checkbox state, hasContent reports whether
 * anything is entered, and publish sends it.
 */
package com.lorrenia.quasato.post.sticker

import android.app.Activity
import android.text.Spannable
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PostComposerPresenter : BasePresenter<PostComposerView>() {
    abstract fun publish()
    abstract fun hasContent(): Boolean
    abstract fun setBosChecked(checked: Boolean)
    abstract fun setTextContent(spannable: Spannable)
    abstract fun setLocation(location: LocationModel?)
    abstract fun setVideoCover(model: EditVideoCoverModel)
    abstract fun setTextHint(spannable: Spannable)
    abstract fun openAlbum(activity: Activity, requestCode: Int, canSelectVideo: Boolean)
    /**
     * Nullable, so callers must handle the case with no capture info.
     */
    abstract fun getCaptureInfo(): CaptureInfo?
    /** Opens the place picker; its pick comes back under requestCode. */
    abstract fun openLocationPicker(activity: Activity, requestCode: Int, lightTheme: Boolean)
}
