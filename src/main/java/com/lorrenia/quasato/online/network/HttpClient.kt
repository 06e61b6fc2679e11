/*
 * Single entry point for the online endpoints, backed by an ApiService that is created the first
 * time api is accessed. Methods that take an Observer subscribe immediately, run the request on
 * the io scheduler and deliver results on the Android main thread. Methods that return an
 * Observable apply CacheTransformers.defaultTransformer() instead and leave subscribing to the
 * caller.
 */
package com.lorrenia.quasato.online.network

import android.annotation.SuppressLint

import com.quasato.app.model.GetUserSongResponse
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.online.bean.FirstRechargeStatus
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.bean.RechargeParticularCheckRequest
import com.lorrenia.quasato.online.bean.RechargeParticularCheckResponse
import com.lorrenia.quasato.online.bean.RechargeParticularRequest
import com.lorrenia.quasato.online.bean.RechargeParticularResponse
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.bean.RpGrabRequest
import com.lorrenia.quasato.online.bean.RpGrabResponseBean
import com.lorrenia.quasato.online.bean.RpResponseBean
import com.lorrenia.quasato.online.bean.RpSendRequest

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Online API 接口类
 */
@SuppressLint("CheckResult")
object OnlineApi {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers share one ApiService
     * built from the application instance.
     */
    private val apiServiceLazy = lazy {
        val creator = ApiClientFactory.ServiceCreator(App.INSTANCE)
        creator.create(ApiService::class.java)
    }

    private fun <T> subscribe(observable: Observable<T>, callback: Observer<T>) {
        AppMethodBeat.i(104923)
        // Fixes the threading for every callback-style method. Results reach the main thread even
        // when the call is made from a background thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
        AppMethodBeat.o(104923)
    }

    /**
     * 获取指定类型的榜单数据
     * @param type 榜单的类型
     */
    fun getPartyRank2(type: Int, subscriber: Observer<PartyRankingList>) {
        AppMethodBeat.i(104943)
        // The type is passed through unchanged, and the subscription is made before this method
        // returns.
        subscribe(api.getPartyRank(type), subscriber)
        AppMethodBeat.o(104943)
    }

    fun getUserSongs(
            id: String,
            type: Int,
            mediaType: String,
            startRecordId: String,
            count: Int
    ): Observable<GetUserSongResponse> {
        AppMethodBeat.i(104928)
        val request = api
                .getSongs(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), id, type, mediaType, startRecordId, count)
                .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(104928)
        return request
    }

    /**
     * 获取红包配置
     */
    fun getRedEnvelopConfig(workId: String?, workType: Int, subscriber: Observer<RpEnvelopConfigResponse>) {
        AppMethodBeat.i(104952)
        // The service method takes workType before workId, the reverse of this method's parameter
        // order.
        subscribe(api.getRedEnvelopconfig(workType, workId), subscriber)
        AppMethodBeat.o(104952)
    }

    fun grabRedPacket2(rpGrabRequest: RpGrabRequest?, subscriber: Observer<RpGrabResponseBean>) {
        AppMethodBeat.i(104950)
        // A null request is passed straight to the service.
        subscribe(api.grabRedPacket(rpGrabRequest), subscriber)
        AppMethodBeat.o(104950)
    }


    /**
     * 发红包
     */
    fun sendRedPacket2(rpSendRequest: RpSendRequest?, subscriber: Observer<RpResponseBean>) {
        AppMethodBeat.i(104947)
        subscribe(api.sendRedPacket(rpSendRequest), subscriber)
        AppMethodBeat.o(104947)
    }

    /**
     * Every call site goes through this getter, which creates the service on first use.
     */
    val api: ApiService
        get() = apiServiceLazy.value

    fun getParticularRechargeInfo2(module: String, configId: Long): Observable<RechargeParticularResponse> {
        AppMethodBeat.i(104930)
        val request = api
                .getParticularRechargeInfo(RechargeParticularRequest(module, configId))
                .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(104930)
        return request
    }

    fun checkParticularRecharge(activityId: String): Observable<RechargeParticularCheckResponse> {
        AppMethodBeat.i(104935)
        val request = api
                .checkParticularRechargeStatus(RechargeParticularCheckRequest(activityId))
                .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(104935)
        return request
    }

    fun checkIsFirstRecharge(): Observable<FirstRechargeStatus> {
        AppMethodBeat.i(104939)
        val request = api
                .checkIsFirstRecharge()
                .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(104939)
        return request
    }

}
