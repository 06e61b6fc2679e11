package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Differs from the ten mapper only in level = 20; both call missionLevelUp with duration null, so
 * coin alone tells these requests apart.
 */
object MissionLevelUpTwentyMapper :
    Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    fun fetchMission(result: VerifyResult): ObservableSource<out TaskMsgHolder> =
        RewardTaskManager.apiService.missionLevelUp(
            SafetyCheckRequest(
                token = result.token,
                code = result.code,
                type = result.type,
                softBlack = RewardTaskManager.defaultTags.toTypedArray(),
                softWhite = RewardTaskManager.blockedTags.toTypedArray(),
                durations = null,
                level = 20
            )
        )

    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = fetchMission(t)
}
