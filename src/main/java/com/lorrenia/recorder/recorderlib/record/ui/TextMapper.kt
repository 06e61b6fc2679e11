/*
 * An RxJava mapper that turns a PropsDbModel into its iconUrl.
 */
package com.lorrenia.recorder.recorderlib.record.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.db.props.PropsDbModel
import io.reactivex.functions.Function

internal object TextMapper : Function<PropsDbModel, String> {
    private fun textOrEmpty(it: PropsDbModel): String {
        AppMethodBeat.i(135075)
        // A null iconUrl becomes an empty string, because RxJava 2 operators reject null values.
        return (it.iconUrl ?: "").also {
            AppMethodBeat.o(135075)
        }
    }

    override fun apply(t: PropsDbModel): String {
        AppMethodBeat.i(135071)
        return textOrEmpty(t).also {
            AppMethodBeat.o(135071)
        }
    }

}
