/*
 * Describes an event that can trigger an experiment and checks whether another event matches it. A
 * null or empty field on this side acts as a wildcard, so the match is not symmetric.
 */
package com.lorrenia.abtest.model

import com.google.gson.annotations.SerializedName

class ExpTriggerEvent(
        @SerializedName("type")
        val type: String?,
        @SerializedName("page")
        val page: String?,
        @SerializedName("obj")
        val obj: String?,
        @SerializedName("source")
        val source: String?
) {

    fun isMatch(any: Any?): Boolean {
        if (this === any) {
            return true
        }

        // An exact class comparison means an instance of a subclass never matches.
        if (any == null || ExpTriggerEvent::class.java != any.javaClass) {
            return false
        }

        val expTriggerEvent = any as ExpTriggerEvent

        // For example, if this event has type "click" and page null, an event with type "click"
        // and any page matches, but one with type "view" does not.
        if (!type.isNullOrEmpty() && type != expTriggerEvent.type) {
            return false
        }
        if (!page.isNullOrEmpty() && page != expTriggerEvent.page) {
            return false
        }
        if (!obj.isNullOrEmpty() && obj != expTriggerEvent.obj) {
            return false
        }
        if (!source.isNullOrEmpty() && source != expTriggerEvent.source) {
            return false
        }
        return true
    }

}
