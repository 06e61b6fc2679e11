/*
 * Gson-mapped locker suggestion whose equality and hash depend only on actionUrl and icon.
 * Suggestions that differ only in kind, title or text therefore count as duplicates in sets and
 * maps.
 */
package com.lorrenia.quasato.locker.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LockSuggest(
    @SerializedName("kind")
    @JvmField val kind: String?,
    @SerializedName("title")
    @JvmField val title: String?,
    @SerializedName("text")
    @JvmField val text: String?,
    @SerializedName("icon")
    @JvmField val icon: String?,
    @SerializedName("action_url")
    @JvmField val actionUrl: String?,
    @SerializedName("action_more_url")
    @JvmField val actionMoreUrl: String?
) {
    /**
     * Any other type falls back to Any's identity check, so it never equals a LockSuggest.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is LockSuggest -> other.actionUrl == this.actionUrl && other.icon == this.icon
            else -> super.equals(other)
        }
    }

    /**
     * This is the sum of both hashes, counting an unset one as zero.
     */
    override fun hashCode(): Int {
        return (actionUrl?.hashCode() ?: 0) + (icon?.hashCode() ?: 0)
    }
}
