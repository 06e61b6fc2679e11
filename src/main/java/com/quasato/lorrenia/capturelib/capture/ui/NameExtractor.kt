/*
 * Maps a PropsDbModel to its iconUrl for use in RxJava operators, substituting an empty string
 * when the url is null.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.db.props.PropsDbModel
import io.reactivex.functions.Function

private object NameExtractor : Function<PropsDbModel, String> {

    override fun apply(t: PropsDbModel): String {
        AppMethodBeat.i(122332)
        val extractName = extractName(t)
        AppMethodBeat.o(122332)
        return extractName
    }

    private fun extractName(props: PropsDbModel): String {
        AppMethodBeat.i(122333)
        val iconUrl = props.iconUrl
        // The elvis keeps the result non-null, because RxJava 2 operators such as map throw
        // NullPointerException when a mapper returns null.
        val iconUrl1 = iconUrl ?: ""
        AppMethodBeat.o(122333)
        return iconUrl1
    }

    init {
        AppMethodBeat.i(122338)
        AppMethodBeat.o(122338)
    }
}
