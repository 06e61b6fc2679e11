package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * A session with missives the client has not fetched; callback is the url of its missive list.
 */
data class SessionModel(
    @SerializedName("type")
    val type: SessionType? = null,
    @SerializedName("contact")
    val contact: ContactModel? = null,
    @SerializedName("unreadCount")
    val unreadCount: Int = 0,
    @SerializedName("missive")
    val missive: MissiveModel? = null,
    @SerializedName("callback")
    val callback: String = "",
    /**
     * The box the server files the session in: 0 the inbox, 1 broadcaster calls, 2 strangers.
     */
    @SerializedName("box")
    val box: Int = 0
)
