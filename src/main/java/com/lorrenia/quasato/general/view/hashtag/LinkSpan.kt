/*
 * Holds a LinkTag and a click listener, and onClick passes the widget and tag to the listener only
 * when both are non-null. The no-argument constructor takes its colors from HashTagTextUtils,
 * using topicColor for text and atColor for highlight. TagSpanParser uses the four-argument form
 * with the TagConfig colors.
 */
package com.lorrenia.quasato.general.view.hashtag

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.hashtag.model.LinkTag

class LinkSpan : BaseTagSpan {
    @JvmField
    var linkTag: LinkTag? = null
    private var listener: OnLinkClickListener? = null

    constructor() : super(
        HashTagTextUtils.topicColor,
        HashTagTextUtils.atColor,
        false
    )

    constructor(
        linkTag: LinkTag?,
        listener: OnLinkClickListener?,
        textColor: Int,
        highlightColor: Int
    ) : super(textColor, highlightColor, false) {
        this.linkTag = linkTag
        this.listener = listener
    }

    override fun onClick(widget: View) {
        AppMethodBeat.i(82557)
        // Local copies of the mutable properties let the null check smart-cast them and keep one
        // snapshot for the call.
        val linkTag = linkTag
        val listener = listener
        if (listener != null && linkTag != null) {
            listener?.onLinkClick(widget, linkTag)
        }
        AppMethodBeat.o(82557)
    }

    interface OnLinkClickListener {
        fun onLinkClick(widget: View, linkTag: LinkTag)
    }

}
