/*
 * Sticker kind codes; StickerData.isEditable accepts only the two text kinds.
 */
package com.lorrenia.livelib.bean

/**
 *  贴纸类型
 */
class StickerCategory{
    companion object {
       const val STICKER_TEXT = 1     // 文字
       const val STICKER_ANNOUNCEMENT = 2 // 文字（公告）
       const val STICKER_IMG = 3    // 图片
    }
}
