/*
 * Loads the current user's trend feed, turns each public entry into a SendPostComponent.PostModel
 * and pushes the accumulated list to SendPostView. A single loading flag keeps one request running
 * at a time, and loadMoreCallback holds the server's cursor for the next page. items is the list
 * committed to the view; during a page fetch the shared loading placeholder is appended to it. A
 * reload fetches by user id and replaces items only when the response has entries, while a page
 * fetch appends. Success and failure both clear the flag, drop the placeholder and commit the list
 * again.
 */
package com.lorrenia.quasato.chat.post

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadMoreComponent.LoadMoreModel
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.user.UserManager2

class SendPostListPresenter : SendPostPresenter() {

    /**
     * The API client is taken from the application component on first use.
     */
    private val apiLazy = lazy { QuasaToApplication.getApplicationComponent().apiClient }
    /**
     * Mixes PostModels with the loading placeholder, which is added only while a page request
     * runs.
     */
    private val items: MutableList<Any> = ArrayList()
    /**
     * Cursor sent with page requests; once a response sets it to null, page fetches stop until a
     * reload sets a new one.
     */
    private var loadMoreCallback: String? = ""
    private var loading = false
    /**
     * Created once and reused, so items.remove finds the same instance that items.add inserted.
     */
    private val loadingItemLazy = lazy { LoadMoreModel(ResourceUtils.getString(R.string.b_f)) }

    private val apiService: QuasatoApiClient
        get() = apiLazy.value

    private val loadingItem: LoadMoreModel by loadingItemLazy


    init {
        TextUtils.isEmpty(loadMoreCallback)
    }

    override fun getViewClass(): Class<*> {
        return SendPostView::class.java
    }


    override fun refresh() {
        // Ignored while a request runs; otherwise it fetches the next page through
        // requestTrend(false).
        if (loading) return
        requestTrend(false)
    }

    override fun loadMore() {
        if (loading) {
            // Pull-to-refresh lands here: the center loader replaces its spinner until the running
            // request ends.
            view?.showCenterLoading()
            return
        }

        // Performs a full reload from the first page.
        requestTrend(true)
    }

    fun requestTrend(isReload: Boolean) {
        // Set before the early returns below, so each of those returns must clear it again.
        loading = true

        if (isReload) {
            view?.showCenterLoading()
        } else {
            if (loadMoreCallback == null) {
                loading = false
                return
            }

            // With nothing loaded there is nothing to page after; a reload has to fill the list
            // first.
            if (CollectionUtils.isCollectionEmpty(items)) {
                loading = false
                return
            }

            items.add(loadingItem)
            // Committed before the request so the placeholder shows at the end of the list while
            // the page loads.
            view?.commitModels(items)
        }


        // A reload queries by the current user id, while a page request passes only the cursor.
        val request = if (isReload) {
            apiService.apiService
                .getTrendMoment(UserManager2.getCurrentUserId())
        } else {
            apiService.apiService
                .getTrendMomentLoadMore(loadMoreCallback)
        }

        val subscriber = object : ApiSubscriber<TrendResponseModel?>() {
            override fun onFinished() {

            }

            override fun onData(trendResponseModel: TrendResponseModel?) {
                onTrendLoaded(trendResponseModel)
            }

            fun onTrendLoaded(trendResponseModel: TrendResponseModel?) {
                onRequestSucceeded(trendResponseModel, isReload)
            }

            override fun onServerError(code: Int, message: String?) {
                onRequestFailed()
            }

            override fun onNetworkError(tr: Throwable) {
                onRequestFailed()
            }
        }
        request
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    fun onRequestFailed() {
        // The cursor is left unchanged, so the next page request asks for the same page again;
        // existing items stay, and the retry view appears only when none remain.
        loading = false
        items.remove(loadingItem)
        view?.commitModels(items)
        if (CollectionUtils.isCollectionEmpty(items)) {
            view?.showRetryView()
        } else {
            view?.showContent()
        }
    }

    fun onRequestSucceeded(model: TrendResponseModel?, isReload: Boolean) {
        loading = false
        // Removed before any clear or append so the placeholder never ends up in the middle of the
        // list.
        items.remove(loadingItem)
        val feedList = model?.feedList
        // Overwritten even when the feed is empty, so a null callback ends paging.
        loadMoreCallback = model?.callback
        // An empty response on reload leaves the old items showing.
        if (!CollectionUtils.isCollectionEmpty(feedList)) {
            if (isReload) {
                items.clear()
            }

            feedList?.forEach {
                val item = when (it.tweetBean.tweetType) {
                    "repost" -> {
                        // A repost shows the original post with the repost's own text in front.
                        // Example: repost text "nice", original text "song" and mention markup M
                        // give "nice M: song"; with empty original text the result is "nice M";
                        // with empty markup it is "nice song". If the original is missing,
                        // toPostModel returns null and the entry is dropped.
                        val postModel = toPostModel(it.tweetBean.repost)
                        val atTag =
                            HashTagTextUtils.atTagMarkup(
                                it.tweetBean.repost?.user?.userID,
                                it.tweetBean.repost?.user?.stageName
                            )
                        // Prefix the repost comment and mention the original author.
                        postModel?.let { pm ->
                            pm.text = if (pm.text.isNullOrEmpty()) {
                                "${it.tweetBean.text} $atTag"
                            } else {
                                if (atTag.isNullOrEmpty()) {
                                    "${it.tweetBean.text} ${pm.text}"
                                } else {
                                    "${it.tweetBean.text} $atTag: ${pm.text}"
                                }
                            }
                        }
                        postModel
                    }

                    else -> {
                        toPostModel(it.tweetBean)
                    }
                }
                item?.let { im ->
                    im.tweet = it.tweetBean
                    // Only the wrapper's isPublic is checked; entries with false or a null tweet
                    // are skipped.
                    if (it.tweetBean?.isPublic == true) {
                        items.add(im)
                    }
                }
            }
        }


        // Committed even when nothing was added, so the view also sees the placeholder removed.
        view?.commitModels(items)

        if (CollectionUtils.isCollectionEmpty(items)) {
            view?.showEmpty()
        } else {
            view?.showContent()
        }
    }

    private fun toPostModel(tweet: TweetBean?): SendPostComponent.PostModel? {
        // Types other than the four below keep the defaults: an empty cover and text, so bindModel
        // hides the cover and clears the title.
        tweet ?: return null

        return SendPostComponent.PostModel().apply {
            when (tweet.tweetType) {
                "record" -> {
                    coverUrl = tweet.recoding?.recording?.cover_image
                    // A missing recording or flag counts as public, e.g. is_public null gives
                    // isPrivate false.
                    isPrivate = !(tweet.recoding?.recording?.is_public ?: true)
                    playCount = tweet.recoding?.recording?.play_count ?: 0
                    text = tweet.text
                }

                "text" -> {
                    coverUrl = null
                    isPrivate = false
                    playCount = 0
                    text = tweet.text
                }

                "image" -> {
                    // Uses the first image; a null or empty list gives null, which hides the
                    // cover.
                    coverUrl = tweet.images?.getOrNull(0)?.url
                    isPrivate = !tweet.isPublic
                    playCount = 0
                    text = tweet.text
                }
                "video" -> {
                    coverUrl = tweet.videos?.getOrNull(0)?.coverUrl
                    isPrivate = !tweet.isPublic
                    playCount = 0
                    text = tweet.text
                }
            }
        }
    }
}
