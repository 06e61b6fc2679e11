/*
 * Gesture entry points a sticker receives: drag start, moves during a drag, drag end and click.
 */
package com.lorrenia.livelib.sticker

interface StickerGestureListener {

    fun onDragStart()

    fun moveTo(xPos: Float, yPos: Float)

    fun onDragEnd(xPos: Float, yPos: Float)

    fun onClick()

}
