/*
 * Holds one PropsDbModel, assigned once in the constructor and exposed read-only as prop.
 */
package com.quasato.lorrenia.capturelib.propwrap

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.db.props.PropsDbModel

class PropWrapper(prop: PropsDbModel) {

    val prop: PropsDbModel

    init {
        AppMethodBeat.i(123208)
        this.prop = prop
        AppMethodBeat.o(123208)
    }

}
