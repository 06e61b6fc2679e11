package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Differs from the ten mapper only in coin = 20; both call missionLevelUp with duration null, so
 * coin alone tells these requests apart.
 */
object MissionLevelUpTwentyMapper :
    Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    fun fetchMission(result: VerifyResult): ObservableSource<out TaskMsgHolder> =
        RewardTaskManager.retrofit.apiService.missionLevelUp(
            SafetyCheckRequest(
                token = result.token,
                challenge = result.code,
                type = result.type,
                softBlackTags = RewardTaskManager.defaultTags.toTypedArray(),
                softWhiteTags = RewardTaskManager.blockedTags.toTypedArray(),
                duration = null,
                coin = 20
            )
        )

    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = fetchMission(t)
}
