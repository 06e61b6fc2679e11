/*
 * Holds the title, button text and deep link for a verification action; every field is optional
 * and defaults to null.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveVerifiedActionBean(@SerializedName("title") val title: String? = null,
                                  @SerializedName("action_name") val actionText: String? = null,
                                  @SerializedName("deep_link") val deepLink: String? = null)
