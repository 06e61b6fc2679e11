/*
 * Loads a room's multi-intimacy settings for display and sends the auto-invite switch to the
 * server. In loadSeats the response first goes through a filter that reports failed or empty
 * responses to the view and drops them. Two mappers then unwrap the data and turn its rules into
 * title, text, single-image and multi-image models, paired with the open flag. Both requests use
 * the roomId read from the intent, and each subscription is registered through addDisposable.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.MultiIntimacyRuleMultiImageComponent
import com.lorrenia.ktvlib.component.MultiIntimacyRuleSingleImageComponent
import com.lorrenia.ktvlib.component.MultiIntimacyRuleTextComponent
import com.lorrenia.ktvlib.component.MultiIntimacyRuleTitleComponent
import com.lorrenia.ktvlib.contract.SeatPresenter
import com.lorrenia.quasato.ktv.bean.MultiIntimacyConfig
import com.lorrenia.quasato.ktv.bean.SetMultiIntimacyOperationRequest
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.ArrayList

class MultiIntimacyPresenter : SeatPresenter() {

    /**
     * Parsed once, on first access; a missing intent or a missing "roomId" extra gives 0.
     */
    val roomId: Long by lazy { intent?.getStringExtra("roomId")?.toLong() ?: 0L }

    override fun loadSeats() {
        view?.showLoading()
        val subscriber = object : ApiSubscriber<Pair<Boolean, List<Any>>>() {
            override fun onFinished() {
            }

            override fun onNetworkError(e: Throwable) {
                view?.showNetworkError(ResourceUtils.getString(R.string.common_no_network))
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showApiError(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            // first is the config's isOpen flag; second holds the rule models in the order the
            // server sent the rules.
            override fun onData(data: Pair<Boolean, List<Any>>) {
                view?.onDataChange(data.first, data.second)
            }
        }
        ApiServiceProvider.getService()
            .getMultiIntimacyConfig(roomId)
            .compose(CacheTransformers.defaultTransformer())
            .filter(object : Predicate<BaseResponseBean<MultiIntimacyConfig>> {
                // Reports a failed or empty response before dropping it
                override fun test(response: BaseResponseBean<MultiIntimacyConfig>): Boolean {
                    // A response dropped here never reaches the subscriber's onData, so this is
                    // the only place its failure is shown.
                    if (!response.isSuccess || response.data == null) {
                        view?.showApiError(response.errorMsg
                            ?: ResourceUtils.getString(R.string.common_server_error))
                    }
                    // Same condition as the check above, which is what lets
                    // MultiIntimacyConfigMapper assert data is non-null.
                    return response.isSuccess && response.data != null
                }
            })
            .map(MultiIntimacyConfigMapper)
            .map(MultiIntimacyRuleMapper)
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * true is sent as 1 and false as 0.
     */
    override fun setAutoInvite(autoInvite: Boolean) {
        val observable = ApiServiceProvider.getService()
            .updateMultiIntimacyStatus(SetMultiIntimacyOperationRequest(roomId, if (autoInvite) 1 else 0))
            .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<BaseResponseBean<EmptyResponse>>() {
            override fun onFinished() {
            }

            override fun onNetworkError(e: Throwable) {
                view?.onOperateError(ResourceUtils.getString(R.string.common_no_network))
            }

            override fun onServerError(code: Int, message: String?) {
                view?.onOperateError(message)
            }

            override fun onData(data: BaseResponseBean<EmptyResponse>) {
                // A response can be delivered as data yet still be unsuccessful; its errorMsg,
                // which may be null, then goes to onOperateError.
                if (data.isSuccess) {
                    view?.onOperateSuccess()
                } else {
                    view?.onOperateError(data.errorMsg)
                }
            }
        }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.disposable)
    }

    object MultiIntimacyConfigMapper : Function<BaseResponseBean<MultiIntimacyConfig>, MultiIntimacyConfig> {
        override fun apply(t: BaseResponseBean<MultiIntimacyConfig>): MultiIntimacyConfig {
            // Relies on the filter in loadSeats having removed null data; used without that
            // filter, a null here would throw.
            return t.data!!
        }
    }

    object MultiIntimacyRuleMapper : Function<MultiIntimacyConfig, Pair<Boolean, List<Any>>> {
        override fun apply(config: MultiIntimacyConfig): Pair<Boolean, List<Any>> {
            val list = ArrayList<Any>()
            // Null rules give an empty list, and unknown types are skipped. Title and text rules
            // with null content are dropped, but image_single is added even when content is null.
            // Example: rules [title "A", text with null content, image_multi with 2 images] give a
            // title model and one multi-image model holding 2 single-image models.
            config.rules?.forEach { rule ->
                when (rule.type) {
                    "title" -> rule.content?.let { list.add(MultiIntimacyRuleTitleComponent.Model(it)) }
                    "text" -> rule.content?.let { list.add(MultiIntimacyRuleTextComponent.Model(it)) }
                    "image_single" -> list.add(MultiIntimacyRuleSingleImageComponent.Model(rule.content, rule.contentDesc))
                    "image_multi" -> {
                        // Null images give a multi-image model built with null.
                        list.add(MultiIntimacyRuleMultiImageComponent.Model(rule.images?.map {
                            MultiIntimacyRuleSingleImageComponent.Model(it.image, it.imageDesc)
                        }))
                    }
                }
            }
            return Pair(config.isOpen, list)
        }
    }
}
