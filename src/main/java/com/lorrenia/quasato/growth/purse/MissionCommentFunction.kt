/*
 * Turns a verification result into the comment-mission API call, as an RxJava mapping step that
 * yields the server's task message stream.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.VerifyResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object MissionCommentFunction : Function<VerifyResult, ObservableSource<out TaskMsgHolder>> {

    @Throws(Exception::class)
    override fun apply(t: VerifyResult): ObservableSource<out TaskMsgHolder> = requestMissionComment(t)

    /**
     * Copies type, code and token from the verification; both tag arrays are read from shared
     * manager state each time apply runs.
     */
    private fun requestMissionComment(verify: VerifyResult) = RewardTaskManager.apiService.missionComment(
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
