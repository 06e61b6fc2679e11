package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/**
 * The lottery pop-up a vote (like) in a promotion can open: shown while is_open, with its title,
 * text, picture and the button that leads to the action link.
 */
class VoteAlertResponse {
    @SerializedName("is_open")
    var isOpen: Boolean = false

    @SerializedName("content_title")
    var content_title: String? = null

    @SerializedName("content_description")
    var content_description: String? = null

    @SerializedName("url_img")
    var url_img: String? = null

    @SerializedName("button_name")
    var button_name: String? = null

    @SerializedName("action_url")
    var action_url: String? = null
}
