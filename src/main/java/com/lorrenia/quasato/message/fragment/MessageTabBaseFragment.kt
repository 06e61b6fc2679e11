/*
 * A base fragment for the tabs of a paged message list. It wires a swipe-to-refresh layout, a
 * RecyclerView fed by one shared adapter, and a content container that switches between loading,
 * content and warning states. The presenter drives it through the PagedMessageView callbacks:
 * loadData results arrive in showModels, and errors become a toast or a full-screen warning
 * depending on whether rows already exist. The refresh spinner doubles as an in-flight guard for
 * refresh, onPrimary and onResume, and loadFinish clears it. Subclasses supply page names, source,
 * the icon flag and the presenter.
 */
package com.lorrenia.quasato.message.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.androidadvance.topsnackbar.TSnackbar
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.RouteUrls
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.viewFinder
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.messagefeed.MessageActionHandler
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.messagefeed.contract.PagedMessageView
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 消息页里面的各个 Tab
 */
abstract class MessageTabBaseFragment : MVPFragment<PagedMessagePresenter, PagedMessageView>(),
    PagedMessageView, PageSourceProvider {

    val mRefreshLayout: SwipeRefreshLayout by viewFinder(R.id.cig)
    val mRecyclerView: RecyclerView by viewFinder(R.id.ci4)
    val mContainer: ContentContainer by viewFinder(R.id.xn)
    /**
     * Built lazily on first use of mTypeAdapter, so the host activity must be an SMBaseActivity by
     * then. It copies playDataSource at that moment, and later assignments are not seen.
     */
    private val mMessageInteraction by lazy {
        MessageActionHandler(activity as SMBaseActivity, playDataSource)
    }
    /**
     * Created on first access, which first happens in onViewCreated, so presenter() must already
     * be available.
     */
    val mTypeAdapter: MessageLegoAdapter by lazy { MessageLegoAdapter(mMessageInteraction, presenter()) }
    abstract override fun getCurrentPageName(): String
    /**
     * With the default true, onResume starts the first load of an empty list. Subclasses returning
     * false leave the first load to onPrimary.
     */
    protected open fun loadDataOnResume() = true
    abstract override fun getSourceName(): String?
    internal abstract fun isNeedStarImage(): Boolean

    /**
     * Must be set before mMessageInteraction is first built, because the lazy block reads it only
     * once.
     */
    var playDataSource: String = ""

    private fun checkIfNeedLoadNextPage() {
        if (ifNeedLoadNextPage()) {
            presenter().loadMore()
        }
    }

    /**
     * The next page is due only when the last visible row is the LoadingModel placeholder. For
     * example, with 20 rows where row 19 is the placeholder and on screen, this returns true. A
     * position of -1 skips the lookup.
     */
    private fun ifNeedLoadNextPage(): Boolean {
        val lastVp = lastVisibleItemPosition()
        if (lastVp >= 0) {
            when (ListUtils.getOrNull(mTypeAdapter.data, lastVp)) {
                is LoadingItemComponent.LoadingModel -> return true
            }
        }
        return false
    }

    private fun initViews() {
        // Raises the spinner's start offset by 10 px and keeps its end offset.
        mRefreshLayout.setProgressViewOffset(
            false,
            mRefreshLayout.progressViewStartOffset - 10,
            mRefreshLayout.progressViewEndOffset
        )
        ResourceUtils.getColor(R.color.jj).also { mRefreshLayout.setColorSchemeColors(it) }
        // A user pull passes true to loadData, while every other entry point here passes false. A
        // pull also refetches unread counts.
        mRefreshLayout.setOnRefreshListener {
            presenter().loadData(true)
            UnreadMessageManager.getInstance().fetchUnreadModel()
        }
        mRecyclerView.adapter = mTypeAdapter
        mRecyclerView.addOnScrollListener(TraceScrollListener())
        val linearLayoutManager = LinearLayoutManager(context)
        // Returns item views to the pool when the RecyclerView is detached.
        linearLayoutManager.recycleChildrenOnDetach = true
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            // Only downward scrolling (dy > 0) can trigger paging. Upward or zero movement is
            // ignored.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0) {
                    return
                }
                checkIfNeedLoadNextPage()
            }
        })
        if (isNeedStarImage()) {
            mContainer.showWarningIcon()
        } else {
            mContainer.hideWarningIcon()
        }
    }

    // get last visible item position
    private fun lastVisibleItemPosition(): Int {
        // Returns -1 when there is no layout manager or it is not linear. Callers treat a negative
        // value as nothing visible.
        val layoutManager = mRecyclerView.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            return layoutManager.findLastVisibleItemPosition()
        }
        return -1
    }

    /**
     * The check runs 300 ms later, after the newly committed rows have had time to lay out. The
     * timer is registered through addDispose.
     */
    override fun checkIfNeedAutoLoadNextPage() {
        addDispose(
            Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    checkIfNeedLoadNextPage()
                }
        )
    }

    override fun checkIfNeedStopScroll() {
        // Halts a fling once the last adapter row is visible. For example, with 30 rows, a last
        // visible index of 29 stops scrolling.
        if (lastVisibleItemPosition() == mTypeAdapter.data.size - 1) {
            mRecyclerView.stopScroll()
        }
    }

    /**
     * 创建广告 Model
     */
    open fun createAdComponent(): NativeAdItemComponent {
        // The close callback passes the ad row's position to the presenter, which decides what to
        // remove.
        return NativeAdItemComponent(object : NativeAdItemComponent.OnAdCloseListener {
            override fun adClose(position: Int) {
                presenter().onAdClosed(position)
            }
        })
    }

    /**
     * With rows on screen, the list is kept and only a toast appears. With no rows, the full
     * network warning replaces the content.
     */
    override fun handleApiError(hasContent: Boolean, errMsg: String) {
        if (hasContent) {
            ToastUtils.showShortRes(R.string.bg6)
        } else {
            showNetError()
        }
    }

    override fun handleNetError(hasContent: Boolean) {
        if (hasContent) {
            ToastUtils.showShortRes(R.string.message_bh4)
        } else {
            showNetError()
        }
    }

    override fun jumpToUserProfile(userId: String) {
        // Does nothing while detached (context is null) or when the id is empty.
        context?.let { context ->
            if (!userId.isNullOrEmpty()) {
                DeepLinkRouter.openProfile(context, userId)
            }
        }
    }

    override fun loadFinish() {
        // Clearing the spinner reopens the guard checked by refresh, onPrimary and onResume.
        mRefreshLayout.isRefreshing = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rm, container, false)
    }

    override fun notifyRemove(pos: Int) {
        // pos must be a valid index. The backing list is changed first, then the adapter is told,
        // so the removal animates.
        mTypeAdapter.data.removeAt(pos)
        mTypeAdapter.notifyItemRemoved(pos)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Each time the tab becomes primary, the tracker is pointed at this tab, and a null source
        // becomes an empty string.
        with(NotificationTracker) {
            pageSource = sourceName ?: ""
            pageName = currentPageName
        }

        // Loads only when the list is empty and no load is already showing, so repeated tab
        // switches do not stack requests.
        if (mTypeAdapter.itemCount <= 0 && !mRefreshLayout.isRefreshing) {
            mRefreshLayout.isRefreshing = true
            presenter().loadData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the same guard as onPrimary, plus the subclass switch.
        if (mTypeAdapter.itemCount <= 0 && loadDataOnResume() && !mRefreshLayout.isRefreshing) {
            mRefreshLayout.isRefreshing = true
            presenter().loadData(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad component is registered before initViews attaches the adapter to the
        // RecyclerView.
        mTypeAdapter.registerNativeAdComponent(createAdComponent())
        initViews()
        NotificationTracker.trackVisitTraces(currentPageName)
    }

    override fun refresh() {
        // A second call while the spinner shows is ignored.
        if (mRefreshLayout.isRefreshing) {
            return
        }
        mRefreshLayout.isRefreshing = true
        presenter().loadData(false)
    }

    override fun setDiffUtilEnable(isEnable: Boolean) {
        mTypeAdapter.setDiffUtilEnabled(isEnable)
    }

    fun setGoneButton() {
        mContainer.hideWarningButton()
    }

    override fun showContentView() {
        mRefreshLayout.isEnabled = true
        mContainer.showContent()
    }

    /**
     * 弹出关注成功提示条
     *
     * @param success 是否显示查看合唱的操作按钮
     */
    open fun showFollowSnackBar(userId: String, success: Boolean) {
        val message = if (success) getString(R.string.aha) else getString(R.string.ah9)
        // The snackbar anchors to the first child of the activity's content view. It falls back to
        // mContainer when the activity or that child is missing.
        val content: View? = if (activity != null) {
            (activity!!.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        } else null
        val snackbar =
            TSnackbar.make(content ?: mContainer, message, TSnackbar.LENGTH_SHORT)
        // The action is added only on success. It opens the user's collab profile if the activity
        // is still alive, preferring the fragment's context.
        if (success) {
            snackbar.setAction(
                getString(R.string.b9i)
            ) {
                if (activity.isActivityAlive) {
                    val activityContext = activity as Context
                    val context = context ?: activityContext
                    DeepLinkRouter.openCollabProfile(context, userId)
                }
            }
            snackbar.s(resources.getColor(R.color.jj))
        }
        val snackView = snackbar.view
        // 68 dp is converted to pixels for the minimum height.
        snackView.minimumHeight = ResourceUtils.dpToPx(68f)
        snackbar.view.setBackgroundColor(resources.getColor(R.color.a5w))
        val textView: TextView = snackbar.view.findViewById(R.id.cxt)
        textView.setTextColor(resources.getColor(R.color.e4))
        snackbar.v()
    }

    override fun showLoadingView(hasContent: Boolean) {
        if (!hasContent) {
            mContainer.showLoadingWithDefaultDelay()
        }
    }

    override fun showModel(model: Any) {
        mTypeAdapter.notifyModelChanged(model)
    }

    override fun showModels(models: List<Any>) {
        // A null or empty list is ignored, so earlier rows stay on screen. The visibility check
        // runs 100 ms after the commit.
        if (!models.isNullOrEmpty()) {
            mTypeAdapter.commitData(models)
            mRecyclerView.postDelayed({ mRecyclerView.checkComponentVisiblePosition() }, 100)
        }
    }

    open fun showNetError() {
        mContainer.setWarningMessage(ResourceUtils.getString(R.string.bg5))
        mContainer.setWarningButtonText(ResourceUtils.getString(R.string.ac))
        // Retry reloads without the pull flag.
        mContainer.setWarningClickListener { presenter().loadData(false) }
        mContainer.showWarningState()
        // Pull-to-refresh stays off until showContentView enables it again.
        mRefreshLayout.isEnabled = false
    }

    override fun showNoData() {
        mContainer.setWarningMessage(ResourceUtils.getString(R.string.message_zq))
        mContainer.setWarningButtonText(ResourceUtils.getString(R.string.message_czt))
        // The button opens the recommended-users page, but only while attached to an activity.
        mContainer.setWarningClickListener {
            activity?.let { activity ->
                LinkRouter.openUrl(
                    activity,
                    RouteUrls.getRecommendUserUrl()
                )
            }
        }
        mContainer.showWarningState()
        mRefreshLayout.isEnabled = false
    }

}
