/*
 * An open clickable span that hands its stored URL to a listener on click. A null URL is still
 * forwarded, and the click does nothing only when there is no listener. The two-argument
 * constructor passes 0 colors, so BaseTagSpan keeps the paint color, and only the five-argument
 * form can turn bold on. With bold on, updateDrawState ends with both the bold typeface from
 * BaseTagSpan and fake bold text.
 */
package com.lorrenia.quasato.general.view.hashtag

import android.text.TextPaint
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat

open class UrlClickSpan : BaseTagSpan {

    /**
     * This copy of the bold flag belongs to this subclass, since the base class field is private;
     * it is read after the base draw has reset fake bold.
     */
    private var bold2 = false
    private var actionUrl: String? = null
    private var listener: OnUrlClickListener? = null

    constructor(actionUrl: String?, listener: OnUrlClickListener?) : super() {
        this.actionUrl = actionUrl
        this.listener = listener
    }

    constructor(
        actionUrl: String?,
        listener: OnUrlClickListener?,
        textColor: Int,
        highlightColor: Int
    ) : super(textColor, highlightColor, false) {
        this.actionUrl = actionUrl
        this.listener = listener
    }

    constructor(
        actionUrl: String?,
        listener: OnUrlClickListener?,
        textColor: Int,
        highlightColor: Int,
        bold: Boolean
    ) : super(textColor, highlightColor, bold) {
        this.bold2 = bold
        this.actionUrl = actionUrl
        this.listener = listener
    }

    override fun onClick(widget: View) {
        AppMethodBeat.i(82530)
        listener?.onClick(widget, actionUrl)
        AppMethodBeat.o(82530)
    }

    override fun updateDrawState(ds: TextPaint) {
        AppMethodBeat.i(82526)
        super.updateDrawState(ds)
        // This must follow super, which always sets isFakeBoldText to false.
        ds.isFakeBoldText = bold2
        AppMethodBeat.o(82526)
    }


    interface OnUrlClickListener {
        fun onClick(widget: View, url: String?)
    }
}
