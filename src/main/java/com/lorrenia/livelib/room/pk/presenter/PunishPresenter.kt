/*
 * Loads PK punishment props for a sticker in two streams. A cached copy fills the props list,
 * while a network fetch saves its response under the same per-user key and delivers the full bean.
 * Both subscriptions go through addDisposable, and only the network path reports errors.
 */
package com.lorrenia.livelib.room.pk.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LivePkPunishPropsResponse
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.pk.contract.BasePunishPresenter
import com.lorrenia.quasato.user.UserManager2

class PunishPresenter : BasePunishPresenter() {


    /**
     * Captures the generic response type so the cache loader gets a complete Type to deserialize
     * into.
     */
    private class PunishResponseType : TypeToken<LivePkPunishPropsResponse>() {

    }

    private fun fetchPunishData(stickerId: String?) {
        val subscriber = object : ApiSubscriber<LivePkPunishPropsResponse>() {

            override fun onData(response: LivePkPunishPropsResponse?) {
                // A response with null data is dropped without notifying the view.
                response?.data?.let { view?.showData(it) }
            }

            // The server message is forwarded even when null, while network failures use a
            // localized string.
            override fun onServerError(code: Int, message: String?) {
                view?.showError(message)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.livelib_F4))
            }

            override fun onFinished() {
            }


        }

        LiveApiRepository.getApiService()
                .getStickerPanelInfo(stickerId)
                .compose<LivePkPunishPropsResponse>(CacheTransformers.saveTransformer("""pk_punish_props_data_${UserManager2.getCurrentUserId()}"""))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    private fun loadCachedProps() {
        val subscriber = object : ApiSubscriber<LivePkPunishPropsResponse>() {
            override fun onFinished() {

            }

            // Cache failures are ignored, so a missing cache leaves the view unchanged.
            override fun onServerError(code: Int, message: String?) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onData(response: LivePkPunishPropsResponse?) {
                // Only the props list comes from the cache, not the full bean.
                response?.data?.props?.let {
                    view?.showPropsList(it)
                }
            }

        }

        CacheTransformers.loadFromCache<LivePkPunishPropsResponse>(
            """pk_punish_props_data_${UserManager2.getCurrentUserId()}""",
            PunishResponseType().getType()
        ).compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun loadPunishProps(stickerId: String?) {
        // The cache read is started before the network fetch, so saved props can appear without
        // waiting for the request.
        loadCachedProps()
        fetchPunishData(stickerId)
    }
}
