/*
 * Holds a TopicTag and a click listener, and forwards a click to the listener only when both are
 * non-null. The no-argument and two-argument constructors take the text color from
 * HashTagTextUtils.topicColor and the highlight color from atColor. The four-argument one, used by
 * TagSpanParser, takes explicit colors, where a zero in either leaves the paint color unchanged.
 * All constructors leave bold off.
 */
package com.lorrenia.quasato.general.view.hashtag

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.hashtag.model.TopicTag

class TopicSpan : BaseTagSpan {
    @JvmField
    var topicTag: TopicTag? = null
    private var listener: OnTopicClickListener? = null

    constructor() : super(
        HashTagTextUtils.topicColor,
        HashTagTextUtils.atColor,
        false
    )

    constructor(topicTag: TopicTag?, listener: OnTopicClickListener?) : super(
        HashTagTextUtils.topicColor,
        HashTagTextUtils.atColor,
        false
    ) {
        this.topicTag = topicTag
        this.listener = listener
    }

    constructor(
        topicTag: TopicTag?,
        listener: OnTopicClickListener?,
        textColor: Int,
        highlightColor: Int
    ) : super(textColor, highlightColor, false) {
        this.topicTag = topicTag
        this.listener = listener
    }

    override fun onClick(widget: View) {
        AppMethodBeat.i(82551)
        // Snapshots the mutable properties so the null check smart-casts them.
        val topicTag = topicTag
        val listener = listener
        if (listener != null && topicTag != null) {
            listener?.onTopicClick(widget, topicTag)
        }
        AppMethodBeat.o(82551)
    }

    interface OnTopicClickListener {
        fun onTopicClick(widget: View, topicTag: TopicTag)
    }

}
