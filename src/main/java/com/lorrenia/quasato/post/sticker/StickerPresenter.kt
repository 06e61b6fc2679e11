/*
 * Abstract contract for a StickerView presenter: loadStickers fills the view, and selectSticker
 * marks the chosen sticker.
 */
package com.lorrenia.quasato.post.sticker

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent

abstract class StickerPresenter : BasePresenter<StickerView>() {
    abstract fun loadStickers()

    abstract fun selectSticker(item: PicassoStickerComponent.Model)
}
