/*
 * Gson maps is_default_portrait to needShow, which may be null.
 */
package com.lorrenia.quasato.familylib.model

import com.google.gson.annotations.SerializedName

class JoinFamilyResp(
        @SerializedName("is_default_portrait")
        var needShow: Boolean?
)
