/*
 * Search bar that cycles hot keywords in a SearchSwitcher and, when tapped, opens the search
 * screen with whichever keyword is currently showing. The layout is inflated into this view before
 * the adapter is attached, so that the bound child views exist. Callers feed keywords through
 * setHotWords, and the rotation timer is stopped when the view leaves the window.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.search.bean.HotKeywordBean
import com.lorrenia.quasato.sing.adapter.HotKeywordSwitcherAdapter

class SearchSwitcherView : RelativeLayout {
    private val searchSwitcher by ViewFinder.bindView<SearchSwitcher<HotKeywordBean, HotKeywordSwitcherAdapter.HotKeywordHolder>>(
        this,
        R.id.d3v
    )
    private val searchLayout by ViewFinder.bindView<LinearLayout>(this, R.id.ctv)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.ava, this, true)
        val adapter = HotKeywordSwitcherAdapter()
        searchSwitcher.setAdapter(adapter)
        searchLayout.setOnClickListener {
            // Uses the clamped index, so after rotation stops this still resolves to the last
            // item; with no keywords it is null.
            val itemName =
                adapter.getItem(searchSwitcher.getCurrentIndex())?.keyword
            AppEventLogger.getInstance().trackClick(
                "library",
                "search_button", null, null
            )
            // The keyword may be null here when no hot words are loaded.
            SearchActivity.launchSearchWithPlayDatasource(
                context,
                2,
                "sing_search", itemName
            )
        }
    }

    fun setHotWords(searchHotWords: List<HotKeywordBean>) {
        searchSwitcher.setData(searchHotWords)
    }

    fun stopSwitching() {
        searchSwitcher.stopAutoScroll()
    }

    override fun onDetachedFromWindow() {
        // Stops the interval subscription so that it does not keep ticking once the view is off
        // screen.
        stopSwitching()
        super.onDetachedFromWindow()
    }

    fun setBGTransparent(alpha: Float) {
        // Alpha from 0 to 1 maps onto 0 to 255, truncated: 0.5 gives 127. Values outside that
        // range are ignored.
        if (alpha < 0 || alpha > 1) return
        searchLayout.getBackground().setAlpha((255 * alpha).toInt())
    }


}
