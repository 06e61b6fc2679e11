/*
 * Listener that receives a StickerData, possibly null, when a sticker item is selected.
 */
package com.lorrenia.livelib.sticker

import com.lorrenia.livelib.bean.StickerData

interface OnStickerItemSelectListener {

    fun onStickerItemSelect(data: StickerData?)

}
