/*
 * Request body for both A/B test endpoints. Gson writes its nullable fields under snake_case keys.
 */
package com.lorrenia.abtest.internal

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("device_manufacturer")
    val deviceManufacturer: String?,
    @SerializedName("device_model")
    val deviceModel: String?
)
