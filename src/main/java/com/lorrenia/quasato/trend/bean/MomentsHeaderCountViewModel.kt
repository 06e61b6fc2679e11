/*
 * Holds a header's total count, a search-support flag and an optional user ID.
 */
package com.lorrenia.quasato.trend.bean

data class MomentsHeaderCountViewModel(@JvmField var totalCount: Int, @JvmField var isSupportSearch: Boolean = false, @JvmField var userID: String? = null)
