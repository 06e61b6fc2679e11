/*
 * Gson-mapped page-numbered result holding the page index, the page size and the items under the
 * list key.
 */
package com.lorrenia.quasato.general.base

import com.google.gson.annotations.SerializedName

class PagedResponse<T> {
    @JvmField
    @SerializedName("page")
    var page: Int = 0
    @JvmField
    @SerializedName("page_size")
    var pageSize: Int = 0
    @JvmField
    @SerializedName("list")
    var items: List<T>? = null
}
