/*
 * Builds a list adapter with diffing enabled that renders sticker, title and placeholder items.
 * Each sticker click from the sticker component is forwarded to this adapter's own listener.
 */
package com.lorrenia.quasato.lofter.post.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.component.SpacePlaceComponent
import com.lorrenia.quasato.lofter.post.component.TemplateTitleComponent

/**
 * 贴纸适配器
 * 包含贴纸、标题、占位布局
 */
class PicassoStickerAdapter(var type: Int) : LegoAdapter() {
    var listener: StickerSelectListener? = null

    init {
        setDiffUtilEnabled(true)
        // The component's callback reads this adapter's listener when the click happens, not at
        // registration. A listener assigned after construction therefore still gets clicks, and
        // clicks are dropped while it is null.
        register(PicassoStickerComponent(type).apply {
            listener = object : PicassoStickerComponent.StickerClickListener {
                override fun onClick(model: PicassoStickerComponent.Model) {
                    this@PicassoStickerAdapter.listener?.onStickerSelected(model)
                }
            }
        })
        register(TemplateTitleComponent())
        register(SpacePlaceComponent())
    }

    interface StickerSelectListener {
        /**
         * 贴纸点击
         * @param model PicassoStickerComponent.Model 贴纸对应的数据模型
         */
        fun onStickerSelected(model: PicassoStickerComponent.Model)
    }
}
