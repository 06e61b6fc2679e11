/*
 * Frame layout that acts as a toggle: a tap flips the private selected flag, shows or hides the
 * inner selectView, and tells the listener.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.onlinelib.R

class LiveSelectBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val selectView: View by ViewFinder.bindView(this, R.id.L1)

    private var selected = false


    var listener: Listener? = null

    interface Listener {
        fun onSelectChanged(isSelected: Boolean)
    }

    init {
        AppMethodBeat.i(120838)
        LayoutInflater.from(context).inflate(R.layout.online_R, this, true)
        setOnClickListener {
            AppMethodBeat.i(120817)
            // Taps always notify the listener, while code that sets the state from outside can
            // pass false so the listener is not fired.
            selectWithCallback(!selected, true)
            AppMethodBeat.o(120817)
        }
        AppMethodBeat.o(120838)
    }

    fun selectWithCallback(isSelect: Boolean, isNeedCallBack: Boolean) {
        AppMethodBeat.i(120831)
        // Repeating the current state does nothing, so the listener fires only on real changes;
        // for example, selectWithCallback(true, true) called twice notifies once.
        if (selected == isSelect) {
            AppMethodBeat.o(120831)
            return
        }
        selected = isSelect
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        selectView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        if (isNeedCallBack)
            listener?.onSelectChanged(selected)
        AppMethodBeat.o(120831)
    }
}
