/*
 * Gson-mapped page of results where callback carries the cursor for the next request.
 */
package com.lorrenia.quasato.general.base

import com.google.gson.annotations.SerializedName

open class CursorResponse<T> {
    @JvmField
    @SerializedName("callback")
    var callback: String? = null
    @JvmField
    @SerializedName("items")
    var items: List<T>? = null
}
