/*
 * Turns a verification result into the listen-mission API call, as an RxJava mapping step that
 * yields the server's task message stream.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionListenFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionListen(t)

    /**
     * Copies type, code and token from the verification; this request sends durations as 1200.
     */
    private fun requestMissionListen(verify: VerifyResult) = RewardTaskManager.apiService.missionListen(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
            durations = 1200,
        )
    )
}
