/*
 * A checkbox whose click can be vetoed. performClick asks the registered InterceptCheckedListener
 * first, and the normal click that toggles the state runs only when no listener is set or the
 * listener returns false. initToggle sets the state from code and records it in isCheckedByInit.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import com.tencent.matrix.trace.core.AppMethodBeat

class AbleInterceptCheckedCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    /**
     * Holds the last value passed to initToggle. User clicks and direct isChecked writes don't
     * update it, so it can drift from isChecked.
     */
    var isCheckedByInit: Boolean = false
    private var mInterceptCheckedListener: InterceptCheckedListener? = null

    interface InterceptCheckedListener {
        /** Returns true to consume the click and keep the checked state unchanged. */
        fun onIntercept(checkBox: CheckBox): Boolean
    }

    init {
        AppMethodBeat.i(47194)
        AppMethodBeat.o(47194)
    }

    fun initToggle(checked: Boolean) {
        AppMethodBeat.i(47190)
        isCheckedByInit = checked
        isChecked = checked
        AppMethodBeat.o(47190)
    }

    override fun performClick(): Boolean {
        // When the listener consumes the click, this stays true and is returned. The click then
        // counts as handled, though super.performClick never ran and the state is unchanged.
        var handled = true
        AppMethodBeat.i(47186)
        val listener = mInterceptCheckedListener
        if (listener == null) {
            handled = super.performClick()
        } else if (listener.onIntercept(this)) {
            // o is called before the early return so each i still has a matching o.
            AppMethodBeat.o(47186)
            return handled
        } else {
            handled = super.performClick()
        }
        AppMethodBeat.o(47186)
        return handled
    }

    /**
     * Passing null removes interception, so clicks fall back to the plain toggle.
     */
    fun setInterceptCheckedListener(listener: InterceptCheckedListener?) {
        mInterceptCheckedListener = listener
    }
}
