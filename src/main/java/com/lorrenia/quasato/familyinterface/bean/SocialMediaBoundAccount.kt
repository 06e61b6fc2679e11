/*
 * Holds one bound social account's channel and link, parcels both strings in declaration order,
 * and can open the link in whatever activity handles a view intent.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 绑定的一个账号
 */
data class SocialMediaBoundAccount(
        /**平台名称 */
        @SerializedName("channel")
        val channel: String?,
        /**  链接 */
        @SerializedName("link")
        val link: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString())

    fun deepLink(context: Context) {
        link?.let {
            val deeplinkString = if (it.startsWith("http")) it else "https://${it}" //避免没http前缀
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse(deeplinkString) })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialMediaBoundAccount> {
        override fun createFromParcel(parcel: Parcel): SocialMediaBoundAccount {
            return SocialMediaBoundAccount(parcel)
        }

        override fun newArray(size: Int): Array<SocialMediaBoundAccount?> {
            return arrayOfNulls(size)
        }
    }
}
