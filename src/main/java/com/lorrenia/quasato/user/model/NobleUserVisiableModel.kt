/*
 * Carries the noble visibility status as an Int from the JSON status key.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class NobleUserVisiableModel(
        @JvmField
        @SerializedName("status")
        var nobleVisiableStatus: Int)
