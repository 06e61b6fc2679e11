package com.lorrenia.quasato.ktv.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 网关地址的bean 类
 */
@Parcelize
data class GatewayBean(
    @SerializedName("host")
    @JvmField var host: String?,
    @SerializedName("port")
    @JvmField var port: Int,
):Parcelable{

}
