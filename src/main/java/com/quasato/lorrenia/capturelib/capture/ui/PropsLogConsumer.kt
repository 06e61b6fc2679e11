/*
 * Receives a list of PropsDbModel from an RxJava stream and serializes the whole list to JSON with
 * the shared Gson instance, prefixing the result with a label.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.general.db.props.PropsDbModel
import io.reactivex.functions.Consumer as RxConsumer

private object PropsLogConsumer : RxConsumer<List<PropsDbModel>> {
    override fun accept(props: List<PropsDbModel>) {
        AppMethodBeat.i(122282)
        logProps(props)
        AppMethodBeat.o(122282)
    }

    private fun logProps(props: List<PropsDbModel>) {
        AppMethodBeat.i(122284)
        // Serialization walks every element, so its cost grows with the list size, and an empty
        // list yields [].
        val json = Gsons.getGson().toJson(props)
        val tag = "getPropsList: $json"
        AppMethodBeat.o(122284)
    }

    init {
        AppMethodBeat.i(122288)
        AppMethodBeat.o(122288)
    }
}
