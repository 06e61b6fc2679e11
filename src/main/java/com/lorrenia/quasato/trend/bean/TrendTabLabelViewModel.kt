/*
 * Feed row holding the tab labels and the current index; toModel sets both on this instance and
 * returns it for chaining.
 */
package com.lorrenia.quasato.trend.bean

class TrendTabLabelViewModel {
    @JvmField var id: String? = hashCode().toString()
    @JvmField var tabLabels: List<TrendTabLabel>? = null
    @JvmField var currentIndex: Int? = null
    fun toModel(tabLabels: List<TrendTabLabel>?, currentIndex: Int?): TrendTabLabelViewModel {
        this.tabLabels = tabLabels
        this.currentIndex = currentIndex
        return this
    }
}
