/*
 * Shows a two-column staggered feed of popular trend posts, with a row of label tags above it that
 * can be expanded and collapsed. Models from the presenter come in through showModels. It pulls
 * out the tag model to fill the tag row, keeps only original posts and a few list-control models,
 * and puts a spacer at the head of the list before the base class renders it. Tapping a tag stores
 * the label in the presenter, pushes it to the four per-type handlers and triggers a refresh. The
 * arrow, the mask, the back key and language-change events all share one expanded flag, and all of
 * them toggle it through setTagExpandState. A ScrollPreloader built in initView is bound to
 * CoverPreloadManager on resume, reset on pause, and driven by preload idle and active bus events.
 */
package com.lorrenia.quasato.trend.subpage

import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.event.ShowGuideEvent
import com.lorrenia.quasato.feedaction.TopicTweetPresenter
import com.lorrenia.quasato.feedaction.TrendMusicTweetHandler
import com.lorrenia.quasato.feedaction.TrendSourceLogParams
import com.lorrenia.quasato.feedaction.TrendVideoTweetHandler
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.preload.PreloadActiveEvent
import com.lorrenia.quasato.preload.PreloadIdleEvent
import com.lorrenia.quasato.preload.ScrollPreloader
import com.lorrenia.quasato.general.contentlanguage.ContentLanguageReserved
import com.lorrenia.quasato.general.contentlanguage.SelectionState
import com.lorrenia.quasato.growth.purse.guide.SeeRewardGuide
import com.lorrenia.quasato.trend.adapter.PopularTabTagAdapter
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.base.TrendPopularAdapter
import com.lorrenia.quasato.trend.bean.TrendTabLabel
import com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendPopularMusicVideoDelegate
import com.lorrenia.quasato.trend.component.TrendPopularPublishDelegate
import com.lorrenia.quasato.trend.component.TrendPopularVideoCardComponent
import com.lorrenia.quasato.trend.component.PopularImageCardAdapter
import com.lorrenia.quasato.trend.component.PopularMusicVideoAdapter
import com.lorrenia.quasato.trend.component.TrendRecommendItem2
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TrendPopularFragment : TrendSubFragment() {

    /**
     * Tag row list; setTagExpandState switches its height between a fixed 38dp and wrap content.
     */
    private val vFlowLayout: RecyclerView by ViewFinder.bindView(this, R.id.ea3)

    private val ivExpand: ImageView by ViewFinder.bindView(this, R.id.b15)

    private val lytTabTag: View by ViewFinder.bindView(this, R.id.d4p)

    override fun getContentLayoutId(): Int {
        return R.layout.y1
    }

    private val vFlowSpace: View by ViewFinder.bindView(this, R.id.ea2)

    private val vFlowMask: View by ViewFinder.bindView(this, R.id.ea1)

    /**
     * A single instance is kept so that showModels can use contains on it, which leaves at most
     * one spacer at the head of the list across repeated calls.
     */
    private val spaceComponentModel: TrendPopularSpaceComponent.PopularSpaceModel by lazy {
        TrendPopularSpaceComponent.PopularSpaceModel("")
    }

    /**
     * Last tag model found in showModels; it is kept here because the filter in showModels drops
     * it from the feed.
     */
    private var mTrendTabLabelViewModel: TrendTabLabelViewModel? = null

    /**
     * True while the tag panel is at full height. Every expand and collapse goes through
     * setTagExpandState, which flips this flag together with the arrow, the mask and the height.
     */
    private var isExpanded = false
    /**
     * Stays null unless initView finds a staggered layout manager; every use is null-safe.
     */
    private var mRecyclerViewPreload: ScrollPreloader? = null

    /**
     * Set when a sticky ShowGuideEvent arrives but the guide could not be shown yet; showModels
     * then retries once.
     */
    private var needShowGuide = false

    // 热门标签
    private val mTabTagAdapter by lazy {
        // A tag click collapses the panel before applying the selection, so the panel never stays
        // open after a choice.
        PopularTabTagAdapter(context, object : PopularTabTagAdapter.OnTagClickListener {
            override fun onTagClicked(label: TrendTabLabel) {
                if (isExpanded) {
                    setTagExpandState()
                }
                setItemClick(label)
            }
        })
    }

    // 纯音频
    private val mTrendTweetMusicAudioImpl: TrendMusicTweetHandler<TrendTweetMusicAudioViewModel> by lazy {
        // All four handlers are built lazily from the same page, source and tab names, with the
        // tab name defaulting to an empty string. They all receive the current label through
        // setInteractionTabLabel.
        TrendMusicTweetHandler(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getComponent().apiClient, fragmentManager)
    }

    // 视频音乐
    private val mTrendTweetMusicVideoImpl: TrendMusicTweetHandler<TrendTweetMusicVideoViewModel> by lazy {
        TrendMusicTweetHandler<TrendTweetMusicVideoViewModel>(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getComponent().apiClient, fragmentManager)
    }

    // 视频
    private val mTrendTweetVideoImpl: TrendVideoTweetHandler by lazy {
        TrendVideoTweetHandler(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getComponent().apiClient, fragmentManager)
    }

    // 图片
    private val mTrendTweetImageImpl: TopicTweetPresenter by lazy {
        TopicTweetPresenter(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getComponent().apiClient, fragmentManager)
    }

    /**
     * Carries only page and source names and never receives a label; it is handed to the adapter
     * with the other handlers.
     */
    private val mTrendTweetPubliishImpl: TrendSourceLogParams by lazy {
        TrendSourceLogParams(presenter().currentPageName, presenter().sourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 语言切换设置
        addDispose(RxEventBus.getInstance().observe(ContentLanguageReserved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A language change collapses the panel if it is expanded.
                if (isExpanded) {
                    setTagExpandState()
                }
            })
        // The sticky event is removed at once so it is handled only once. If showForActivity
        // returns false, needShowGuide stays true and the next showModels call retries.
        addDispose(RxEventBus.getInstance().observeSticky(ShowGuideEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                RxEventBus.getInstance().removeSticky(ShowGuideEvent::class.java)
                needShowGuide = true
                if(SeeRewardGuide.showForActivity(activity)) {
                    needShowGuide = false
                }
            })

        // Idle cancels any pending preload and then calls onScrolled, so preloading restarts from
        // the current scroll position; active, below, only cancels.
        addDispose(RxEventBus.getInstance().observe(PreloadIdleEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mRecyclerViewPreload?.cancelPreload()
                mRecyclerViewPreload?.onScrolled()
            })
        addDispose(RxEventBus.getInstance().observe(PreloadActiveEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mRecyclerViewPreload?.cancelPreload()
            })

    }

    /**
     * Fills the tag row. Null input or null labels do nothing. The presenter label is defaulted to
     * the first tag only when it is still null, so a later list keeps the user's choice. With one
     * tag, that tag becomes the label and the row is hidden.
     */
    private fun initTabLabelData(trendTabLabelViewModel: TrendTabLabelViewModel?) {
        if (null != trendTabLabelViewModel && null != trendTabLabelViewModel.tabLabels) {
            if (presenter().label == null) {
                presenter().label = trendTabLabelViewModel.tabLabels?.getOrNull(0)
                setInteractionTabLabel()
            }
            // Fewer than two tags hides both the spacer view and the row; this check comes after
            // the default label is set, so the feed still gets a label.
            if ((trendTabLabelViewModel.tabLabels?.size ?: 0) < 2) {
                vFlowSpace.visibility = View.GONE
                lytTabTag.visibility = View.GONE
                return
            }
            // An unchanged list returns early, so the adapter's current selection is not reset.
            if (CollectionUtils.listsEqual(trendTabLabelViewModel.tabLabels, mTabTagAdapter.data)) {
                return
            }
            // A tag is marked selected when both labelId and labelType match the presenter label;
            // the first tag is selected only if there is no label.
            trendTabLabelViewModel.tabLabels?.forEachIndexed { index, trendTabLabel ->
                trendTabLabel.isSelected = if (presenter().label != null) {
                    (trendTabLabel.labelId == presenter().label?.labelId && trendTabLabel.labelType == presenter().label?.labelType)
                } else {
                    index == 0
                }
            }
            mTabTagAdapter.setData(trendTabLabelViewModel.tabLabels)
            vFlowSpace.visibility = View.VISIBLE
            lytTabTag.visibility = View.VISIBLE

            isShowExpandArrow(trendTabLabelViewModel.tabLabels)
        }
    }

    /**
     * Shows the expand arrow only when the tags would overflow one row. Each name is measured with
     * a bold paint at the tag text size, and 32 raw pixels of padding are added per tag. Example:
     * three tags of 100 px each give 3 × 132 = 396. On a 1080 px screen at density 3, the limit is
     * 1080 − 138 = 942, so the arrow is INVISIBLE and keeps its space.
     */
    private fun isShowExpandArrow(trendTabLabelList: List<TrendTabLabel>?) {
        if(trendTabLabelList == null) {
            return
        }
        val expendWidth = DeviceInfoUtils.getScreenWidth() - DensityUtils.dpToPx(46f)
        var labelListWidth = 0
        val tagLabelPaint = Paint()
        tagLabelPaint.textSize = ResourceUtils.getDimension(R.dimen.a1m)
        tagLabelPaint.isFakeBoldText = true
        val rect = Rect()
        trendTabLabelList.forEach {
            // A null name is measured as empty text, so it adds only the padding.
            tagLabelPaint.getTextBounds(if (it.labelName == null) "" else it.labelName, 0, (it.labelName ?: "").length, rect)
            labelListWidth += rect.width() + (16 * 2)
        }
        ivExpand.visibility = if(labelListWidth > expendWidth) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Keeps the four post handlers' label in step with the presenter label.
     */
    private fun setInteractionTabLabel() {
        mTrendTweetMusicAudioImpl.setTabLabel(presenter().label)
        mTrendTweetMusicVideoImpl.setTabLabel(presenter().label)
        mTrendTweetVideoImpl.setTabLabel(presenter().label)
        mTrendTweetImageImpl.setTabLabel(presenter().label)
    }

    /**
     * The adapter highlight is updated first. Re-tapping the current tag, matched by labelId and
     * labelType, only refreshes. A new tag is stored, pushed to the handlers, and the refresh
     * indicator is shown with auto-load turned off.
     */
    private fun setItemClick(topicModel: TrendTabLabel) {
        mTabTagAdapter.updateSelected(topicModel)
        if (presenter().label?.labelId == topicModel.labelId && presenter().label?.labelType == topicModel.labelType) {
            onRefresh(true)
            return
        }
        presenter().label = topicModel

        setInteractionTabLabel()
        showRefreshing()
        presenter().setAutoLoadEnabled(false)
    }

    /**
     * Two vertical columns; the find*Position overrides and the preloader rely on this manager
     * type.
     */
    override fun setLayoutManager(): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    }

    /**
     * Resetting the shared preload manager on pause stops this page's preloading while it is
     * hidden; onResumeFragment binds it again.
     */
    override fun onPauseFragment() {
        super.onPauseFragment()
        CoverPreloadManager.instance.reset()
    }

    override fun onResumeFragment() {
        super.onResumeFragment()
        mRecyclerViewPreload?.let { CoverPreloadManager.instance.bind(it) }
    }

    /**
     * The preloader is created only when the list really uses a staggered manager; otherwise
     * preloading stays off.
     */
    override fun initView() {
        super.initView()
        if (mRecyclerView.layoutManager is StaggeredGridLayoutManager) {
            mRecyclerViewPreload = ScrollPreloader(mRecyclerView.layoutManager as StaggeredGridLayoutManager, mAdapter)
        }
    }

    /**
     * A staggered manager returns one position per span. This takes span 0's value, not the
     * minimum across spans, and returns -1 for an empty array.
     */
    override fun findFirstVisibleItemPosition(): Int {
        val position = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
        return if (position.isEmpty()) -1 else position[0]
    }

    /**
     * Takes the last span's value; -1 if there are no spans.
     */
    override fun findLastVisibleItemPosition(): Int {
        val position = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
        return if (position.isEmpty()) -1 else position[position.size - 1]
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        val position = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findFirstCompletelyVisibleItemPositions(null)
        return if (position.isEmpty()) -1 else position[0]
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        val position = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findLastCompletelyVisibleItemPositions(null)
        return if (position.isEmpty()) -1 else position[position.size - 1]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivExpand.setOnClickListener { setTagExpandState() }
        // Flexbox wraps the tags into rows with scrolling turned off, so the panel height alone
        // decides how many rows show.
        vFlowLayout.layoutManager = object : FlexboxLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }

        // 纯音频
        mTrendTweetMusicAudioImpl.setPageTag(getPageTag())
        // Only the two music handlers get the player listener; image and video handlers get just
        // the page tag.
        mTrendTweetMusicAudioImpl.setPlayerListener(trendAddPlayerListener)

        // 视频音乐
        mTrendTweetMusicVideoImpl.setPageTag(getPageTag())
        mTrendTweetMusicVideoImpl.setPlayerListener(trendAddPlayerListener)

        // 图片
        mTrendTweetImageImpl.setPageTag(getPageTag())

        // 视频
        mTrendTweetVideoImpl.setPageTag(getPageTag())

        vFlowLayout.adapter = mTabTagAdapter
        vFlowLayout.isNestedScrollingEnabled = false
        // Tapping the dim mask outside the tags collapses the panel.
        vFlowMask.setOnClickListener {
            setTagExpandState()
        }
    }

    /**
     * Toggles the tag panel. The arrow is flipped with scaleY −1 rather than swapped for another
     * image, and SelectionState is posted with the new state. The layout params are assigned back
     * at the end so the height change is applied.
     */
    private fun setTagExpandState() {
        val layoutParams: FrameLayout.LayoutParams = vFlowLayout.layoutParams as FrameLayout.LayoutParams
        if (!isExpanded) {
            isExpanded = true
            ivExpand.scaleY = -1.0f
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            vFlowMask.visibility = View.VISIBLE
            RxEventBus.getInstance().post(SelectionState(true))
        } else {
            vFlowMask.visibility = View.GONE
            RxEventBus.getInstance().post(SelectionState(false))
            isExpanded = false
            ivExpand.scaleY = 1.0f
            // Collapsed height of 38dp shows a single row of tags.
            layoutParams.height = ResourceUtils.dp2px(38)
        }
        vFlowLayout.layoutParams = layoutParams
    }

    override fun allowPreLoadMedia(): Boolean {
        return TrendBaseFragment.isAllowCachePreloadPopular()
    }

    private fun trendPopularMusicAudioInteraction(): TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel> {
        return mTrendTweetMusicAudioImpl
    }

    private fun trendPopularMusicVideoInteraction(): TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel> {
        return mTrendTweetMusicVideoImpl
    }

    /**
     * Back is consumed only to collapse an expanded panel; otherwise it is left to the caller.
     */
    override fun handleBackPressed(): Boolean {
        if (isExpanded) {
            setTagExpandState()
            return true
        }
        return false
    }

    /**
     * Chooses a card class per model type. A model with isShow true, or a recommend item with
     * selected true, maps to null, as does any unlisted type. Example: a video model with isShow
     * false gets TrendPopularVideoCardComponent.
     */
    override fun getComponentClassByModel(model: Any?): Class<out Any?>? {
        return when (model) {
            is TrendTweetMusicAudioViewModel -> {
                if (model.isShow) null else TrendPopularMusicVideoDelegate::class.java
            }
            is TrendTweetMusicVideoViewModel -> {
                if (model.isShow) null else PopularMusicVideoAdapter::class.java
            }
            is TrendTweetVideoViewModel -> {
                if (model.isShow) null else TrendPopularVideoCardComponent::class.java
            }
            is TrendTweetImageViewModel -> {
                if (model.isShow) null else PopularImageCardAdapter::class.java
            }
            is TrendRecommendItem2 -> {
                if (model.selected) null else TrendPopularPublishDelegate::class.java
            }
            else -> null
        }
    }

    /**
     * Asks for the next page when the last visible item is within 9 of the end and the list ends
     * in a loading item. Example: with 30 items, position 21 passes, since 21 ≥ 30 − 9. A negative
     * position never loads.
     */
    override fun ifNeedLoadNextPage(): Boolean {
        val lastVisibleItemPosition = lastVisibleItemPosition()
        if (lastVisibleItemPosition < 0) return false
        if (lastVisibleItemPosition >= mAdapter.getData().size - 9) {
            if (mAdapter.getData()?.getOrNull(mAdapter.getData().lastIndex) is LoadingItemComponent.LoadingModel) {
                return true
            }
        }
        return false
    }

    /**
     * The adapter reuses the same handler instances that get the label and page tag, so cards act
     * with the current label.
     */
    override fun setLegoAdapter(): CommonLegoAdapter {
        return TrendPopularAdapter(trendPopularMusicAudioInteraction(), trendPopularMusicVideoInteraction(), mTrendTweetVideoImpl, mTrendTweetImageImpl, mTrendTweetPubliishImpl, trendPGroup())
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        val showModels = mutableListOf<Any>()

        // Every tag model in the batch reinitializes the tag row; when there are several, the last
        // one wins in mTrendTabLabelViewModel.
        models.forEach {
            if(it is TrendTabLabelViewModel) {
                mTrendTabLabelViewModel = it
                initTabLabelData(mTrendTabLabelViewModel)
            }
        }
        // 过滤掉转发的卡片
        showModels.addAll(models.filter {
            (it is TrendTweetMusicAudioViewModel && it.repost == null)
                    || (it is TrendTweetMusicVideoViewModel && it.repost == null)
                    || (it is TrendTweetVideoViewModel && it.repost == null)
                    || (it is TrendTweetImageViewModel && it.repost == null)
                    || it is LoadingItemComponent.LoadingModel
                    || it is NoMoreDataComponent.NoMoreDataModel
                    || it is TrendRecommendItem2
                    || it is TrendPopularSpaceComponent.PopularSpaceModel
        })
        // The filter before this keeps only posts with no repost of the four types, plus loading,
        // no-more, recommend and spacer models. The spacer is added only to a non-empty list that
        // lacks it, so an empty result stays empty.
        if(!ListUtils.isEmpty(showModels) && !showModels.contains(spaceComponentModel)) {
            showModels.add(0, spaceComponentModel)
        }

        // Runs the guide retry once, 100 ms later; the activity is checked again because it may
        // have closed while the timer ran.
        if(needShowGuide) {
            needShowGuide = false
            addDispose(Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if(activity.isActivityAlive) {
                    SeeRewardGuide.showForActivity(activity)
                }
            })
        }
        super.showModels(showModels, anim)
    }

    override fun createPresenter(): LabelTrendPresenter {
        return LabelTrendPresenter()
    }

    /**
     * The cast matches createPresenter, which always returns a LabelTrendPresenter.
     */
    override fun presenter(): LabelTrendPresenter {
        return super.presenter() as LabelTrendPresenter
    }

    companion object {
        /**
         * Stores the tab under "trend_tabs" in the fragment arguments.
         */
        fun newInstance(tab: TrendTabCategory): TrendPopularFragment {
            val fragment = TrendPopularFragment()
            val bundle = Bundle()
            bundle.putParcelable("trend_tabs", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passed to all four handlers in onViewCreated.
     */
    override fun getPageTag(): String {
        return "trend_popular"
    }
}
