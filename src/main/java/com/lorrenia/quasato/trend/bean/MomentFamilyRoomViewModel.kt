/*
 * View model for a titled list of family rooms, with a per-instance id.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean

class MomentFamilyRoomViewModel {
    @JvmField
    var id: String? = null

    init {
        // Runs after the id field's null initializer, so this value is the one kept.
        AppMethodBeat.i(33870)
        id = hashCode().toString()
        AppMethodBeat.o(33870)
    }

    @JvmField
    var title: String? = null
    @JvmField
    var familyRoomList: ArrayList<FamilyRoomBean>? = null
}
