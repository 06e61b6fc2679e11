/*
 * Bundles the at and hashtag click listeners with the text and highlight colors that TagSpanParser
 * passes into the spans it builds. The colors are nullable, and the parser turns null into 0.
 * BaseTagSpan changes the paint color only when both colors are non-zero.
 */
package com.lorrenia.quasato.general.view.hashtag

import com.tencent.matrix.trace.core.AppMethodBeat

class TagConfig {
    @JvmField
    var hashTagListener: HashTagSpan.HashTagClickListener? = null
    @JvmField
    var atTagListener: AtTagSpan.AtClickListener? = null
    @JvmField
    var textColor: Int? = 0
    @JvmField
    var highlightColor: Int? = 0

    constructor(
        hashTagListener: HashTagSpan.HashTagClickListener?,
        atTagListener: AtTagSpan.AtClickListener?,
        textColor: Int?,
        highlightColor: Int?
    ) {
        AppMethodBeat.i(82534)
        this.hashTagListener = hashTagListener
        this.atTagListener = atTagListener
        this.textColor = textColor
        this.highlightColor = highlightColor
        AppMethodBeat.o(82534)
    }
}
