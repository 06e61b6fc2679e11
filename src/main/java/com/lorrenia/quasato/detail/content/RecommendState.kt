/*
 * Process-wide switch, starting true; ContentDetailPresenter clears it after non-empty
 * recommendations arrive.
 */
package com.lorrenia.quasato.detail.content

object RecommendState {
    private var recommendEnabled = true
    fun isRecommendEnabled() = recommendEnabled
    fun setRecommendEnabled(value: Boolean) {
        recommendEnabled = value
    }
}
