/*
 * Wraps one AtUserComponent in a LegoAdapter and forwards the rows' user selections to this
 * adapter's own listener.
 */
package com.lorrenia.quasato.contentclassify.atuser.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.contentclassify.atuser.component.AtUserComponent

class AtUserAdapter : LegoAdapter() {

    init {
        AppMethodBeat.i(44992)
        setDiffModelChanged(true)
        val atUserComponent = AtUserComponent()
        // The forwarder reads listener at click time, so a listener set after construction still
        // receives selections; while it is null, clicks are dropped.
        atUserComponent.listener = object : AtUserComponent.OnUserSelectListener {
            override fun onUserSelected(userId: String) {
                AppMethodBeat.i(44990)
                listener?.onUserSelected(userId)
                AppMethodBeat.o(44990)
            }
        }
        register(atUserComponent)
        AppMethodBeat.o(44992)
    }

    var listener: AtUserComponent.OnUserSelectListener? = null
}
