/*
 * Loads a room's exclusive benefits and flattens them into one mixed list of divider, title and
 * task models for the view, and also sends reward claims for single benefits. claimReward fetches
 * the benefits and rebuilds items, which is kept between calls. requestReward only forwards the
 * reward result to the view.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsDividerComponent
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsTaskComponent
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsTitleComponent
import com.lorrenia.ktvlib.contract.PartyBenefitsPresenter
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsResponse
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsRewardReq
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsRewardResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider

class PartyExclusiveBenefitsPresenter: PartyBenefitsPresenter() {

    /**
     * Flat row list for the view; it is cleared and rebuilt only when a response arrives with
     * dm_error 0, so failed loads keep the previous rows.
     */
    private val items = ArrayList<Any>()

    override fun hasPendingReward(): Boolean {
        // True exactly when items is empty; the list is never null, so the safe call always yields
        // a value.
        return items?.isEmpty() != false
    }

    override fun claimReward(id: Long) {
        // The loading indicator shows only while no rows are held, so a reload over existing rows
        // refreshes without it.
        if (hasPendingReward()) {
            view?.showLoading()
        }
        val subscriber = object : ApiSubscriber<PartyExclusiveBenefitsResponse>() {
            override fun onData(response: PartyExclusiveBenefitsResponse?) {
                if (response != null) {
                    if (response.dm_error == 0) {
                        items.clear()
                        // For group A with two tasks and group B with one, the rows become title
                        // A, task, task, divider, title B, task: six rows, with no divider before
                        // the first group.
                        response.data?.forEachIndexed { index, listBean ->
                            // 第0条不需要显示分割线
                            if (index != 0) {
                                // 分割线
                                items.add(PartyExclusiveBenefitsDividerComponent.DividerModel())
                            }
                            // title
                            items.add(PartyExclusiveBenefitsTitleComponent.TitleModel(listBean.value, listBean.note))
                            listBean.list?.forEach {
                                // Each task is stamped with its group's type, overwriting any type
                                // it came with.
                                it.type = listBean.type
                                items.add(PartyExclusiveBenefitsTaskComponent.TaskModel(it))
                            }
                        }
                        // Rows stay empty only when data was null or had no groups, since every
                        // group adds at least a title.
                        if (hasPendingReward()) {
                            view?.showNoContent()
                        } else {
                            view?.showData(items)
                        }
                    } else {
                        // A non-zero dm_error leaves the old rows in place, while a null response
                        // makes no view call here.
                        view?.showApiError(response.error_msg)
                    }
                }
            }

            override fun onServerError(errorCode: Int, errorMessage: String) {
                view?.showApiError(errorMessage)
            }

            override fun onFinished() {
                view?.loadFinish()
            }

            override fun onNetworkError(throwable: Throwable) {
                view?.showNetError()
            }
        }
        ApiServiceProvider.getService().getExclusiveBenefit(id)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun requestReward(benefitId: Long, rewardType: String?, rewardSource: String?) {
        val subscriber = object : ApiSubscriber<PartyExclusiveBenefitsRewardResponse>() {
            override fun onData(response: PartyExclusiveBenefitsRewardResponse?) {
                if (response != null) {
                    if (response.dm_error == 0) {
                        // A successful response with null data shows nothing; business errors go
                        // to showRewardError, but server errors go to showApiError.
                        response.data?.let { view?.showReward(it) }
                    } else {
                        view?.showRewardError(response.error_msg)
                    }
                }
            }

            override fun onServerError(errorCode: Int, errorMessage: String) {
                view?.showApiError(errorMessage)
            }

            override fun onFinished() {
            }

            override fun onNetworkError(throwable: Throwable) {
                view?.showNetError()
            }
        }
        ApiServiceProvider.getService().getExclusiveBenefitReward(PartyExclusiveBenefitsRewardReq(benefitId, rewardType, rewardSource))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
