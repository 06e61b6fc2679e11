/*
 * Click listener that hides one view and one text and shows another view and another text. It only
 * ever moves them one way, so repeated clicks leave the same state, and any null view is skipped.
 */
package com.lorrenia.quasato.online.fragment.redpacket

import android.view.View
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat

internal class ToggleVisibilityClickListener(private val goneView: View?, private val visibleView: View?, private val goneText: TextView?, private val visibleText: TextView?) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppMethodBeat.i(104759)
        goneView?.visibility = View.GONE
        visibleView?.visibility = View.VISIBLE
        goneText?.visibility = View.GONE
        visibleText?.visibility = View.VISIBLE
        AppMethodBeat.o(104759)
    }

}
