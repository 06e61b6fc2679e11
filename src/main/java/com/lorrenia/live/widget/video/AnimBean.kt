/*
 * Gson-mapped holder whose JSON key "p" carries an AnimBeanConfig; the setter is private, so only
 * deserialization fills it. Equality and hashCode both depend on config alone, and a null config
 * hashes to 0.
 */
package com.lorrenia.live.widget.video

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class AnimBean {

    @SerializedName("p")
    var config: AnimBeanConfig? = null
        private set

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(71564)
        val result = if (this === other) {
            true
        } else if (other is AnimBean) {
            config == other.config
        } else {
            false
        }
        AppMethodBeat.o(71564)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(71559)
        val result = config?.hashCode() ?: 0
        AppMethodBeat.o(71559)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(71556)
        val result = "AnimBean(p=$config)"
        AppMethodBeat.o(71556)
        return result
    }
}
