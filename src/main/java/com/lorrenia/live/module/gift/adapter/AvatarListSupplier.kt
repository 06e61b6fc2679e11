/*
 * Supplies a new empty ArrayList of CircleImageView each time it is invoked; invoke only delegates
 * to createList, and both calls are wrapped in AppMethodBeat trace markers.
 */
package com.lorrenia.live.module.gift.adapter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.CircleImageView
import kotlin.jvm.functions.Function0

internal object AvatarListSupplier : Function0<ArrayList<CircleImageView>> {
    fun createList(): ArrayList<CircleImageView> {
        AppMethodBeat.i(70387)
        val list = ArrayList<CircleImageView>()
        AppMethodBeat.o(70387)
        return list
    }

    override fun invoke(): ArrayList<CircleImageView> {
        AppMethodBeat.i(70383)
        val list = createList()
        AppMethodBeat.o(70383)
        return list
    }
}
