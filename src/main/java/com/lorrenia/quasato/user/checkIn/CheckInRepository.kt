/*
 * Thin facade over CheckInManager: both calls delegate directly, so any side effects on
 * preferences or events come from there.
 */
package com.lorrenia.quasato.user.checkIn

import com.lorrenia.quasato.user.model.CheckInPageModel
import io.reactivex.Observable

/**
 * 签到相关的资源管理器
 */
object CheckInRepository {

    fun fetchCheckInPage(): Observable<CheckInPageModel> {
        return CheckInSingletons.fetchCheckInPageModel()
    }

    fun shouldCheckIn(): Boolean {
        return CheckInSingletons.needsCheckIn()
    }


}
