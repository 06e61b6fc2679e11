package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Turns a passed device verification into the share-mission request; the verification token, code
 * and type go out as token, challenge and type.
 */
object MissionShareMapper : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    fun fetchMission(result: VerifyResult): ObservableSource<out TaskMsgHolder> =
        RewardTaskManager.retrofit.apiService.missionShare(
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
