package com.lorrenia.quasato.general.abtest

import com.google.gson.annotations.SerializedName

/**
 * The server's answer for one A/B test's configuration: code 0 is success, with the config in
 * data; a config is cached and stored under its key.
 */
class ABTestConfigResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: Config? = null

    class Config {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("value")
        var value: String? = null

        override fun toString(): String = "Config(key=$key, value=$value)"
    }
}
