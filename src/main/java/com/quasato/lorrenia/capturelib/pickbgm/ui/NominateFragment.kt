/*
 * NominateFragment lists background-music items for one tab. It reads its list through a
 * BgmPlayPresenter built over a BgmNominateSource from the url and tabKey that newInstance
 * assigns. Show, click and download events go to AppEventLogger under the page name
 * "choose_sounds_<tabKey>", each carrying a map of item key, user id and adapter position. Error
 * and empty states get a k3 background before the base class handles them. A finished download is
 * handed to the optional PickBgmNavigator.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.contract.PickBgmNavigator
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.source.BgmNominateSource
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmPlayPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmListPresenter
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 推荐列表
 */
class NominateFragment(private val bgmInteractionListener: PickBgmNavigator? = null) : BaseBgmRecordingFragment() {

    companion object {
        /**
         * The fields are set on the instance after construction and never through an arguments
         * bundle. A null tabKey turns every event page name into "choose_sounds_null" through the
         * string template.
         */
        fun newInstance(url: String?, tabKey: String?, listener: PickBgmNavigator?): NominateFragment {

            //listener 是可能为null的
            val nominateFragment = NominateFragment(listener)
            nominateFragment.url = url
            nominateFragment.tabKey = tabKey
            return nominateFragment
        }
    }

    /**
     * tabKey is used three ways: as the suffix of every event page name, as the "me" check that
     * picks the liked-music empty message, and as a source parameter.
     */
    private var tabKey: String? = null
    private var url: String? = null

    // Keys and values are passed alternately
    private fun paramsMap(item: BgmComponent.BgmItem?) = CollectionUtils.buildMap<Any>(
        "recording_id", item?.itemKey,
        "user_id", item?.userId,
        "index", item?.adapterPosition
    )


    override fun createPresenter(): BgmListPresenter {
        return createBgmPresenter()
    }

    /**
     * buildMap's result is treated as nullable, so the "function" key is added only when a map
     * exists. The show event is still sent, with a null map, when buildMap returns null.
     */
    override fun logCheckVideoShow(item: BgmComponent.BgmItem?) {
        val map = paramsMap(item)
        map?.put("function", "check_video")

        AppEventLogger.getInstance().trackShow(
            "choose_sounds_$tabKey",
            "button",
            "choose_sounds",
            map
        )
    }

    override fun logClickCheckVideo(item: BgmComponent.BgmItem?) {

        val map = paramsMap(item)
        AppEventLogger.getInstance().trackClick(
            "choose_sounds_$tabKey",
            "check_video",
            "choose_sounds",
            map
        )
    }

    override fun logClickUse(item: BgmComponent.BgmItem?) {
        val map = paramsMap(item)
        AppEventLogger.getInstance().trackClick(
            "choose_sounds_$tabKey",
            "use_shoot",
            "choose_sounds",
            map
        )

    }

    /**
     * Downloads use the same "recording" element as item clicks. The only difference in the
     * payload is the "download" key, which is 1 on success and 0 on failure.
     */
    override fun logDownLoadBgmResult(item: BgmComponent.BgmItem, isSuccess: Boolean) {
        val map = paramsMap(item)
        map?.put("download", if (isSuccess) 1 else 0)
        AppEventLogger.getInstance().trackClick(
            "choose_sounds_$tabKey",
            "recording",
            "choose_sounds",
            map
        )
    }

    override fun logItemClick(item: BgmComponent.BgmItem?) {
        val map = paramsMap(item)
        AppEventLogger.getInstance().trackClick(
            "choose_sounds_$tabKey",
            "recording",
            "choose_sounds",
            map
        )
    }

    /**
     * Items already in allShowItems return before anything is tracked. The event is sent before
     * super.logItemShow runs, so whatever the base class does with the item happens afterwards.
     */
    override fun logItemShow(item: BgmComponent.BgmItem?) {
        if (allShowItems.contains(item)) return

        AppEventLogger.getInstance().trackShow(
            "choose_sounds_$tabKey",
            "recording",
            "choose_sounds",
            paramsMap(item)
        )
        super.logItemShow(item)
    }

    override fun logUseShootShow(item: BgmComponent.BgmItem?) {

        val map = paramsMap(item)
        map?.put("function", "use_shoot")

        AppEventLogger.getInstance().trackShow(
            "choose_sounds_$tabKey",
            "button",
            "choose_sounds",
            map
        )
    }

    /**
     * Network and API errors both recolor the warning background to k3 first, so the base class
     * shows its error view on that color.
     */
    override fun showApiError(error: String) {
        mContentContainer.setWarmingBackground(
            ResourceUtils.getColor(
                R.color.k3
            )
        )
        super.showApiError(error)
    }

    override fun showNetError() {
        mContentContainer.setWarmingBackground(
            ResourceUtils.getColor(
                R.color.k3
            )
        )
        super.showNetError()
    }


    /**
     * Only the "me" tab replaces the empty message. Other tabs keep the container's existing text,
     * but every tab gets the k3 empty background.
     */
    override fun showNoContent() {
        if (tabKey == "me") {
            mContentContainer.setEmptyViewMsg(
                ResourceUtils.getString(
                    R.string.capture_lib_string_label_no_bgm_like
                )
            )
        }
        mContentContainer.setEmptyBackground(
            ResourceUtils.getColor(
                R.color.k3
            )
        )
        super.showNoContent()
    }

    /**
     * With no listener, the downloaded audio is dropped silently.
     */
    override fun trimDownLoadBgm(captureAudioModel: CaptureAudioModel) {
        bgmInteractionListener?.downLoadBgmCompleted(captureAudioModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * A null url or tabKey reaches the source as an empty string. If this runs before newInstance
     * assigns the fields, both arrive empty.
     */
    fun createBgmPresenter() =
        BgmPlayPresenter(
            BgmNominateSource(url ?: "", tabKey ?: "")
        )

}
