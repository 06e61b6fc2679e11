package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * The IM servers to connect to, and the keep-alive interval (seconds) to use with them.
 */
data class ServerList(
    @SerializedName("items")
    val items: List<ServerItem>? = null,
    @SerializedName("heartbeat")
    val heartbeat: Int? = null
) {
    data class ServerItem(
        @SerializedName("host")
        val host: String = "",
        @SerializedName("port")
        val port: Int = 0,
        @SerializedName("tls")
        val tls: Boolean = false
    )
}
