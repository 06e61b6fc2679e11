/*
 * Supplies the family sing tab to the inherited TrendTabPresenter: page names, a
 * TrendResponseTransformer and a feed request that sends feed type 3 with the tab key. setTop and
 * shieldFamilyMoment each send one request through their own ApiSubscriber and register its
 * disposable with the presenter. A successful top change is posted on RxEventBus tagged with this
 * page's name, while a successful shield only disables auto loading.
 */
package com.lorrenia.quasato.family.page

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.family.model.FamilyMomentTopEvent
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.trend.bean.FamilyMomentShieldRequest
import com.lorrenia.quasato.trend.bean.FamilyMomentTopRequest
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.uploader.v1.util.md5String
import io.reactivex.Observable

class FamilySingPage : TrendTabPresenter() {
    // Feed type sent to the family moment feed request
    private val feedType = 3


    // Falls back to the plain timestamp when the hashed name is unavailable
    override fun getRequestPath(): String {
        // Because the time is part of the hashed string, each call yields a different path.
        val page = "family_sing_${System.currentTimeMillis()}"
        return md5String(page) ?: System.currentTimeMillis().toString()
    }

    /**
     * The page, tab and source names are the same string, and setTop also puts it into the posted
     * event.
     */
    override fun getCurrentPageName(): String = "family_main_sing"

    override fun getTabName(): String = "family_main_sing"

    override fun getSourceName(): String = "family_main_sing"


    override fun getObserveScheduler() = TrendResponseTransformer(FeedFlags(true))

    override fun createDataObservable(): Observable<TrendResponseModel> {
        // A null trendTab sends a null key alongside feed type 3.
        return api.api().getFamilyMomentFeed(trendTab?.key, feedType)
    }


    /**
     * Pins or unpins moment smId; smId?.toInt() throws NumberFormatException for text like "abc"
     * before any request is made, and a null id is sent as null.
     */
    fun setTop(smId: String?, isTop: Boolean, topSerialNo: Int) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                // A null or empty message falls back to a local string that depends on isTop.
                if (message.isNullOrEmpty()) {
                    ToastUtils.showShort(if (isTop) ResourceUtils.getString(R.string.bzw) else ResourceUtils.getString(R.string.c0c))
                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.y_))
            }

            override fun onFinished() {

            }

            override fun onData(t: EmptyResponse) {
                // The event is sent only after the server accepts the change and carries the id,
                // state, serial number and page name.
                RxEventBus.getInstance().postSticky(FamilyMomentTopEvent(smId, isTop, topSerialNo, getCurrentPageName()))
                ToastUtils.showShort(if (isTop) ResourceUtils.getString(R.string.bzx) else ResourceUtils.getString(R.string.c0d))
            }
        }
        api.api().setFamilyMomentTop(FamilyMomentTopRequest(trendTab?.key?.toInt(), smId?.toInt(), isTop, topSerialNo))
                .compose(CacheTransformers.applySchedulers())
                .subscribeWith(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    fun shieldFamilyMoment(smId: String) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
            }

            override fun onData(data: EmptyResponse) {
                // Success only stops auto loading; no toast is shown.
                autoLoadEnabled = false
            }

            override fun onServerError(code: Int, message: String?) {
                // Here only a null message triggers the fallback; an empty one is shown as is.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.yi))
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }
        }
        // toInt() throws for a non-numeric smId before the request is created.
        api.api().shieldFamilyMoment(FamilyMomentShieldRequest(smId.toInt()))
                .compose(CacheTransformers.applySchedulers())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }
}
