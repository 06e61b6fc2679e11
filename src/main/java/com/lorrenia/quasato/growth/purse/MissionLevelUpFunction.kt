/*
 * Turns a verification result into the level-up mission API call, as an RxJava mapping step that
 * yields the server's task message stream.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionLevelUpFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionLevelUp(t)

    /**
     * Unlike the other mission requests, durations is passed as null and a fixed level of 3 is
     * sent.
     */
    private fun requestMissionLevelUp(verify: VerifyResult) = RewardTaskManager.apiService.missionLevelUp(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
            durations = null,
            level = 3,
        )
    )
}
