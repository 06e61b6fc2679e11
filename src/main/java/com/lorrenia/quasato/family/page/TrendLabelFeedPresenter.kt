/*
 * Loads the explore feed for a tab label. It attaches one-shot ad content from AppPreferences when
 * both the ad type and the ad id are set. A player listener stays registered from attachView until
 * disposeDisposables, so playback state changes redraw the list.
 */
package com.lorrenia.quasato.family.page

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.trend.transform.TrendPageDefaultConfig
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.general.recorder.audio.UriUtils
import com.lorrenia.quasato.player.MediaPlayer2
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import io.reactivex.Observable

class TrendLabelFeedPresenter : TrendPublishBarPage() {
    /**
     * Created once in init, so attachView and disposeDisposables add and remove the same instance.
     */
    private val playerListener: MediaPlayer2.PlayerListener
    private var tabLabel: TrendTabLabel? = null
    override fun isPublishBarVisible(): Boolean = true

    override fun attachView(viewer: TrendView) {
        super.attachView(viewer)
        PlayerController.getInstance().addPlayerListener(playerListener)
    }

    override fun getCallBack(): String? {
            val adContentType = AppPreferences.adContentType
            val adContentId = AppPreferences.adContentId
            // Ad content is used only when both values are non-empty. When the parent callback is
            // null the values are still cleared and null is returned.
            if (adContentType.length > 0 && adContentId.length > 0) {
                // the ad content is consumed by a single request
                AppPreferences.adContentType = ""
                AppPreferences.adContentId = ""
                val url = super.getCallBack()
                if (url != null) {
                    return UriUtils.appendQueryParamsSafe(
                            url,
                            "sm_id",
                            adContentId,
                            "ad_type",
                            adContentType)
                }
            }
            return super.getCallBack()
        }

    override fun getObserveScheduler(): TrendResponseTransformer = TrendPageDefaultConfig()

    override fun disposeDisposables() {
        // Removed before the parent disposes, matching the add in attachView.
        PlayerController.getInstance().removePlayerListener(playerListener)
        super.disposeDisposables()
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        val adContentType = AppPreferences.adContentType
        val adContentId = AppPreferences.adContentId
        // This method and getCallBack clear the same two preferences, so only whichever reads them
        // first passes the ad content on.
        AppPreferences.setMomentExploreRequested(true)
        return if (adContentType.length > 0 && adContentId.length > 0) {
            AppPreferences.adContentType = ""
            AppPreferences.adContentId = ""
            api.getMomentExplore(tabLabel?.labelId, tabLabel?.labelType, adContentId, adContentType)
        } else {
            api.getMomentExplore(tabLabel?.labelId, tabLabel?.labelType, null, null)
        }
    }

    init {
        playerListener = object : MediaPlayer2.PlayerListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                val bindView = view
                // Every player state change redraws the whole list while a view is attached; size
                // changes and errors are ignored.
                bindView?.notifyDataSetChanged()
            }

            override fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            }

            override fun onError(e: Exception) {
            }
        }
    }
}
