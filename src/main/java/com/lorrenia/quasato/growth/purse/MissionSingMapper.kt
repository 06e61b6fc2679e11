package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Sing mission request: only token, challenge, type and the two tag arrays are passed, so duration
 * and coin take their defaults.
 */
object MissionSingMapper : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    fun fetchMission(result: VerifyResult): ObservableSource<out TaskMsgHolder> =
        RewardTaskManager.retrofit.apiService.missionSing(
            SafetyCheckRequest(
                token = result.token,
                challenge = result.code,
                type = result.type,
                softBlackTags = RewardTaskManager.defaultTags.toTypedArray(),
                softWhiteTags = RewardTaskManager.blockedTags.toTypedArray(),
            )
        )

    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = fetchMission(t)
}
