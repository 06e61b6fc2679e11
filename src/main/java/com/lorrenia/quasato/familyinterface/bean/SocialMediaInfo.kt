/*
 * Keeps a display style and a mutable list of bound social accounts, with helpers to look up, add
 * and remove accounts by channel. Lookups scan the list in order and return the first account
 * whose channel matches. addBind creates the list on first use and ignores a channel already
 * present. Parceling carries showType and the account list only, so shareEditLink comes back null.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 社交账号绑定信息
 */
data class SocialMediaInfo(
        /**信息/图标展示框样式 */
        @SerializedName("show_type")
        var showType: Int,
        @SerializedName("bound_accounts")
        var boundAccounts: MutableList<SocialMediaBoundAccount>?,
        /**分享时就近绑定的账号链接 */
        @SerializedName("share_edit_link")
        var shareEditLink: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createTypedArrayList(SocialMediaBoundAccount)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(showType)
        parcel.writeTypedList(boundAccounts)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 获取自身在排序后第一个绑定的账号
     *
     * @param sortChannelArray 排序
     */
    fun getFirstBind(sortChannelArray: Array<String>): SocialMediaBoundAccount? {
        // associateBy keeps the last account for each channel, then the first name in
        // sortChannelArray that has an account wins; with accounts [b, a] and order [a, b], a is
        // returned. A null list, empty list or no match gives null.
        boundAccounts?.let { list ->
            val result = list.associateBy { it.channel }
            sortChannelArray.forEach {
                if (result[it] != null) {
                    return result[it]
                }
            }
        }
        return null
    }

    fun getBindChannel(channel: String): SocialMediaBoundAccount? {
        boundAccounts?.forEach {
            if (channel == it.channel) {
                return it
            }
        }
        return null
    }

    fun isBind(channel: String): Boolean {
        return getBindChannel(channel) != null
    }

    fun addBind(channel: String, link: String) {
        if (boundAccounts == null) {
            boundAccounts = mutableListOf()
        }
        if (!isBind(channel)) {
            boundAccounts?.add(SocialMediaBoundAccount(channel, link))
        }
    }

    fun removeBind(channel: String) {
        getBindChannel(channel)?.let { boundAccounts?.remove(it) }
    }

    fun hasBind(): Boolean {
        return !boundAccounts.isNullOrEmpty()
    }

    companion object CREATOR : Parcelable.Creator<SocialMediaInfo> {
        override fun createFromParcel(parcel: Parcel): SocialMediaInfo {
            return SocialMediaInfo(parcel)
        }

        override fun newArray(size: Int): Array<SocialMediaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
