/*
 * Decides whether party tab mode is on from the party_tab_mode experiment config, which Gson maps
 * from its mode field.
 */
package com.lorrenia.quasato.online.announcement

import com.google.gson.annotations.SerializedName
import com.lorrenia.abtest.ExperimentManager
import com.lorrenia.config.AppConfig

object PartyTabModeHelper {
    fun isPartyTabMode(): Boolean {
        val config = ExperimentManager.getConfigOrDefault(
            "party_tab_mode",
            PartyTabModeConfig::class.java,
            PartyTabModeConfig()
        )
        // Only mode 1 turns it on, debug builds always do, and the fallback config has mode 0.
        return config.mode == 1 || AppConfig.isDebug()
    }

    private data class PartyTabModeConfig(
        @SerializedName("mode")
        val mode: Int = 0
    )
}
