/*
 * Gson-mapped response holding an award list, title, content, button and toast texts, links and an
 * id; every field is nullable and stays null when its key is absent.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

open class ShareCallbackResp {
    @SerializedName("awards")
    var awards:List<ShareCallbackAward>?=null
    @SerializedName("button_title")
    var buttonTitle:String?=null
    @SerializedName("content")
    var content:String?=null
    @SerializedName("title")
    var title:String?=null
    @SerializedName("toast_content")
    var toastContent:String?=null
    @SerializedName("link")
    var link:String?=null
    @SerializedName("redirect_url")
    var redirectUrl:String?=null
    @SerializedName("sm_id")
    var shareSmId:String?=null
}
