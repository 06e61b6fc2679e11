/*
 * Turns a VerifyResult into the observable of the missionShare call, so its Function signature
 * lets it follow verification in an RxJava flatMap.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionShareMapper : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    /**
     * Durations and level are not passed, so SafetyCheckRequest's defaults apply; the tag arrays
     * are copied fresh on each call.
     */
    fun fetchMission(result: VerifyResult): ObservableSource<out TaskMsgHolder> =
        RewardTaskManager.apiService.missionShare(
            SafetyCheckRequest(
                token = result.token,
                code = result.code,
                type = result.type,
                softBlack = RewardTaskManager.defaultTags.toTypedArray(),
                softWhite = RewardTaskManager.blockedTags.toTypedArray(),
            )
        )

    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = fetchMission(t)
}
