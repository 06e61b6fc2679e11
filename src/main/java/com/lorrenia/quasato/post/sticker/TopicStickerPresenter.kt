/*
 * Sticker presenter contract with loadTopics added, bound to a TopicStickerView instead of a
 * StickerView.
 */
package com.lorrenia.quasato.post.sticker

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent

abstract class TopicStickerPresenter : BasePresenter<TopicStickerView>() {
    abstract fun loadTopics()

    abstract fun loadStickers()

    abstract fun selectSticker(item: PicassoStickerComponent.Model)
}
