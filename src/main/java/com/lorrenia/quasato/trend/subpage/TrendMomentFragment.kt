/*
 * Shows one category's moment feed on a profile page, with a count header at the top of the list.
 * createPresenter supplies the presenter, and showModels prepends one shared header model whose
 * count comes from the presenter's postNum. Each DeleteTweetEvent lowers both postNum and the
 * header count, then refreshes the list. When scrolling stops, the fragment reports the last
 * visible position to scrollListener and signals when the end-of-data row is reached.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.adbinder.FeedCardNativeAdItemComponent
import com.lorrenia.quasato.family.page.TrendCategoryPresenter
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.base.TrendListPresenter
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 各个cotegory 动态界面
 */
class TrendMomentFragment : TrendSubFragment() {
    /**
     * Optional receiver of scroll callbacks; while it is null, checkScrollStatus reports nothing.
     */
    var scrollListener: ScrollListener? = null
    private var mPageTag: String = ""
    override fun getSubPageName(): String {
        return presenter().currentPageName
    }

    /**
     * One header instance is reused, so the delete handler changes the same object that showModels
     * put into the list.
     */
    private val headerModel: MomentsHeaderCountViewModel by lazy {
        return@lazy MomentsHeaderCountViewModel(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events arrive on the main thread. If postNum is null it stays null, and the header count
        // still drops, for example from 5 to 4, before the list is redrawn.
        addDispose(RxEventBus.getInstance()
                .observe(DeleteTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _: DeleteTweetEvent ->
                    (presenter() as TrendListPresenter).postNum = (presenter() as TrendListPresenter).postNum?.minus(1)
                    headerModel.totalCount = headerModel.totalCount - 1
                    notifyDataSetChanged()
                })
        // Registers the native ad card so ad items in the data can be bound.
        mAdapter.register(FeedCardNativeAdItemComponent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ws, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only once scrolling has settled, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkScrollStatus()
                }
            }
        })
    }

    private fun checkScrollStatus() {
        val lastVisibleItemPosition = lastVisibleItemPosition()
        scrollListener?.onLastVisiblePositionChanged(lastVisibleItemPosition)
        // Reports the end only when the last visible row is the final data item and that item is
        // the no-more-data marker. For example, with 10 items, position 9 holding NoMoreDataModel
        // triggers onReachEnd. A position of -1 is rejected first.
        if (lastVisibleItemPosition >= 0 && (mAdapter.data.size - 1 == lastVisibleItemPosition) && (mAdapter.data?.getOrNull(mAdapter.data.lastIndex) is NoMoreDataComponent.NoMoreDataModel)) {
            scrollListener?.onReachEnd(mAdapter.itemCount)
        }
    }

    fun setPageTag(pageTag: String) {
        mPageTag = pageTag
    }

    override fun getPageTag(): String {
        return mPageTag
    }

    /**
     * Every error is shown as the empty page, and its message is ignored.
     */
    override fun showError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        showNoData()
    }

    override fun showLoading() {
        // The loader appears only after a 500 ms delay.
        mContentContainer.showLoadingWithDelay(500)
    }

    override fun showRefreshing() {

    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        if (models.isNotEmpty()) {
            // A null postNum shows 0. The header goes in only for non-empty pages, and models must
            // be an ArrayList because it is changed in place.
            headerModel.totalCount = (presenter() as TrendListPresenter).postNum ?: 0
            //添加头部
            (models as ArrayList<Any>).add(0, headerModel)
        }
        super.showModels(models, anim)
    }

    override fun showNoData() {
        //这里显示空页面
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d7h))
        mContentContainer.showEmpty()
    }

    override fun createPresenter(): BaseTrendPresenter {
        val presenter: TrendListPresenter = TrendCategoryPresenter(true)
        // Tags the presenter's paging with the personal-page ad key.
        presenter.pageHelper.setPage(AdPage.PERSONAL_PAGE.key)
        return presenter
    }

    override fun isForProfile(): Boolean = true
    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ScrollListener {

        /**
         * 根据最后一个itemView的位置来改变监听
         * @param lastVisiblePosition
         */
        fun onLastVisiblePositionChanged(lastVisiblePosition: Int)

        /**
         * 当滑动到底时
         */
        fun onReachEnd(itemCount: Int)
    }

    companion object {
        /**
         * Passes the category as a Parcelable under the "trend_tabs" argument key.
         */
        fun newInstance(category: TrendTabCategory): TrendMomentFragment {
            val fragment = TrendMomentFragment()
            val bundle = Bundle()
            bundle.putParcelable("trend_tabs", category)
            fragment.arguments = bundle
            return fragment
        }
    }
}
