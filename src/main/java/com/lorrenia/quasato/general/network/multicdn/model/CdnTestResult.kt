/*
 * Records one probe of a candidate CDN domain and orders results by weight times delay, so an
 * ascending sort puts the smallest product first.
 */
package com.lorrenia.quasato.general.network.multicdn.model

data class CdnTestResult(
    val originDomain: String,
    val candidateCdnDomain: String,
    val delay: Long = 0L,

    val weight: Long?,

    ) : Comparable<CdnTestResult> {

    private val score: Long
        get() {
            var result = 0L
            // A null weight scores 0 and sorts before any positive product, while weight 2 with
            // delay 150 scores 300.
            if (weight != null) {
                result = weight.times(delay)
            }
            return result
        }

    override fun compareTo(other: CdnTestResult): Int {
        val thisResult = this.score
        val otherResult = other.score
        return when {
            thisResult < otherResult -> -1
            thisResult == otherResult -> 0
            else -> 1
        }
    }
}
