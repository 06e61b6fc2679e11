/*
 * Declares what the composer screen does for its presenter: show or hide loading, fill in text,
 * hint, location, image or video content and cover, insert topics, return the current text, and
 * close or jump to a main tab.
 */
package com.lorrenia.quasato.post.sticker

import android.text.Editable
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachment

interface PostComposerView : MvpView {
    fun jumpToMainTab(tab: Int, silence: Long)
    fun close()
    fun showLoading()
    fun hideLoading()
    fun insertTopic(topic: String)
    /**
     * Nullable, so the presenter must handle a missing editor.
     */
    fun getTextContent(): Editable?
    fun checkBosCheck(bosChecked: Boolean)
    fun showTextContent(content: CharSequence)
    fun showTextHint(content: CharSequence)
    fun showLocation(locationModel: LocationModel)
    fun showImageContent(images: List<ImageAttachment.Item>)
    fun showVideoContent(video: VideoAttachment.Item)
    fun updateVideoCover(coverPath: String)
}
