/*
 * View contract that receives the mixed sticker list, the sticker to select by default, and
 * optional default texts.
 */
package com.lorrenia.quasato.post.sticker

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent

interface StickerView : MvpView {
    fun setData(data: List<Any>?)

    fun setDefaultSticker(sticker: PicassoStickerComponent.Model)

    fun setDefaultText(defaultText: MutableList<String>?)
}
