/*
 * Holds the check-in rules and requests, comparing days by UTC calendar date and issuing the page
 * and check-in network calls. Each request attaches a consumer through doOnNext. When a model
 * arrives, that consumer may store the current time in UserPrefs.userLastCheckInTime and post a
 * CheckInEvent on RxEventBus. needsCheckIn reads that same preference, so a time written by either
 * consumer makes later checks report no check-in due for the rest of that UTC day. Network
 * scheduling is applied after the consumers are attached.
 */
package com.lorrenia.quasato.user.checkIn

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.applyNetworkSchedulers
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.CheckInEvent
import com.lorrenia.quasato.user.model.CheckInPageModel
import com.lorrenia.quasato.user.model.CheckInResultModel
import com.lorrenia.quasato.user.network.HttpClient
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 签到相关的单例对象
 */
class CheckInSingletons {

    /**
     * 签到请求等管理器
     */
    companion object CheckInManager {

        /**
         * 是否需要签到逻辑
         * 签到时间和领取奖励时间都早于今天（UTC）时才需要签到
         */
        fun needsCheckIn(): Boolean {
            // Both stored times must fall on an earlier UTC day than now; if either one is today,
            // no check-in is needed. Comparing yyyyMMdd numbers gives calendar order because the
            // fields are zero-padded with the most significant first.
            val checkedIn = toDateInt(UserPrefs.userLastCheckInTime) < toDateInt(System.currentTimeMillis())
            val receivedIn = toDateInt(UserPrefs.lastCheckInTime) < toDateInt(System.currentTimeMillis())
            return checkedIn && receivedIn
        }

        /**
         * 时间戳是否早于今天（UTC）
         * @param timestamp
         */
        fun isBeforeToday(timestamp:Long):Boolean {
            return toDateInt(timestamp) < toDateInt(System.currentTimeMillis())
        }

        /**
         * 获取用户的签到页面信息
         */
        fun fetchCheckInPageModel(): Observable<CheckInPageModel> {
            return HttpClient.API.getCheckInPageData()
                    .doOnNext(CheckInPageConsumer)
                    .compose(applyNetworkSchedulers())
        }

        /**
         * 执行签到请求
         */
        fun requestCheckIn(): Observable<CheckInResultModel> {
            return HttpClient.API.checkIn()
                    .doOnNext(CheckInResultConsumer)
                    .compose(applyNetworkSchedulers())
        }

        /**
         * 将时间戳转换成 UTC 日期的 yyyyMMdd 数字
         */
        fun toDateInt(timestamp: Long): Long {
            // A new formatter is built on each call, and its zone is UTC, so a day ends at UTC
            // midnight and not at the device's local midnight.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateInt = simpleDateFormat.format(Date(timestamp))
            return java.lang.Long.parseLong(dateInt)
        }

        object CheckInResultConsumer: Consumer<CheckInResultModel> {


            /**
             * Runs for every emitted result without reading the model, recording the current time
             * as the last check-in.
             */
            private fun onCheckInSuccess(model: CheckInResultModel) {
                UserPrefs.userLastCheckInTime = System.currentTimeMillis()
                RxEventBus.getInstance().post(CheckInEvent())
            }

            override fun accept(model: CheckInResultModel) {
                onCheckInSuccess(model)
            }
        }

        object CheckInPageConsumer: Consumer<CheckInPageModel> {


            private fun onPageLoaded(model: CheckInPageModel) {
                // 服务端已签到而本地仍需签到时，同步本地签到时间
                val checkedIn = model.haveCheckedIn
                // If the server reports the day already checked in while local prefs still say one
                // is due, the local time is aligned and listeners are notified. A haveCheckedIn of
                // null or false changes nothing.
                if (checkedIn == true && CheckInRepository.shouldCheckIn()) {
                    UserPrefs.userLastCheckInTime = System.currentTimeMillis()
                    RxEventBus.getInstance().post(CheckInEvent())
                }
            }

            override fun accept(model: CheckInPageModel) {
                onPageLoaded(model)
            }
        }

    }


}
