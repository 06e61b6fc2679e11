/*
 * Event holding a reassignable, nullable, mutable list of StickerData.
 */
package com.lorrenia.livelib.event

import com.lorrenia.livelib.bean.StickerData

class LiveStickersEvent(var stickers: MutableList<StickerData>?)
