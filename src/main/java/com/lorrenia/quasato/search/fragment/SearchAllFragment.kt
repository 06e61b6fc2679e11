/*
 * Shows the "all" tab of search results as one flat RecyclerView list. Every row lives in allData,
 * which is built in section order (header, items, footer) and handed whole to SearchAllAdapter
 * through commitData. The SearchAllBean is set by newInstance and rendered on the first
 * onPrimary(true). That render relies on onViewCreated having already set up mRecyclerView and
 * mAdapter. Later changes come from TweetListManager events, sticky NativeAdPosition events and
 * further post pages: when scrolling settles near the end and a loading row is last,
 * presenter().requestData() runs, and the presenter answers through showModels or noMoreData.
 */
package com.lorrenia.quasato.search.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.nativead.model.NativeAdPosition
import com.lorrenia.quasato.feedaction.TrendActionHelper
import com.lorrenia.quasato.feedaction.TrendTweetActionHandler
import com.lorrenia.quasato.feedaction.TrendTweetActions
import com.lorrenia.quasato.feedaction.TweetActionHandler
import com.lorrenia.quasato.general.bean.SearchAllBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import com.lorrenia.quasato.search.SearchNavigator
import com.lorrenia.quasato.search.adapter.SearchAllAdapter
import com.lorrenia.quasato.search.bean.SearchAllBeanM
import com.lorrenia.quasato.search.model.SearchAllBannerModel
import com.lorrenia.quasato.search.model.SearchAllEmptyViewModel
import com.lorrenia.quasato.search.model.SearchAllFeedbackViewModel
import com.lorrenia.quasato.search.model.SearchAllHeaderViewModel
import com.lorrenia.quasato.search.model.SearchArtistModel
import com.lorrenia.quasato.search.model.SearchBestArtistModel
import com.lorrenia.quasato.search.model.SearchBestHeaderViewModel
import com.lorrenia.quasato.search.model.SearchBestSongModel
import com.lorrenia.quasato.search.model.SearchBestTagsModel
import com.lorrenia.quasato.search.model.SearchBestUserModel
import com.lorrenia.quasato.search.model.SearchFooterViewModel
import com.lorrenia.quasato.search.model.SearchSongModel
import com.lorrenia.quasato.search.model.SearchTagModel
import com.lorrenia.quasato.search.model.SearchUsersModel
import com.lorrenia.quasato.search.presenter.SearchAllFragment2
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.util.TweetListManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Implements SearchPostView so the presenter from createPresenter can push post pages and paging
 * signals back into this list.
 */
class SearchAllFragment : MVPFragment<SearchPostBasePresenter, SearchPostView>(), SearchPostView, PageSourceProvider {

    private val mRecyclerView: RecyclerView by bindView(R.id.fz)
    /**
     * Lazy, so the context is read on first use, which is in onViewCreated while the fragment is
     * attached.
     */
    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * All five action helpers take the same page name, source name, followTag (equal to the page
     * name), shared HTTP client and fragmentManager. Being lazy, they read fragmentManager when
     * the adapter is built in onViewCreated.
     */
    private val mTrendTweetMusicAudioImpl: TrendActionHelper<TrendTweetMusicAudioViewModel> by lazy { TrendActionHelper<TrendTweetMusicAudioViewModel>(currentPageName, sourceName, followTag, QuasaToApplication.getApplicationComponent().httpClient, fragmentManager) }
    private val mTrendTweetMusicVideoImpl: TrendActionHelper<TrendTweetMusicVideoViewModel> by lazy { TrendActionHelper<TrendTweetMusicVideoViewModel>(currentPageName, sourceName, followTag, QuasaToApplication.getApplicationComponent().httpClient, fragmentManager) }
    private val mTrendTweetImageInteractionImpl: TrendTweetActionHandler by lazy { TrendTweetActionHandler(currentPageName, sourceName, followTag, QuasaToApplication.getApplicationComponent().httpClient, fragmentManager) }
    private val mTrendTweetVideoInteractionImpl: TweetActionHandler by lazy { TweetActionHandler(currentPageName, sourceName, followTag, QuasaToApplication.getApplicationComponent().httpClient, fragmentManager) }
    private val mTrendTweetTextInteractionImpl: TrendTweetActions by lazy { TrendTweetActions(currentPageName, sourceName, followTag, QuasaToApplication.getApplicationComponent().httpClient, fragmentManager) }

