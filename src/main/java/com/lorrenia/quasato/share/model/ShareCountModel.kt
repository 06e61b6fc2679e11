/*
 * Share-type counter that sorts in descending count order.
 */
package com.lorrenia.quasato.share.model

data class ShareCountModel(
        @JvmField var shareType: String,
        @JvmField var shareCount: Int,
        @JvmField var countryCode: String? = ""
) : Comparable<ShareCountModel> {

    /**
     * Reversed comparison: counts 5 and 3 give -1, so a sort puts 5 first; equal counts give 0.
     */
    override fun compareTo(other: ShareCountModel): Int {
        return when {
            this.shareCount > other.shareCount -> -1
            this.shareCount < other.shareCount -> 1
            else -> 0
        }
    }
}
