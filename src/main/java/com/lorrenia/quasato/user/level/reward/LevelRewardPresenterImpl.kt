/*
 * Fetches reward entries from the API, turns them into row models, and pushes them to the view; it
 * also sends decoration activation changes to the server. Each request shows the loading dialog,
 * reports failures as toasts, hides the dialog in onFinished, and registers its subscription with
 * the presenter. A successful activation change updates the model in place, refreshes its row, and
 * posts an AvatarDecorationActivationEvent on RxEventBus.
 */
package com.lorrenia.quasato.user.level.reward

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.network.ApiServiceHolder

class LevelRewardPresenterImpl : LevelRewardPresenter() {

    override fun getViewClass(): Class<*> {
        return LevelRewardView::class.java
    }

    override fun loadRewards() {
        view?.showLoading()
        val subscriber = object : ApiSubscriber<List<Any>>() {
            override fun onData(data: List<Any>) {
                view?.showModels(data)
                // An empty list is a valid answer but still switches on the no-content view, which
                // offers a retry.
                view?.showNoContentView(data.isEmpty())
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.T))
                // On failure the no-content view is shown so the user can retry; the server
                // message is preferred over the generic text.
                view?.showNoContentView(true)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.B))
                view?.showNoContentView(true)
            }

            override fun onFinished() {
                view?.hideLoading()
            }
        }
        // Beans are mapped to models before the shared transformer, so the subscriber only
        // receives built models.
        ApiServiceHolder.service.getRewardInfo()
                .map { buildModels(it) }
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun setDecorationActive(isActive: Boolean, model: DecorationRewardComponent.Model) {
        view?.showLoading()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse) {
                // The model is changed only after the server accepts the request; on failure it
                // keeps its old state, and the row is not refreshed here.
                model.isActive = isActive
                view?.notifyModelChanged(model)
                ToastUtils.showShort(ResourceUtils.getString(if (isActive) R.string.b0 else R.string.i0))
                RxEventBus.getInstance().post(AvatarDecorationActivationEvent(1, isActive))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.T))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.B))
            }

            override fun onFinished() {
                view?.hideLoading()
            }
        }
        ApiServiceHolder.service.activeDecoration(ActivateDecorationRequestBean(isActive))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Keeps the server's order and drops entries it cannot render: a null type, an unknown type,
     * or a missing image, title or description. For example, a complete decoration bean, a display
     * bean without a title and a bean of type "badge" yield one model.
     */
    private fun buildModels(list: List<RewardResponseBean>): MutableList<Any> {
        val models = mutableListOf<Any>()
        list.forEach {
            val type = it.type ?: return@forEach
            val model = when (type) {
                RewardResponseBean.TYPE_DECORATION -> buildDecorationModel(it)
                RewardResponseBean.TYPE_DISPLAY -> buildDisplayModel(it)
                else -> null
            }
            model?.let { models.add(it) }
        }
        return models
    }

    private fun buildDecorationModel(bean: RewardResponseBean): DecorationRewardComponent.Model? {
        val image = bean.image
        val title = bean.title
        val description = bean.description
        if (image != null && title != null && description != null) {
            return DecorationRewardComponent.Model(image, bean.isActivated, title, description)
        }
        return null
    }

    private fun buildDisplayModel(bean: RewardResponseBean): DisplayRewardComponent.Model? {
        val image = bean.image
        val title = bean.title
        val description = bean.description
        if (image != null && title != null && description != null) {
            return DisplayRewardComponent.Model(image, title, description)
        }
        return null
    }
}
