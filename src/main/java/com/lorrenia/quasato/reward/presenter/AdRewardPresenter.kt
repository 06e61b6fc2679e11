/*
 * Loads a rewarded ad description from the backend and reports it to the presenter's view.
 * loadRewardedAd sends one request with type and placementId, applies the default cache
 * transformer, and hands the subscriber's disposable to addDisposable. Responses with code 0
 * deliver their data bean, tagged with the response message, to showAdReward; other codes and
 * server or network failures go to onError.
 */
package com.lorrenia.quasato.reward.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.network.ApiServiceHolder
import com.lorrenia.quasato.ad.reward.RewardedAdPresenter
import com.lorrenia.quasato.rewarded.bean.AdRewardRequest
import com.lorrenia.quasato.rewarded.bean.AdRewardResponse

class AdRewardPresenter(
        private var type: String,
        private var placementId: String?
) : RewardedAdPresenter() {

    override fun loadRewardedAd() {

        val subscriber = object : ApiSubscriber<AdRewardResponse>() {
            override fun onServerError(code: Int, message: String?) {
                view?.onError(code, message ?: "")
            }

            override fun onNetworkError(tr: Throwable) {
                // Network failures carry no server code, so -1 is reported with a localized
                // message.
                view?.onError(-1, ResourceUtils.getString(R.string.app_i))
            }

            override fun onData(data: AdRewardResponse?) {
                handleResponse(data)
            }

            override fun onFinished() {
            }

            private fun handleResponse(data: AdRewardResponse?) {
                // A null response, or code 0 with null data, produces no callback at all.
                data?.let {
                    if (it.code == 0)
                        it.data?.let { adRewardBean ->
                            adRewardBean.text = data.msg
                            view?.showAdReward(adRewardBean)
                        }
                    else onServerError(it.code, it.msg)
                }
            }
        }
        ApiServiceHolder.getService().getAdRewarded(AdRewardRequest(type, placementId, type))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
