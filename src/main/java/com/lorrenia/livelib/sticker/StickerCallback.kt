/*
 * Events a sticker reports to its host; StickersVisualPanel implements them to drive its delete
 * area.
 */
package com.lorrenia.livelib.sticker

interface StickerCallback {

    fun onStickerLoaded(sticker: Sticker)

    fun onStickerClicked(sticker: Sticker)

    fun onDragStarted()

    fun onStickerDropped(stickerId: Int, xPos: Float, yPos: Float)

    fun onStickerMoved(xPos: Float, yPos: Float)

}
