/*
 * View model for a titled list of family daily entries, with a per-instance id.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean

class MomentFamilyDailyViewModel {
    @JvmField
    var id: String? = null

    init {
        // The id comes from the identity hash, so two instances with equal content still get
        // different ids.
        AppMethodBeat.i(33868)
        id = hashCode().toString()
        AppMethodBeat.o(33868)
    }

    @JvmField
    var title: String? = null
    @JvmField
    var familyDailyList: ArrayList<FamilyDailyBean>? = null
}
