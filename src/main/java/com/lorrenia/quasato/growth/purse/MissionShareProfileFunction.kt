package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Stateless singleton mapping a verification result to the share mission request of the profile
 * page.
 */
object MissionShareProfileFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {
    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionShare(t)

    /**
     * Tag lists are copied per call.
     */
    private fun requestMissionShare(verify: VerifyResult) = RewardTaskManager.apiService.missionShare(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
        )
    )
}
