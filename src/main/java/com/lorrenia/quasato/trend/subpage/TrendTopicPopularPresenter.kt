/*
 * Loads the popular-topics list page by page and pushes it to the attached view. The first load
 * requests the first page and replaces the held list. Each later load passes the cursor saved from
 * the previous response and appends the new items. Server and network errors are forwarded to the
 * view. Each method is wrapped in AppMethodBeat i/o calls with a matching id for Matrix method
 * tracing.
 */
package com.lorrenia.quasato.trend.subpage

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.trend.bean.TopicPopularResponseBean
import com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent.TopicItem

class TrendTopicPopularPresenter : TrendSubpagePresenter() {

    /**
     * Holds items from all pages loaded so far. A null entry in the response stays null here, so
     * the view can receive null items.
     */
    private var topicList: MutableList<TopicItem?>

    init {
        AppMethodBeat.i(32634)
        topicList = ArrayList()
        AppMethodBeat.o(32634)
    }

    /**
     * Cursor taken from the last response. A null or empty value means there is no further page.
     */
    private var loadMoreCallback: String? = null

    override fun canLoadMore(): Boolean {
        AppMethodBeat.i(32629)
        val canLoadMore = !loadMoreCallback.isNullOrEmpty()
        AppMethodBeat.o(32629)
        return canLoadMore
    }

    override fun loadData(loadMore: Boolean) {
        AppMethodBeat.i(32626)
        // A first load sends no cursor. A load-more sends the stored one, which may be null if it
        // is called when canLoadMore is false.
        val observable = if (!loadMore) {
            QuasaToApplication
                    .getApplicationComponent()
                    .apiClient
                    .api()
                    .topicPopular
        } else {
            QuasaToApplication
                    .getApplicationComponent()
                    .apiClient
                    .api()
                    .getTopicPopularLoadMore(loadMoreCallback)
        }

        val subscriber = object : ApiSubscriber<TopicPopularResponseBean>() {
            override fun onData(bean: TopicPopularResponseBean) {
                AppMethodBeat.i(32631)
                // The cursor is saved before the list is checked. A response with a null list
                // still moves the cursor, and the view is then sent the unchanged list.
                loadMoreCallback = bean.callback
                val list = bean.topicList
                if (list != null) {
                    val firstPopular = list.map { t ->
                        t?.let {
                            TopicItem().also {
                                it.topicId = t.topicId
                                it.name = t.name
                                it.count = t.smPostNum
                                it.coverUrl = t.coverUrl
                                it.tag = t.actionUrl
                                it.description = t.description
                                it.official = t.isOfficial
                            }
                        }
                    }

                    // A first load replaces the list so that a refresh drops older pages. For
                    // example, holding 20 items, a load-more returning 10 gives 30, but a fresh
                    // load returning 10 gives 10.
                    if (!loadMore) {
                        topicList = firstPopular.toMutableList()
                    } else {
                        topicList.addAll(firstPopular)
                    }
                }
                (view as TrendSubpageView?)?.setTopicPopularList(topicList)
                AppMethodBeat.o(32631)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(32641)
                (view as TrendSubpageView?)?.onApiError(code, message)
                AppMethodBeat.o(32641)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(32645)
                (view as TrendSubpageView?)?.onNetError()
                AppMethodBeat.o(32645)
            }

            override fun onFinished() {
                AppMethodBeat.i(32639)
                // Only the initial load reports completion to the view. Load-more completions do
                // not.
                if (!loadMore) (view as TrendSubpageView?)?.onFinish()
                AppMethodBeat.o(32639)
            }

        }
        observable
                .compose(RxUtils.applySchedulersToIoWithCache())
                .subscribe(subscriber)
        // Hands the subscription to the base presenter so it can be disposed along with the
        // presenter's other requests.
        addDisposable(subscriber.getDisposable())
        AppMethodBeat.o(32626)
    }

}
