/*
 * Turns a verification result into the ktv-mission API call, as an RxJava mapping step that yields
 * the server's task message stream.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionKtvFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionKtv(t)

    /**
     * Copies type, code and token from the verification; tag arrays are read from shared manager
     * state on each call.
     */
    private fun requestMissionKtv(verify: VerifyResult) = RewardTaskManager.apiService.missionKtv(
        SafetyCheckRequest(
            type = verify.type,
            code = verify.code,
            token = verify.token,
            softBlack = RewardTaskManager.defaultTags.toTypedArray(),
            softWhite = RewardTaskManager.blockedTags.toTypedArray(),
            durations = 600,
        )
    )
}
