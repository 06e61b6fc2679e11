/*
 * A single-argument function object that renders a Category as its id followed by a comma; invoke
 * delegates to format, which builds the text with a StringBuilder.
 */
package com.lorrenia.quasato.share.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.Category
import kotlin.jvm.internal.Lambda

internal object CategoryIdFormatter : Lambda<CharSequence>(1), (Category) -> CharSequence {
    init {
        AppMethodBeat.i(30303)
        AppMethodBeat.o(30303)
    }

    /**
     * For a category whose id is 42 the result is "42,", so consecutive results concatenate as
     * "1,2,3,".
     */
    fun format(category: Category): CharSequence {
        AppMethodBeat.i(30300)
        val sb = StringBuilder()
        sb.append(category.id)
        sb.append(",")
        val s = sb.toString()
        AppMethodBeat.o(30300)
        return s
    }

    override fun invoke(category: Category): CharSequence {
        AppMethodBeat.i(30298)
        var format = format(category)
        AppMethodBeat.o(30298)
        return format
    }
}
