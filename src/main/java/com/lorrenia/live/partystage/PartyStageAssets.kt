/*
 * Points a GiftResource at the ktv_party_stage cache folder and builds the paths of four webp
 * animations inside it. Each path is only joined with the platform file separator and is not
 * checked for existence.
 */
package com.lorrenia.live.partystage

import com.lorrenia.common.device.CacheDirUtils
import com.lorrenia.framework.App
import com.lorrenia.live.module.gift.download.GiftResource
import java.io.File

object PartyStageAssets : GiftResource(CacheDirUtils.getCachePath(App.INSTANCE, "ktv_party_stage")) {
    fun getProgressStarsAnimPath() = "${getFolderPath()}${File.separator}progress_stars_anim.webp"

    fun getProgressScoreAnimPath() = "${getFolderPath()}${File.separator}progress_score_anim.webp"

    fun getBombAnimPath() = "${getFolderPath()}${File.separator}bomb_anim.webp"

    fun getWonderfulAnimPath() = "${getFolderPath()}${File.separator}wonderful_anim.webp"
}
