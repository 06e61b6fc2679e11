/*
 * Handles the result of a repost made by id, which RepostPresenter.reload() creates when
 * pageNumber is 1. On success it posts a TweetSelection carrying the presenter's tweetUrl and the
 * returned bean, shows a toast and dismisses the presenter's view. A server error shows the
 * server's message when one is present and a fallback string otherwise. A network error shows a
 * fixed string.
 */
package com.lorrenia.quasato.detail.comment.post

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.detail.event.TweetSelection
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import java.util.HashMap

/**
 * smId is the id the repost was made with. The presenter supplies tweetUrl, tweetTrendLog and the
 * view.
 */
class RepostCallback internal constructor(val smId: String, val presenter: RepostPresenter) :
    ApiSubscriber<TweetBean?>() {
    override fun onData(bean: TweetBean?) {
        RxEventBus.getInstance().post(
            TweetSelection(
                presenter.tweetUrl,
                bean
            )
        )
        ToastUtils.showShortRes(R.string.tw_repost_recording_success)
        // view is read again through ?., so a view cleared between the check and the call is
        // skipped.
        if (presenter.view != null) {
            presenter.view?.dismiss()
        }
    }

    override fun onFinished() {
        val properties: MutableMap<String, Any?> = HashMap()
        properties["sm_id"] = smId
        TweetTrendLogBean.toParams(properties, presenter.tweetTrendLog)
        properties["container_type"] = "record"
        if (isDelivered) {
            properties["result"] = "success"
        } else {
            properties["result"] = "failed"
        }
    }

    override fun onServerError(code: Int, message: String?) {
        if (message != null) {
            ToastUtils.showShort(message)
        } else {
            ToastUtils.showShortRes(R.string.tw_upload_failed_normal)
        }
    }

    override fun onNetworkError(e: Throwable) {
        ToastUtils.showShortRes(R.string.tw_no_network_delete)
    }

}
