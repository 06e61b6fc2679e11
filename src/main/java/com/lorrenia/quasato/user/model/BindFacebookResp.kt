/*
 * Facebook binding response that adds the bound fb_name on top of the EmptyResponse fields.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network2.EmptyResponse

class BindFacebookResp(fbName: String) : EmptyResponse() {

    @SerializedName("fb_name")
    @JvmField
    var fbName: String = fbName
}
