/*
 * AppCompatTextView that first offers each event reaching onTouchEvent to onTouchObserver. If the
 * observer returns true, the event is consumed and the text view's own handling, such as clicks or
 * link taps, is skipped. Otherwise the event goes to super.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 通过给予onTouchListener回调，在返回true时，onTouchEvent不启用，以达到某些需要增强onTouchEvent的目的
 * 这个类是对 @see androidx.appcompat.widget.AppCompatTextView 的封装
 *
 */
class OnTouchFixTextView : AppCompatTextView {

    /**
     * If this stays null, the view behaves exactly like AppCompatTextView.
     */
    var onTouchObserver: View.OnTouchListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        AppMethodBeat.i(140993)
        // The comparison to true also handles a null observer. Events already consumed by a
        // regular OnTouchListener set via setOnTouchListener do not reach onTouchEvent.
        if (onTouchObserver?.onTouch(this, event) == true) {
            AppMethodBeat.o(140993)
            return true
        }
        val onTouchEvent = super.onTouchEvent(event)
        AppMethodBeat.o(140993)
        return onTouchEvent
    }
}
