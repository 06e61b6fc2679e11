/*
 * A UrlClickSpan that passes along only the URL, the listener and the two colors, so bold stays
 * off.
 */
package com.lorrenia.quasato.general.view.hashtag

class DefaultUrlSpan : UrlClickSpan {

    constructor(
        actionUrl: String?,
        listener: UrlClickSpan.OnUrlClickListener?,
        textColor: Int,
        highlightColor: Int
    ) : super(actionUrl, listener, textColor, highlightColor)
}
