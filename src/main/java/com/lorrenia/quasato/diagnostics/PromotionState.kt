/*
 * Holds a promotion dialog's times, position and timestamp. The bean constructor seeds times from
 * the bean's id.
 */
package com.lorrenia.quasato.diagnostics

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionDialogBean

class PromotionState(times: Int, var position: Int, var timestamp: Long) {
    /**
     * This constructor sets position and timestamp to 0 and leaves the bean field null.
     */
    constructor(bean: OpenPromotionDialogBean) : this(bean.id, 0, 0) {
        AppMethodBeat.i(53502)
        AppMethodBeat.o(53502)
    }

    var bean: OpenPromotionDialogBean? = null

    var times: Int = times
        private set
}
