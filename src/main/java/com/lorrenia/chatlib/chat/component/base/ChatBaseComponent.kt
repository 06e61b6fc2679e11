/*
 * Adds avatar long-press handling on top of the base cell binding. bindChatCell runs bindCell
 * first. A touch listener then records the raw screen position of each ACTION_DOWN and returns
 * false, so the long-click still fires. The long-click passes that recorded point to the listener.
 */
package com.lorrenia.chatlib.chat.component.base

import android.graphics.Point
import android.view.MotionEvent
import android.view.View

abstract class ChatBaseComponent<V : ChatBaseComponent.ChatBaseHolder, M : BaseCellComponent.CellModel>(
        clickInterceptor: ClickInterceptor?, longPressListener: LongPressListener?
) : BaseCellComponent<V, M>(clickInterceptor) {

    var longPressListener: LongPressListener? = longPressListener
        private set

    // Last raw touch-down position on the avatar, handed to the long-press listener.
    private val touchPoint by lazy(PointProvider.instance)


    private class PointProvider : () -> Point {

        override fun invoke(): Point {
            return createPoint()
        }

        fun createPoint(): Point {
            return Point()
        }

        companion object {
            /**
             * One provider object is shared, but the lazy delegate still creates a separate Point
             * per component.
             */
            val instance = PointProvider();
        }
    }

    abstract class ChatBaseHolder(itemView: View) : BaseCellComponent.ViewHolder(itemView) {
        abstract fun getContentView(): View;

        /**
         * Resolved on first access, then cached for the holder's lifetime.
         */
        val content: View by lazy { getContentView() }
    }

    open fun bindChatCell(holder: V, model: M) {
        super.bindCell(holder, model)
        holder.img.setOnLongClickListener { v: View ->
            longPressListener?.onLongPress(v, model, touchPoint)
            // Consumes the long-press even when no listener is set.
            true
        }
        holder.img.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Overwrites the Point that was passed to earlier long-presses.
                touchPoint.x = event.rawX.toInt()
                touchPoint.y = event.rawY.toInt()
            }
            false
        }
    }
}
