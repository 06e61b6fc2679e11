/*
 * Receives one response of tweet containers for an ExhibitPresenterImpl and writes it into that
 * presenter's shared state. The response's callback becomes presenter.keyword, converted items are
 * appended to exhibitList, and the view is told through VideoPlayerView.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.detail.content.VideoPlayerView
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class ExhibitLoadObserver(presenter: ExhibitPresenterImpl) : ApiSubscriber<CursorResponse<TweetContainerBean>>() {

    private val presenter: ExhibitPresenterImpl = presenter

    override fun onData(data: CursorResponse<TweetContainerBean>) {
        handleTweetModel(data)
    }

    override fun onNetworkError(tr: Throwable) {
    }

    override fun onServerError(code: Int, message: String?) {
        // the error text is built but not reported anywhere
        "ExhibitPresenterImpl onApiError: $code, $message"
    }

    override fun onFinished() {
        (presenter.view as VideoPlayerView?)?.onLoadCompleted(!presenter.keyword.isNullOrEmpty())
    }

    /**
     * Items are appended rather than replacing the list, so exhibitList grows across loads. The
     * index handed to createComponent counts within this response only, so the first item of a
     * second response gets 0 again. Nulls returned by createComponent are dropped, and a null
     * items list leaves exhibitList unchanged but still notifies the view. The boolean sent to the
     * view is true only when keyword is non-null and non-empty.
     */
    private fun handleTweetModel(model: CursorResponse<TweetContainerBean>) {
        presenter.keyword = model.callback
        val items = model.items?. mapIndexedNotNull { index, bean ->
            presenter.createComponent(index, bean)
        }
        if (items != null) {
            presenter.exhibitList.addAll(items)
        }
        (presenter.view as VideoPlayerView?)?.onDataChanged(presenter.exhibitList, !presenter.keyword.isNullOrEmpty())
    }
}