    /**
     * 所有的数据都塞进这里
     */
    private val allData = ArrayList<Any>()
    /**
     * One shared instance marks that more posts may follow. Because it is the same object,
     * remove() in showModels and noMoreData finds it, and ifNeedLoadNextPage detects it at the
     * adapter's end.
     */
    private val mLoadingMoreModel: LoadingItemComponent.LoadingModel by lazy { LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.b_e)) }

    /**
     * the index for init
     */
    private var initIndex = 0

    /**
     * Null until onViewCreated. Every use goes through ?., so changes to allData made before then
     * stay in the list and appear on the next commitData.
     */
    private var mAdapter: SearchAllAdapter? = null
    /**
     * Created and subscribed in onAttach, disposed and cleared in onDetach.
     */
    private var mBusListener: TweetListManager? = null
    /**
     * The host activity, checked in onAttach; it is also passed to the adapter.
     */
    private var mListener: SearchNavigator? = null
    /**
     * Set directly by newInstance rather than through arguments. It is read once, by onPrimary on
     * the first prime.
     */
    private var mSearchAllBean: SearchAllBean? = null

    /**
     * 请求关键字
     */
    private var mKeyword: String? = null

    /**
     * 请求来源
     */
    private var mSource: Int = 0

    /**
     * Read from the "search_type" argument. Values 2, 3 and 4 suppress the activity banner in
     * showSearchData; the value is also passed to the adapter.
     */
    var mSearchType: Int = 0

    /**
     * 搜索广告插入
     */
    private var mAdUpdateEvent: NativeAdPosition? = null

    /**
     * Also serves as followTag and as the page name given to every action helper.
     */
    override fun getCurrentPageName(): String = "search_result"

    /**
     * The host must implement SearchNavigator. Otherwise attaching throws, so no later code has to
     * handle a missing navigator.
     */
    override fun onAttach(context: Context) {

        super.onAttach(context)
        if (context is SearchNavigator) {
            mListener = context as SearchNavigator?
        } else {
            throw RuntimeException(context.toString() + " must implement OnSearchFragmentInteractionListener")
        }
        // TweetListManager works on allData itself. A list change re-commits the whole list, an
        // item update rebinds only that model, and the other two callbacks do nothing here.
        TweetListManager(allData, object : TweetListManager.Callback {
            override fun onListChanged() {
                commitData()
            }

            override fun onItemUpdated(data: Any?) {
                mAdapter?.notifyModelChanged(data)
            }

            override fun notifyDataSetChanged() {
                mAdapter?.notifyDataSetChanged()
            }

            override fun updateRefreshHeader(isEmpty: Boolean, color: Int) {

            }

            override fun onItemDeleted(tweetId: String?) {

            }
        }).let {
            mBusListener = it
            // Starts listening for events; the matching dispose is in onDetach.
            it.subscribeEvents()
        }
    }

    /**
     * Drops the navigator and stops event delivery before the fragment detaches, so callbacks no
     * longer reach an adapter for a detached fragment.
     */
    override fun onDetach() {
        mListener = null
        mBusListener?.dispose()
        mBusListener = null
        super.onDetach()
    }

    /**
     * Reads the values newInstance stored. A missing keyword leaves mKeyword null, which later
     * code turns into "" where it needs a string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        arguments?.let {
            mKeyword = it.getString(KEY_KEYWORD)
            mSource = it.getInt(KEY_SOURCE)
            mSearchType = it.getInt("search_type")
        }
    }

    /**
     * Inflated without attaching; the fragment machinery adds the view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.x2, container, false)
    }

    /**
     * Always passes the whole list, never a diff computed here; with no adapter yet it does
     * nothing.
     */
    private fun commitData() {
        mAdapter?.commitData(allData)
    }

    /**
     * Sets up the list, creates the adapter, and subscribes to ad placement events. The first data
     * render waits for onPrimary.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll state change hides the keyboard. Once scrolling stops, the list checks
            // whether the next page is needed.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                KeyboardUtils.hideKeyboardFromActivity(activity)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedLoadNextPage()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0) {
                    return
                }
            }
        })
        mRecyclerView.addOnScrollListener(TraceScrollListener())

        // The log parameters are computed once here, so search_key keeps the sequence number
        // current at view creation.
        mAdapter = SearchAllAdapter(
                activity,
                mKeyword,
                mSearchType,
                mListener,
                mTrendTweetMusicAudioImpl,
                mTrendTweetMusicVideoImpl,
                mTrendTweetImageInteractionImpl,
                mTrendTweetVideoInteractionImpl,
                mTrendTweetTextInteractionImpl,
                initTweetExtraLogPrams(),
                object : NativeAdItemComponent.OnAdCloseListener {
                    // Closing an ad removes the same position from allData and from the adapter's
                    // data, then animates only that row instead of re-committing.
                    override fun adClose(position: Int) {
                        allData.removeAt(position)
                        mAdapter?.apply {
                            data.removeAt(position)
                            notifyItemRemoved(position)
                        }
                    }
                })
        mRecyclerView.adapter = mAdapter
        // Sticky observation also delivers the last NativeAdPosition posted before this
        // subscription, so an ad published before the view existed still arrives on the main
        // thread.
        addDispose(RxEventBus.getInstance()
                .observeSticky(NativeAdPosition::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Kept as pending state. If it cannot be placed now (empty list, no song
                    // header), showRecSongs or showSongs can still place it inline later.
                    mAdUpdateEvent = it
                    insertAdToSongList()
                })
    }

    /**
     * Only the first prime builds the list. Later primes leave allData alone, so results are never
     * appended twice.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        if (isFirstPrime) {
            mSearchAllBean?.let { showSearchData(it) }
        }
    }

    /**
     * search_key joins the keyword and the sequence number, e.g. "jazz" and 12 give "jazz_12". A
     * null keyword yields "null_12", because Kotlin's String?.plus writes "null"; keyword uses ""
     * instead.
     */
    private fun initTweetExtraLogPrams(): Map<String, Any> {
        val params: MutableMap<String, Any> = ArrayMap()
        params["keyword"] = mKeyword.orEmpty()
        params["search_key"] = mKeyword + "_" + SequenceCounter.sequenceNumber
        params["tab"] = "all"
        return params
    }

    /**
     * Places at most one ad. If an ad is already in the list, nothing happens. The ad goes pos
     * rows below the first song header (type 1), pos 0 counting as 1. Example: header at index 3
     * and pos 2 give index 5, between the first and second song.
     */
    private fun insertAdToSongList() {
        // An empty list means results are not rendered yet, so the event stays pending for the
        // inline insertion in showRecSongs or showSongs.
        if (allData.isEmpty()) return
        mAdUpdateEvent?.let { event ->
            val pos = event.position
            // An ad already in the list, whether placed inline or here, blocks any second
            // insertion.
            val findAd = allData.firstOrNull { it is NativeAdBean }
            if (findAd != null) {
                return
            }
            // With no song section there is nowhere to place the ad, and the event stays pending.
            allData.firstOrNull { it is SearchAllHeaderViewModel && it.type == SearchAllHeaderViewModel.HEAD_TYPE_SONG }?.let { data ->
                var insertIndex = allData.indexOf(data) + maxOf(pos, 1)
                // Past the end, the ad is appended only when the list ends in a song row.
                // mAdUpdateEvent stays set on this path, but the check above stops repeats.
                if (insertIndex >= allData.size) {
                    if (allData.lastOrNull() is SearchSongModel) {
                        allData.add(event.ad)
                        mAdapter?.commitData(allData)
                    }
                    return
                }
                // If the computed slot holds the song footer, stepping back one keeps the ad
                // inside the section. Example: header at 3, songs at 4–6, footer at 7, pos 4 gives
                // 7, moved to 6, so the ad sits before the third song.
                val previous = allData[insertIndex]
                if (previous is SearchFooterViewModel && previous.type == SearchFooterViewModel.HEAD_TYPE_SONG) {
                    insertIndex--
                }
                allData.add(insertIndex, event.ad)
                // Cleared only after a placement made here or inline.
                mAdUpdateEvent = null
                mAdapter?.commitData(allData)
            }
        }
    }

    /**
     * Only appends; the caller commits.
     */
    fun showEmpty() {
        allData.add(SearchAllEmptyViewModel())
    }

    private fun showFeedback() {
        allData.add(SearchAllFeedbackViewModel())
    }

    /**
     * Builds the whole first screen: activity info, a top spacer, the banner (not for search types
     * 2, 3 and 4), then one of three branches. These are recommended songs, best match plus
     * ordered sections plus posts, or an empty state. A shown banner sets initIndex to 1, so later
     * log indices start at 1.
     */
    private fun showSearchData(data: SearchAllBean) {
        val activityInfo = data.activityInfo
        activityInfo?.let { allData.add(it) }
        allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_TOP_SPACE))
        if (mSearchType != 3 && mSearchType != 2 && mSearchType != 4) {
            data.activityBanner?.let {
                allData.add(SearchAllBannerModel(it))
                initIndex = 1
            }
        }

        if (data.hasRecSongs()) {
            showFeedback()
            showRecSongs(data)
            // Source 7 logs a successful search. Only the order-list branch attaches the keyword.
            if (mSource == 7) {
                AppEventLogger.getInstance().trackClick("search", "search_success", null, null)
            }
        } else if (data.hasOrderList()) {
            showBest(data)
            showOrderList(data)
            showPostList(data)
            if (mSource == 7) {
                val params: MutableMap<String, Any?> = ArrayMap()
                params["keyword"] = mKeyword
                AppEventLogger.getInstance().trackClick("search", "search_success", null, params)
            }
        } else {
            showEmpty()
        }
        // One commit after all sections are added, so the adapter sees the finished list at once.
        commitData()
        // The 300 ms delay lets the committed rows lay out before the visible-position check runs.
        mRecyclerView.postDelayed({ mRecyclerView.checkComponentVisiblePosition() }, 300L)
    }

    /**
     * Songs get log index initIndex + index. A pending ad goes before the song whose index equals
     * event.position, so pos 2 puts it after two songs. When pos is not below the song count, no
     * ad is placed here and the event stays pending.
     */
    private fun showRecSongs(data: SearchAllBean) {
        data.recSongs?.takeIf { data.hasRecSongs() }?.let {
            allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_SONG, ResourceUtils.getString(R.string.ckg), null))
            it.forEachIndexed { index, model ->
                //推荐列表item里插入广告
                mAdUpdateEvent?.let { event ->
                    val pos = event.position
                    if (index == pos) {
                        allData.add(event.ad)
                        mAdUpdateEvent = null
                    }
                }
                model.index = initIndex + index
                allData.add(SearchSongModel(model))
            }
            allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_SONG))
        }
    }

    /**
     * Shows only the first matching best type, in the order song, artist, user, tag. The header
     * formats a colored score such as "87%" into a string resource and parses it as HTML. The
     * chosen item takes log index initIndex, which then advances by one; a null item still gets
     * its header and footer.
     */
    private fun showBest(data: SearchAllBean) {
        val best = data.best ?: return
        if (data.hasBest()) {
            if (best.hasTypeSong()) {
                allData.add(SearchBestHeaderViewModel(
                        Html.fromHtml(ResourceUtils.getString(R.string.cks, ResourceUtils.getColor(R.color.jj), "${best.score}%"))
                ))
                best.song?.let {
                    it.index = initIndex + 0
                    initIndex += 1
                    allData.add(SearchBestSongModel(it))
                }
                allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_BEST))
            } else if (best.hasTypeArtist()) {
                allData.add(SearchBestHeaderViewModel(
                        Html.fromHtml(ResourceUtils.getString(R.string.cks, ResourceUtils.getColor(R.color.jj), "${best.score}%"))
                ))
                best.artist?.let {
                    it.logIndex = initIndex + 0
                    initIndex += 1
                    allData.add(SearchBestArtistModel(it))
                }
                allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_BEST))
            } else if (best.hasTypeUser()) {
                allData.add(SearchBestHeaderViewModel(
                        Html.fromHtml(ResourceUtils.getString(R.string.cks, ResourceUtils.getColor(R.color.jj), "${best.score}%"))
                ))
                best.user?.let {
                    it.logIndex = initIndex + 0
                    initIndex += 1
                    allData.add(SearchBestUserModel(it))
                }
                allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_BEST))
            } else if (best.hasTypeTag()) {
                allData.add(SearchBestHeaderViewModel(
                        Html.fromHtml(ResourceUtils.getString(R.string.cks, ResourceUtils.getColor(R.color.jj), "${best.score}%"))
                ))
                best.tag?.let {
                    it.logIndex = initIndex + 0
                    initIndex += 1
                    allData.add(SearchBestTagsModel(it))
                }
                // The tag case closes with the tags footer; the other three use HEAD_TYPE_BEST.
                allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_TAGS))
            }
        }
    }

    /**
     * Sections follow the server-given order of names. Unknown names are skipped, and a repeated
     * name adds its section again. A missing order list falls back to a fixed order.
     */
    private fun showOrderList(data: SearchAllBean) {
        data.orderList?.takeIf { data.hasOrderList() }?.let { list ->
            list.forEach {
                when (it) {
                    "artists" -> showArtists(data)
                    "songs" -> showSongs(data)
                    "classification" -> showTags(data)
                    "users" -> showUsers(data)
                    "topics" -> showTopics(data)
                }
            }
        } ?: showOtherResult(data)
    }

    private fun showOtherResult(data: SearchAllBean) {
        showUsers(data)
        showSongs(data)
        showArtists(data)
        showTopics(data)
        showTags(data)
    }

    /**
     * Posts appear only for a SearchAllBeanM that has posts and whose post tab is enabled. Without
     * them, a plain feedback row closes the list and no loading row is added, so paging never
     * starts.
     */
    private fun showPostList(data: SearchAllBean) {
        var isPostShow = false
        if (data is SearchAllBeanM && data.hasPostList()) {
            if (data.isShowPostTab()) {
                val postList = ArrayList<Any>()
                try {
                    data.feedList?.forEach {
                        var mapTweetViewModel: Any? = null
                        // Only "sm" containers are mapped; other types, and a null result from
                        // mapping, are dropped. Any exception ends the loop, and the posts mapped
                        // before it are kept.
                        val item = it as TrendResponseItemModel
                        when (item.containerType) {
                            "sm" -> mapTweetViewModel = mapToTweetViewModel(item)
                        }
                        if (mapTweetViewModel != null) {
                            postList.add(mapTweetViewModel)
                        }
                    }
                } catch (e: Exception) {
                }
                if (postList.size > 0) {
                    isPostShow = true
                    allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_POST, ResourceUtils.getString(R.string.ctw), ResourceUtils.getString(R.string.cl3)))
                    // With more than five posts, the feedback row goes at index 4, e.g. seven
                    // posts become four posts, feedback, three posts. Otherwise it follows the
                    // last post.
                    if (postList.size > 5) {
                        postList.add(4, SearchAllFeedbackViewModel())
                        allData.addAll(postList)
                    } else {
                        allData.addAll(postList)
                        allData.add(SearchAllFeedbackViewModel())
                    }
                    // The trailing loading row is what lets ifNeedLoadNextPage ask for more posts.
                    allData.add(mLoadingMoreModel)
                }
            }
        }
        if (!isPostShow) {
            showFeedback()
        }
    }

    /**
     * Passes the item's fields through unchanged; the result may be null, and callers skip null.
     */
    private fun mapToTweetViewModel(item: TrendResponseItemModel): Any? {
        return TrendBaseTweetViewModel.mapToTweetViewModel(
                item.tweetBean,
                item.containerId,
                item.containerType,
                false,
                item.tweetSymbol,
                item.recommendTitle,
                item.recommendSource)

    }

    /**
     * The ad rule is the same as in showRecSongs, but here initIndex advances by the song count.
     * Example: initIndex 1 and three songs give indices 1, 2 and 3, leaving initIndex at 4.
     */
    private fun showSongs(data: SearchAllBean) {
        data.takeIf { it.hasSongs() }?.let {
            allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_SONG, ResourceUtils.getString(R.string.ckw), ResourceUtils.getString(R.string.cl3)))
            data.songs?.let { songs ->
                songs.forEachIndexed { index, song ->
                    //推荐列表item里插入广告
                    mAdUpdateEvent?.let { event ->
                        val pos = event.position
                        if (index == pos) {
                            allData.add(event.ad)
                            mAdUpdateEvent = null
                        }
                    }
                    song.index = initIndex + index
                    allData.add(SearchSongModel(song))
                }
                initIndex += songs.size
            }
            allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_SONG))
        }
    }

    /**
     * Each artist gets its own row, and log indices continue from initIndex.
     */
    private fun showArtists(data: SearchAllBean) {
        data.takeIf { it.hasSingers() }?.let {
            allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_ARTIST, ResourceUtils.getString(R.string.ckv), ResourceUtils.getString(R.string.cl3)))
            data.artists?.let { artists ->
                artists.forEachIndexed { index, artist ->
                    artist.logIndex = index + initIndex
                    allData.add(SearchArtistModel(artist))
                }
                initIndex += artists.size
            }
            allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_ARTIST))
        }
    }

    /**
     * Each tag gets its own row, and log indices continue from initIndex.
     */
    private fun showTags(data: SearchAllBean) {
        data.takeIf { it.hasTags() }?.let {
            allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_TAGS, ResourceUtils.getString(R.string.ckx), ResourceUtils.getString(R.string.cl3)))
            data.tags?.let { tags ->
                tags.forEachIndexed { index, tag ->
                    tag.logIndex = index + initIndex
                    allData.add(SearchTagModel(tag))
                }
                initIndex += tags.size
            }
            allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_TAGS))
        }
    }

    /**
     * Topics go into the list as they are, with no wrapper model. When isShowMore is false, the
     * header uses another title and no subtitle, and the footer is left out; every call here uses
     * the default true.
     */
    private fun showTopics(data: SearchAllBean, isShowMore: Boolean = true) {
        data.takeIf { it.hasTopic() }?.let {
            allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_TOPIC,
                    if (isShowMore) ResourceUtils.getString(R.string.d0i) else ResourceUtils.getString(R.string.d0e),
                    if (isShowMore) ResourceUtils.getString(R.string.cl3) else ""))
            data.topics?.let { topics ->
                topics.forEachIndexed { index, topicModel ->
                    topicModel.logIndex = index + initIndex
                }
                allData.addAll(topics)
                initIndex += topics.size
            }
            if (isShowMore) {
                allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_TOPIC))
            }
        }
    }

    /**
     * The whole user list becomes one row, yet initIndex still advances by the number of users, so
     * later sections keep per-user numbering.
     */
    private fun showUsers(data: SearchAllBean) {
        data.takeIf { it.hasUsers() }?.let {
            allData.add(SearchAllHeaderViewModel(SearchAllHeaderViewModel.HEAD_TYPE_USER, ResourceUtils.getString(R.string.cku), ResourceUtils.getString(R.string.cl3)))
            data.users?.let { users ->
                users.forEachIndexed { index, user ->
                    user.logIndex = index + initIndex
                }
                allData.add(SearchUsersModel(users))
                initIndex += users.size
            }
            allData.add(SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_USER))
        }
    }

    /**
     * The same string as the page name.
     */
    private val followTag: String
        get() = currentPageName

    override fun getSourceName(): String = "search_result:all"


    /**
     * The presenter answers through showModels or noMoreData.
     */
    private fun checkIfNeedLoadNextPage() {
        if (ifNeedLoadNextPage()) {
            presenter().requestData()
        }
    }

    /**
     * Rebinds just the row bound to this model.
     */
    fun notifyDataModelChanged(model: Any) {
        mAdapter?.notifyModelChanged(model)
    }

    fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * True when the last visible position is within the final three entries of allData and the
     * adapter's last item is the loading row. Example: 20 items and last visible 17 give 17 >= 17,
     * so loading starts. The -1 from lastVisibleItemPosition always yields false.
     */
    private fun ifNeedLoadNextPage(): Boolean {
        val visiblePosition = lastVisibleItemPosition()
        if (visiblePosition >= 0 && visiblePosition >= allData.size - 3 && ListUtils.getItem(mAdapter?.data, mAdapter?.data?.lastIndex ?: -1) is LoadingItemComponent.LoadingModel) {
            return true
        }
        return false
    }

    /**
     * Removing the loading row makes every later page check false, so paging stops.
     */
    override fun noMoreData() {
        allData.remove(mLoadingMoreModel)
        commitData()
    }

    /**
     * Returns -1 when there is no layout manager or it is not a LinearLayoutManager.
     */
    private fun lastVisibleItemPosition(): Int {
        var lastPosition = -1
        // 通过LayoutManager找到当前显示的最后的item的position
        val layoutManager = mRecyclerView.layoutManager ?: return lastPosition
        if (layoutManager is LinearLayoutManager) {
            lastPosition = layoutManager.findLastVisibleItemPosition()
        }
        return lastPosition
    }

    /**
     * Waits 300 ms before checking, so freshly committed rows are laid out and the visible
     * position is current.
     */
    override fun checkIfNeedAutoLoadNextPage() {
        addDispose(Observable.timer(300, TimeUnit.MILLISECONDS).compose(RxTransformers.applySchedulers<Long>())
                .subscribe {
                    checkIfNeedLoadNextPage()
                })
    }

    /**
     * Stops an ongoing scroll once the adapter's last row is visible.
     */
    override fun checkIfNeedStopScroll() {
        val lastPosition = lastVisibleItemPosition()
        val itemCount = mAdapter?.data?.size ?: 0
        if (lastPosition == itemCount - 1) {
            mRecyclerView.stopScroll()
        }
    }

    /**
     * Built from the keyword read in onCreate, with a null keyword passed as "".
     */
    override fun createPresenter(): SearchPostBasePresenter {
        return SearchAllFragment2(mKeyword.orEmpty())
    }

    /**
     * Moves the loading row behind the new page. A page that arrives after noMoreData adds it
     * back, because remove() does nothing when the row is absent.
     */
    override fun showModels(models: List<Any>) {
        allData.remove(mLoadingMoreModel)
        allData.addAll(models)
        allData.add(mLoadingMoreModel)
        commitData()
        mRecyclerView.postDelayed({ mRecyclerView.checkComponentVisiblePosition() }, 300L)
    }

    fun getFragment(): Fragment = this

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The "search_type" key is written and read as a literal in newInstance and onCreate, so both
     * spellings must stay equal.
     */
    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_SOURCE = "source"

        /**
         * Keyword, source and type go into arguments for onCreate to read. The bean is assigned
         * straight to the field and is not put in the Bundle.
         */
        fun newInstance(data: SearchAllBean, keyword: String, source: Int, type: Int): SearchAllFragment {
            return SearchAllFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(KEY_KEYWORD, keyword)
                    bundle.putInt(KEY_SOURCE, source)
                    bundle.putInt("search_type", type)
                }
                mSearchAllBean = data
            }
        }
    }
}
