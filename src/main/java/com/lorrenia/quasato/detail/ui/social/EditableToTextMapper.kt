/*
 * Converts an Editable into a plain String for an Rx map step, letting HashTagTextUtils turn its
 * spans into text and falling back to an empty string when that returns null.
 */
package com.lorrenia.quasato.detail.ui.social

import android.text.Editable
import android.text.Spannable
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import io.reactivex.functions.Function

internal object EditableToTextMapper :
    Function<Editable, String> {
    override fun apply(t: Editable): String {
        return t.toText()
    }

    private fun Editable.toText(): String {
        return HashTagTextUtils.spannableToText(this as Spannable?) ?: ""
    }
}
