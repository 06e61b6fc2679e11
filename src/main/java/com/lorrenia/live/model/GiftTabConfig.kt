/*
 * Describes which gift tabs each room scenario shows, filled by Gson from JSON keys such as "ktv",
 * "live" or "chat". It also holds integer codes for the kinds of pick panel and a map from those
 * codes to the string names they are known by.
 */
package com.lorrenia.live.model

import com.google.gson.annotations.SerializedName

data class GiftTabConfig(
        @SerializedName("ktv")
        var ktvGiftTabConfig: MutableList<GiftTab>,
        @SerializedName("live")
        var liveGiftTabConfig: MutableList<GiftTab>,
        @SerializedName("recording")
        var recordingGiftTabConfig: MutableList<GiftTab>,
        @SerializedName("vocal_challenge")
        var vocalGiftTabConfig: MutableList<GiftTab>,
        @SerializedName("chat")
        var chatGiftTabConfig: MutableList<GiftTab>,
        @SerializedName("relationship")
        var relationShipGiftTabConfig: MutableList<GiftTab>
) {
    companion object {
        /**Panel的类型标识*/
        const val GIFT_PICK_PANEL = 1
        /**
         * This code has no entry in TYPE_TO_NAME, so looking it up in that map returns null.
         */
        const val BOX_PICK_PANEL = 2
        const val BAGGAGE_PICK_PANEL = 3
        const val VIP_GIFT_PICK_PANEL = 4
        const val INTIMACY_GIFT_PICK_PANEL = 5


        /**Panel在服务端的type到客户端类型的映射*/
        val TYPE_TO_NAME = mapOf(
                GIFT_PICK_PANEL to "gift",
                BAGGAGE_PICK_PANEL to "baggage",
                VIP_GIFT_PICK_PANEL to "custom",
                INTIMACY_GIFT_PICK_PANEL to "intimacy"
        )
    }
}
