/*
 * Turns a verification result into the view-mission API call, as an RxJava mapping step that
 * yields the server's task message stream.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionViewFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionView(t)

    /**
     * Copies type, code and token from the verification; this request sends durations as 20.
     */
    private fun requestMissionView(verify: VerifyResult) = RewardTaskManager.apiService.missionView(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
            durations = 20,
        )
    )

}
