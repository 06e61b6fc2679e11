/*
 * Turns a verification result into the push-mission API call, as an RxJava mapping step that
 * yields the server's task message stream.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionPushFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionPush(t)

    /**
     * Neither durations nor level is passed here, so the request class's own defaults apply.
     */
    private fun requestMissionPush(verify: VerifyResult) = RewardTaskManager.apiService.missionPush(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
        )
    )

}
