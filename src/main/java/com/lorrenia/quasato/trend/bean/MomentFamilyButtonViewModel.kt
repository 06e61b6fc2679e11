/*
 * Plain holder for family buttons and their update times keyed by string, exposed as Java fields.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.familyinterface.bean.MomentFamilyButtonBean

class MomentFamilyButtonViewModel {
    @JvmField
    var momentFamilyButtons: List<MomentFamilyButtonBean>? = null
    @JvmField
    var controlButtonsUpdateTimes: HashMap<String, Long>? = null
}
