/*
 * Recording view model whose container id defaults to its hash code text.
 */
package com.lorrenia.quasato.trend.bean

class TrendVideoViewModel : TrendRecordingViewModel() {
    @JvmField
    var index = hashCode().toString()

    override fun getContainerId(): String {
        return index
    }
}
