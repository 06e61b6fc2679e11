/*
 * Drives the paged billboard list. BillboardFeedLoader is given the firstUrl supplier, and each
 * loaded item is wrapped by BillboardItemMapper before it enters the list. Every load first asks
 * UserManager2 for a login check and calls the base loader only when that check returns true.
 * While attached, the presenter listens for TextFlagEvent on the main thread, flips the like state
 * of matching tweets in the loaded items and tells the view to redraw that row.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers

class BillboardPresenter(firstUrl: () -> String) : PagedListPresenter<Any, BillboardView>(
    BillboardFeedLoader(firstUrl = firstUrl),
    transform = {
        BillboardItemMapper.wrapModel(it)
    },
    filter = null
) {

    // attachView is routed through bindEvents, so the event subscription is added on every attach.
    override fun attachView(view: BillboardView) {
        bindEvents(view)
    }

    fun bindEvents(view: BillboardView) {
        // super.attachView runs first so that the view is set before any like event can reach
        // view?.updateModel.
        super.attachView(view)
        addDisposable(RxEventBus.getInstance().observe(TextFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateLikeById(it.text, it.flag) })
    }

    // Server and network errors only show a toast, and the page is not loaded; reload and args are
    // used only when the login check succeeds.
    override fun loadData(reload: Boolean, vararg args: Any?) {
        val replyObserver = object : ApiSubscriber<Boolean>() {
            override fun onData(t: Boolean) {
                handleResult(t)
            }

            override fun onServerError(code: Int, message: String?) {
                val errorMsg = if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.czj) else message
                ToastUtils.showShort(errorMsg)
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.bg6)
            }

            private fun handleResult(logined: Boolean) {
                // When the check returns false, the base load is skipped without any message.
                if (logined) {
                    super@BillboardPresenter.loadData(reload, *args)
                }
            }
        }
        UserManager2.ensureLoggedIn(false)
            .compose(CacheTransformers.defaultTransformer()).subscribe(replyObserver)
        // The subscriber's disposable is added to the presenter, so a pending login check is
        // disposed together with it.
        addDisposable(replyObserver.disposable)
    }

    // A null id is ignored, and items of other types are skipped. Each BillboardHotModel is
    // matched on its own tweet first and on its repost only if that fails, so at most one of the
    // two changes per item.
    private fun updateLikeById(tweetId: String?, needLike: Boolean) {
        tweetId?.let {
            items.forEach {
                if (it is BillboardHotModel) {
                    if (tweetId == it.tweetBean.tweetId) {
                        applyLikeState(it.tweetBean, it, needLike)
                    } else {
                        val tweet = it.tweetBean.repost
                        if (tweetId == tweet?.tweetId) {
                            applyLikeState(it.tweetBean.repost, it, needLike)
                        }
                    }
                }
            }
        }
    }

    private fun applyLikeState(tweet: TweetBean?, model: BillboardHotModel, needLike: Boolean) {
        tweet?.let {
            it.isLiked = needLike
            // The count moves by one and is clamped at zero: a likeNum of 0 with an unlike goes to
            // -1 and is reset to 0.
            it.likeNum = if (needLike) it.likeNum + 1 else it.likeNum - 1
            if (it.likeNum < 0) {
                it.likeNum = 0
            }
            // The wrapping model is passed even when only the repost changed, so the view redraws
            // the whole row.
            view?.updateModel(model)
        }
    }

}
