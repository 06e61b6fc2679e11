/*
 * Listener told when a sticker is confirmed, with a realUse flag, or dismissed.
 */
package com.lorrenia.livelib.room.fragment

import com.lorrenia.livelib.bean.StickerData

interface StickerSelectListener {
  fun onConfirm(sticker: StickerData, realUse: Boolean)

  fun onDismiss()
}
