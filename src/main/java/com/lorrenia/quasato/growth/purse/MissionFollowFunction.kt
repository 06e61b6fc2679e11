package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Stateless singleton mapping a verification result to the follow mission request of the profile
 * page.
 */
object MissionFollowFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionFollow(t)

    /**
     * Tag lists are copied per call.
     */
    private fun requestMissionFollow(verify: VerifyResult) = RewardTaskManager.apiService.missionFollow(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
        )
    )
}
