/*
 * Base class for family task beans that holds a Gson-mapped position and orders beans by it, so
 * sorting a list puts lower positions first.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

open class FamilyTaskBaseBean() : Comparable<FamilyTaskBaseBean> {
    @SerializedName("position")
    var position: Int = 1

    constructor(position: Int) : this() {
        this.position = position
    }

    /**
     * Compares positions only. For example, positions 2 and 5 give -1, and two equal positions
     * give 0.
     */
    override fun compareTo(other: FamilyTaskBaseBean): Int {
        if (position > other.position)
            return 1
        else if (position < other.position)
            return -1
        return 0
    }
}
