/*
 * Loads a label-filtered trend tab. The first request goes through getMomentPopular with the
 * label's id and type. It also carries one-shot ad and channel values read from AppPreferences,
 * which are cleared once used so later requests no longer carry them. getCallBack appends the same
 * values to later page callbacks when they are still pending. After each model update, the cover
 * preloader is told about idle time.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.general.recorder.audio.UriUtils
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class LabelTrendPresenter : TrendTabPresenter() {

    /**
     * The property would generate JVM methods getLabel/setLabel, which clash with the explicit
     * functions below; renaming the property's accessors to labelValue avoids that clash.
     */
    @get:JvmName("labelValue") @set:JvmName("labelValue")
    var label: TrendTabLabel? = null
    /**
     * Only the first request after construction sends loadNewTab = true; later ones send null.
     */
    private var firstLoad = true
    override fun getCallBack(): String? {
        val adType = AppPreferences.getAdType()
        val smId = AppPreferences.adSmId
        val channelExtra = AppPreferences.channelExtra
        // The values are appended and cleared only when the base returns a callback; with null,
        // the preferences are left untouched for a later request.
        var callback = super.getCallBack()
        if (callback != null) {
            // sm_id and ad_type go together: if only one is set, neither is appended nor cleared
            // here.
            if (adType.isNotEmpty() && smId.isNotEmpty()) {
                AppPreferences.adSmId = ""
                AppPreferences.setAdType("")
                callback = UriUtils.appendQueryParamsSafe(
                    callback,
                    "sm_id",
                    smId,
                    "ad_type",
                    adType
                )
            }
            if (channelExtra.isNotEmpty()) {
                AppPreferences.channelExtra = ""
                callback = UriUtils.appendQueryParamsSafe(
                    callback,
                    "channel_extra",
                    channelExtra
                )
            }
        }
        return callback
    }

    fun getLabel(): TrendTabLabel? {
        return label
    }

    fun setLabel(label: TrendTabLabel?) {
        this.label = label
    }

    override fun getObserveScheduler(): TrendResponseTransformer =
        TrendResponseTransformer(
            FeedFlags(
                hasHeatShow = false,
                hasLocation = false,
                hasTag = true
            )
        )

    override fun createDataObservable(): Observable<TrendResponseModel> {
        val adType = AppPreferences.getAdType()
        val smId = AppPreferences.adSmId
        val channelExtra = AppPreferences.channelExtra
        AppPreferences.setDidSelectTabLabel(true)
        val loadNewTab = if (firstLoad) true else null
        firstLoad = false
        // The local copies above still hold the values, so clearing the preferences first does not
        // affect this request.
        if (adType.isNotEmpty() && smId.isNotEmpty()) {
            AppPreferences.adSmId = ""
            AppPreferences.setAdType("")
        }
        if (channelExtra.isNotEmpty()) AppPreferences.channelExtra = ""
        // Each empty preference value is sent as null instead of an empty string.
        return api.getMomentPopular(
                label?.labelId,
                label?.labelType,
                if (smId.isNotEmpty()) smId else null,
                if (adType.isNotEmpty()) adType else null,
                loadNewTab,
                if (channelExtra.isNotEmpty()) channelExtra else null
        )

    }

    override fun notifyModelChanged(isClickRefresh: Boolean) {
        val models = mutableListOf<Any>()
        models.addAll(dataList)
        // Footer choice: a loading item when more pages can be fetched, a no-more item when there
        // is data but no callback, and no footer for an empty list.
        if (hasCallback()) {
            models.add(loadingItem)
        } else if (hasData()) {
            models.add(noMoreItem)
        }
        view?.showModels(models, isClickRefresh)
        // Notify the cover preloader shortly after the models are shown
        addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS).subscribe {
            CoverPreloadManager.instance.notifyIdle()
        })
    }
}
