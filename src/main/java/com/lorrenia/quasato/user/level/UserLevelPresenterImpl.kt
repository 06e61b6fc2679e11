/*
 * Loads user level info into the view and mirrors avatar decoration events onto it. Attaching a
 * view starts listening on RxEventBus for decoration activation. loadLevelInfo drives the view's
 * empty state and refresh indicator and then republishes the fetched level as a sticky event.
 */
package com.lorrenia.quasato.user.level

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.level.reward.AvatarDecorationActivationEvent
import com.lorrenia.quasato.user.model.UserLevelUpdateEvent
import com.lorrenia.quasato.user.network.ApiServiceHolder

class UserLevelPresenterImpl : BaseUserLevelPresenter() {
    override fun getViewClass(): Class<*> {
        return UserLevelView2::class.java
    }

    override fun attachView(view: UserLevelView2?) {
        super.attachView(view)
        bindRewardEvents()
    }

    /**
     * Each attachView call adds a new subscription; the event is destructured into its id and
     * active flag, where true shows that decoration and false hides it.
     */
    private fun bindRewardEvents() {
        addDisposable(RxEventBus.getInstance().observe(AvatarDecorationActivationEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { (decorationId, isActive) ->
                if (isActive) {
                    view?.showAvatarDecoration(decorationId)
                } else {
                    view?.hideAvatarDecoration()
                }
            })
    }

    override fun loadLevelInfo() {
        ApiServiceHolder.service.getUserLevelInfo().compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<UserLevelInfoModel>() {
                override fun onData(model: UserLevelInfoModel) {
                    handleLevelInfo(model)
                }

                // Clears the refresh indicator separately from the data and error callbacks.
                override fun onFinished() {
                    view?.showRefresh(false)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.B))
                    view?.showNoContentView(true)
                }

                // Uses the server's message when present and a string resource when it is null;
                // both error paths show the empty view.
                override fun onServerError(errorCode: Int, errorMessage: String?) {
                    ToastUtils.showShort(errorMessage ?: ResourceUtils.getString(R.string.T))
                    view?.showNoContentView(true)
                }

                private fun handleLevelInfo(model: UserLevelInfoModel) {
                    view?.showNoContentView(false)
                    view?.setUserLevelInfoData(model)
                    // Posted sticky with level and ID, both null when the reply carries no user.
                    RxEventBus.getInstance().postSticky(UserLevelUpdateEvent(model.user?.userLevel, model.user?.userID))
                }
            })
    }
}
