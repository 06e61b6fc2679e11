/*
 * Loads the summon times and help tips and sends a summon message, each through the live API with
 * results forwarded to the view. Each call builds its own ApiSubscriber, applies the default
 * transformer and hands the subscriber's disposable to addDisposable right after subscribing.
 * Server and network errors are ignored by both loads and reported to the view only when sending.
 */
package com.lorrenia.livelib.room.anchortask

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveSummonRequest
import com.lorrenia.livelib.bean.LiveSummonTimes
import com.lorrenia.livelib.bean.LiveSummonTipsResponse
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.contract.LiveSummonPresenter
import com.lorrenia.quasato.user.UserManager

class SummonTipPresenter : LiveSummonPresenter() {

    /**
     * Cache key for the tips response; only the tips request uses it.
     */
    private val cacheKey = "live_summon_tip"

    override fun loadSummonTimes() {
        // Typed as DisposableCacheObserver to reach its disposable after subscribe; the view gets
        // the times, possibly null, and failures are dropped.
        val subscriber : DisposableCacheObserver<LiveSummonTimes> = object : ApiSubscriber<LiveSummonTimes>() {
            override fun onData(data: LiveSummonTimes?) {
                view?.showSummonTimes(data)
            }

            override fun onServerError(code: Int, msg: String?) {

            }

            override fun onNetworkError(e: Throwable) {

            }

            override fun onFinished() {

            }
        }

        LiveApiRepository.getApiService()
                .getLiveSummonTimes(UserManager.getCurrentUserId())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun loadSummonTips() {
        val subscriber = object : ApiSubscriber<LiveSummonTipsResponse>() {
            override fun onData(data: LiveSummonTipsResponse?) {
                // A null response or null payload leaves the view without a callback.
                data?.data?.also {
                    view?.loadHelpComplete(it)
                }
            }

            override fun onServerError(code: Int, msg: String?) {

            }

            override fun onNetworkError(e: Throwable) {

            }

            override fun onFinished() {

            }
        }

        LiveApiRepository.getApiService()
                .getLiveSummonTips()
                .compose(CacheTransformers.cacheFirst(cacheKey, object : TypeToken<LiveSummonTipsResponse>() {}.type))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun sendSummon(content: String?, colorId: Int) {
        val subscriber = object : ApiSubscriber<BaseResponse>() {

            override fun onServerError(code: Int, msg: String?) {
                view?.showError(msg)
            }

            override fun onNetworkError(e: Throwable) {
                // Network failures show a fixed string instead of the exception message.
                view?.showError(ResourceUtils.getString(R.string.livelib_D4))
            }

            override fun onFinished() {

            }

            override fun onData(data: BaseResponse?) {
                data?.also {
                    // A dm_error of 0 means success; any other value goes to sendFail with the
                    // server's message and code, and a null body reaches neither.
                    if (it.dm_error == 0) {
                        view?.sendSuccess()
                    } else {
                        view?.sendFail(it.error_msg, it.dm_error)
                    }
                }
            }
        }

        LiveApiRepository.getApiService()
                .sendLiveSummon(LiveSummonRequest(content, colorId))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
