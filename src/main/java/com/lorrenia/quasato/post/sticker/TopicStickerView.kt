/*
 * Has the same three sticker methods as StickerView plus hot and general topic lists; it does not
 * extend StickerView, so one implementation does not serve both.
 */
package com.lorrenia.quasato.post.sticker

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent

interface TopicStickerView : MvpView {
    fun showHotTopicData(topics: List<TopicModel>)
    fun showTopicData(topics: List<TopicModel>)
    fun setData(data: List<Any>?)
    fun setDefaultSticker(sticker: PicassoStickerComponent.Model)
    fun setDefaultText(defaultText: MutableList<String>?)
}
