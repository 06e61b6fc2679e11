/*
 * Shows a trend sub-page of talent-star users. Models from the presenter are filtered down to
 * user, header, loading and no-more-data kinds, a header is put in front whenever any remain, and
 * the base class displays the result. The first time the page becomes primary, it shows loading
 * and, 50 ms later, asks the presenter for a refresh. Further pages load only when the user
 * scrolls near the end and a loading placeholder is the last item. Follow actions go through a
 * lazily built handler that the adapter receives.
 */
package com.lorrenia.quasato.newsing.fragment

import android.os.Bundle
import android.view.View
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.quasato.QuasaToApplication
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.quasato.newsing.adapter.TalentStartUserAdapter
import com.lorrenia.quasato.newsing.component.TalentStarHeaderComponent
import com.lorrenia.quasato.newsing.component.TalentStarUserComponent
import com.lorrenia.quasato.newsing.home.FollowActionHandler
import com.lorrenia.quasato.newsing.home.TalentStarPresenter
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class HomeTalentStarFragment : TrendSubFragment() {
    /**
     * Set just before the first refresh request; while false, the loading view is shown and the
     * delayed check refreshes whenever the page is visible.
     */
    private var hasLoadedFromServer = false
    override fun getPageTag(): String {
        return ""
    }

    /**
     * Built on first use, which is inside setLegoAdapter; a null tab name becomes an empty string.
     */
    private val mTrendNearbyUserImpl by lazy {
        FollowActionHandler(presenter().currentPageName, presenter().sourceName, presenter().getTabName() ?: "", QuasaToApplication.getApplicationComponent().httpClient, parentFragmentManager)
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        return TalentStartUserAdapter(mTrendNearbyUserImpl, trendPGroup())
    }

    override fun ifNeedLoadNextPage(): Boolean {
        val lastIndex = lastVisibleItemPosition()
        // With LOAD_PAGE_SIZE 10 the threshold is size minus 5: for 30 items, positions 25 and
        // above qualify.
        if (lastIndex >= 0 && lastIndex >= (mAdapter.data.size - LOAD_PAGE_SIZE + 6 - 1)) {
            // A no-more-data item at the end makes this false, so paging stops there.
            return mAdapter.data?.getOrNull(mAdapter.data.lastIndex) is LoadingItemComponent.LoadingModel
        }
        return false
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        val newModels = ArrayList<Any>()
        // Header models already in the input are kept as well.
        models.filterTo(ArrayList()) {
            it is TweetUserViewModel || it is TalentStarHeaderComponent.HeaderModel || it is LoadingItemComponent.LoadingModel || it is NoMoreDataComponent.NoMoreDataModel
        }.let {
            newModels.addAll(it)
        }
        // An empty filter result reaches the base class as an empty list, with no header.
        if (newModels.isNotEmpty()) {
            newModels.add(0, TalentStarHeaderComponent.HeaderModel())
        }
        super.showModels(newModels, anim)
    }

    override fun createPresenter(): TalentStarPresenter {
        return TalentStarPresenter()
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        if (isFirstPrime) {
            if (!hasLoadedFromServer) mContentContainer.showLoading()
            mRecyclerView.postDelayed({
                // After the first load, a refresh happens again only if the list is empty and the
                // network is up; in every case the page must still be visible when the delayed
                // check runs.
                if ((!hasLoadedFromServer || (ListUtils.isEmpty(mAdapter.data) && NetworkUtils.isNetworkAvailable(context))) && userVisibleHint) {
                    hasLoadedFromServer = true
                    presenter().refreshData(true)
                }
            }, 50)
        }
    }

    override fun getComponentClassByModel(model: Any?): Class<*>? {
        return when (model) {
            is TweetUserViewModel -> {
                // Users with isShow true get no component from this method, and neither do any
                // non-user models.
                return if (!model.isShow) {
                    TalentStarUserComponent::class.java
                } else {
                    null
                }
            }
            else -> null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
    }

    companion object {
        private const val LOAD_PAGE_SIZE = 10

        fun newInstance(tab: TrendTabCategory): HomeTalentStarFragment {
            return HomeTalentStarFragment().apply {
                arguments = Bundle().apply {
                    // The tab is stored under the "trend_tabs" argument key.
                    putParcelable("trend_tabs", tab)
                }
            }
        }
    }
}
