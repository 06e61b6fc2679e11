/*
 * Loads the control-center configuration for the current room and flattens it into a list of
 * title, item and divider models for a ChangedDataView. The room id comes from the intent, the
 * request is subscribed with the default transformer, and the subscriber's disposable is handed to
 * addDisposable. A successful reply becomes either the list or the empty view, and a failure
 * becomes an API error or network error message.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PartyControlCenterDividerComponent.DividerModel
import com.lorrenia.ktvlib.component.PartyControlCenterItemComponent
import com.lorrenia.ktvlib.component.PartyControlCenterTitleComponent.TitleModel
import com.lorrenia.ktvlib.contract.ChangedDataPresenter
import com.lorrenia.ktvlib.contract.ChangedDataView
import com.lorrenia.quasato.ktv.bean.PartyControlCenterConfigBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.bean.BaseResponseBean

class PartyControlCenterPresenter : ChangedDataPresenter() {
    //所在房间id
    private val userRoomId by lazy {
        intent.getLongExtra("roomId", 0L)
    }

    val roomId: Long
        get() {
            return userRoomId
        }

    override fun loadChangedData() {
        getView()?.showLoading()
        val subscriber = object : ApiSubscriber<BaseResponseBean<List<PartyControlCenterConfigBean>>>() {
            override fun onData(data: BaseResponseBean<List<PartyControlCenterConfigBean>>) {
                handleResponse(data)
            }

            private fun handleResponse(data: BaseResponseBean<List<PartyControlCenterConfigBean>>) {
                if (data.isSuccess) {
                    val items = mutableListOf<Any>()
                    // Example: group A (a title and two items) and group B (no title, one item)
                    // give Title A, item, item, Divider, item; a divider goes between groups,
                    // never after the last one.
                    data.data?.forEachIndexed { index, config ->
                        if (config.title != null) {
                            items.add(TitleModel(config.title!!))
                        }
                        if (config.list != null) {
                            config.list?.forEach { bean ->
                                val type: String = bean.type ?: ""
                                // The red dot shows only when the item's lastUpdateTime is
                                // strictly newer than the time stored for its type.
                                val localTime = LiveGuidePrefs.getPartyControlCenterRedDotTime(type)
                                val showRedDot = bean.lastUpdateTime > localTime
                                items.add(PartyControlCenterItemComponent.Model(bean.name, bean.icon, showRedDot, bean))
                            }
                        }
                        if (index < data.data!!.size - 1) {
                            items.add(DividerModel())
                        }
                    }
                    // Also reached when the reply succeeds with null or empty data.
                    if (items.isEmpty()) {
                        getView()?.showEmpty()
                    } else {
                        getView()?.showChangedData(items)
                    }
                } else {
                    // A failed reply shows its own errorMsg, falling back to the generic server
                    // error string.
                    getView()?.showApiError(data.errorMsg
                            ?: ResourceUtils.getString(R.string.common_server_error))
                }
            }

            override fun onServerError(code: Int, message: String?) {
                getView()?.showApiError(message
                        ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(e: Throwable) {
                getView()?.showNetworkError(ResourceUtils.getString(R.string.common_no_network))
            }

            override fun onFinished() {

            }

        }
        ApiServiceProvider.getService().getControlCenterConfig(roomId).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
