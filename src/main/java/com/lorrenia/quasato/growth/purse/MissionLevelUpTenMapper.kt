/*
 * Turns a VerifyResult into the observable of the missionLevelUp call, so its Function signature
 * lets it follow verification in an RxJava flatMap.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionLevelUpTenMapper : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    /**
     * Builds a new request per call from the result's token, code and type, copying
     * RewardTaskManager's tag collections into arrays at that moment, with durations null and
     * level 10.
     */
    fun fetchMission(result: VerifyResult): ObservableSource<out TaskMsgHolder> =
        RewardTaskManager.apiService.missionLevelUp(
            SafetyCheckRequest(
                token = result.token,
                code = result.code,
                type = result.type,
                softBlack = RewardTaskManager.defaultTags.toTypedArray(),
                softWhite = RewardTaskManager.blockedTags.toTypedArray(),
                durations = null,
                level = 10
            )
        )

    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = fetchMission(t)
}
