/*
 * Builds the search landing screen: ranked recommended and hot topics from the API, followed by
 * the locally stored search history. loadData starts the rank request, and when its subscriber
 * finishes, loadHistory reads history on the io scheduler. Both paths flatten their data into one
 * List<Any> that mixes CategoryModel headers with topic rows. Both register their disposables with
 * the presenter.
 */
package com.lorrenia.quasato.topic.search.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankResponseModel
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.Model as CategoryModel
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model as TopicModel2
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.searchtopic.HistoryHotPresenter
import com.lorrenia.quasato.searchtopic.SearchHistoryManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 用户可以在这里看到搜索历史和一些热门话题
 */
class TopicSearchPresenter : HistoryHotPresenter() {


    /**
     * Read once, on first use, from the launching intent. A missing extra becomes an empty string,
     * which counts as not coming from the picasso source.
     */
    private val fromSource: String by lazy { intent.getStringExtra("from") ?: "" }

    override fun loadData() {
        loadHotTopics()
    }

    private fun loadHotTopics() {
        val mObserver = object : ApiSubscriber<List<Any>>() {
            override fun onData(data: List<Any>) {
                view?.showHotData(data)
            }

            // Network and server failures are ignored, so on error showHotData is never called.
            override fun onNetworkError(error: Throwable) {}

            override fun onServerError(code: Int, message: String?) {}

            // history is loaded once the hot topics request has finished
            override fun onFinished() {
                loadHistory()
            }
        }
        // Only the exact extra value from_picasso turns on the rank request's flag.
        val isFromPicasso = fromSource == "from_picasso"
        QuasaToApplication.getApplicationComponent()
                .httpClient
                .apiService.getTopicRank(isFromPicasso)
                .map { response -> mapTopicRankToViewData(response) }
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(mObserver)
        addDisposable(mObserver.getDisposable())
    }

    /**
     * Recommended topics come first, then hot topics. Each group gets a header whenever its list
     * is non-empty, even if every name in it is later skipped as blank.
     */
    private fun mapTopicRankToViewData(response: TopicRankResponseModel): List<Any> {
        val viewData: MutableList<Any> = ArrayList()
        val recommendList: List<TopicModel>? = response.recommendTopics
        if (recommendList != null) {
            // recommend
            if (recommendList.isNotEmpty()) {
                // This is the presenter's hashCode, so every header and row built in this file
                // shares one id value.
                viewData.add(CategoryModel(hashCode().toLong(), ResourceUtils.getString(R.string.recommend_topics)))
            }

            for ((index, recommend) in recommendList.withIndex()) {
                if (recommend.name.isNullOrBlank()) {
                    continue
                }
                // The index also counts skipped entries. For names ["", "A"], A sits at index 1
                // and takes the plain branch, so no row gets the first-topic flag.
                if (index == 0) {
                    // first recommended topic is flagged differently
                    viewData.add(TopicModel2(
                        hashCode().toLong(),
                        recommend.name!!,
                        null,
                        false,
                        true,
                        official = recommend.isOfficial))
                } else {
                    viewData.add(TopicModel2(
                        hashCode().toLong(),
                        recommend.name!!,
                        official = recommend.isOfficial))
                }

            }
        }

        val hotList: List<TopicModel>? = response.topics
        if (hotList != null) {
            // hot
            if (hotList.isNotEmpty()) {
                viewData.add(CategoryModel(hashCode().toLong(),  ResourceUtils.getString(R.string.hot_topic)))
            }

            for (hot in hotList) {
                if (hot.name.isNullOrBlank()) {
                    continue
                }
                viewData.add(TopicModel2(
                    hashCode().toLong(),
                    hot.name!!,
                    official = hot.isOfficial))
            }
        }
        return viewData
    }

    private fun loadHistory() {
        val mObserver: DisposableCacheObserver<List<Any>> = object : DisposableCacheObserver<List<Any>>() {
            override fun onNext(data: List<Any>) {
                view?.showHistoryData(data)
            }

            override fun onError(error: Throwable) {}
            override fun onComplete() {}
        }
        // Reading history and mapping it both run on the io scheduler; only showHistoryData runs
        // on the main thread. Errors are dropped and leave the view unchanged.
        Observable.create(HistoryEmitter)
            .map { data -> mapHistoryToViewData(data) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver)
        addDisposable(mObserver.getDisposable())
    }

    private fun mapHistoryToViewData(data: List<SearchHistoryBean>): List<Any> {
        val viewData: MutableList<Any> = ArrayList()
        // An empty history gives an empty list with no header. Stored names are not checked for
        // blanks, and they keep the order getHistory returns.
        if (data.isNotEmpty()) {
            viewData.add(CategoryModel(hashCode().toLong(), ResourceUtils.getString(R.string.recent_topic)))

            for (item in data) {
                viewData.add(TopicModel2(hashCode().toLong(), item.name, official = item.official))
            }

        }
        return viewData
    }

    /**
     * A stateless singleton, so one instance serves every subscription. It emits the whole history
     * once and completes, or emits nothing if the emitter is already disposed.
     */
    private object HistoryEmitter : ObservableOnSubscribe<List<SearchHistoryBean>> {
        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<List<SearchHistoryBean>>) {
            if (!emitter.isDisposed) {
                emitter.onNext(SearchHistoryManager.getHistory())
                emitter.onComplete()
            }
        }
    }

}
