/*
 * Wraps one deeplink string, sent by Gson under the key deeplink.
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

data class TrackRequest(@SerializedName("deeplink")
                        var deeplink: String)
