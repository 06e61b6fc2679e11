/*
 * A checkbox that asks a CheckLimitListener before a touch may toggle it. On a press, allowCheck
 * receives the state the box would switch to. A refusal consumes the event, so the box keeps its
 * state, and the listener registered through setOnCheckedChangeListener is called with false. With
 * no limit listener set, every touch goes to the normal CheckBox handling.
 */
package com.lorrenia.quasato.general.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.CompoundButton

class InterceptableCheckBox(context: Context, attrs: AttributeSet?) : CheckBox(context, attrs) {

    private var checkLimitListener: CheckLimitListener? = null
    private var userCheckedListener: CompoundButton.OnCheckedChangeListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only the press starts the check; other touch actions always go straight to the base
        // class.
        return if (checkLimitListener != null && event != null && event.action == MotionEvent.ACTION_DOWN) {
            if (checkLimitListener?.allowCheck(!isChecked) == true) {
                super.onTouchEvent(event)
            } else {
                // The registered listener hears false even though the checked state has not
                // changed.
                userCheckedListener?.onCheckedChanged(this, false)
                true
            }
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setOnCheckLimitListener(checkLimitListener: CheckLimitListener) {
        this.checkLimitListener = checkLimitListener
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // A copy of the listener is kept here so that the refusal path above can call it directly.
        userCheckedListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    interface CheckLimitListener {
        fun allowCheck(checked: Boolean): Boolean
    }
}
