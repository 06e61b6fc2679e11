/*
 * Builds a two-column staggered list page for the top-trending billboard. Its adapter registers
 * two binders: one for items and one full-span binder that shows the rank title. The item binder
 * receives the page name, the click listener and a lambda that returns the current area, which is
 * empty here unless a subclass overrides it. The data URL is the "firstUrl" argument with its
 * billboard_country query value replaced by billboardCountry.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.UrlUtils

open class TrendBillboardHotFragment : TrendBillboardBaseFragment() {
    override fun createAdapter(): LegoAdapter {
        return LegoAdapter()
                .also {
                    it.register(
                            BillboardHotBinder(
                                    getSubPageName(),
                                    "",
                                    billboartItemClickListener, {
                                // Passed as a lambda, so the area is read whenever the binder asks
                                // rather than once when the adapter is created.
                                getCurrentArea()
                            },
                                    true
                            )
                    )
                }
                .also { it.register(TrendBillboardFullSpanBinder(getRankTitle())) }
    }

    open fun getRankTitle(): String {
        // Open so subclasses can show a different rank title.
        return ResourceUtils.getString(R.string.alm)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getPageTag(): String {
        return "trend_country_top_trend"
    }

    override fun getSubPageName(): String {
        return "billboard_toptrending"
    }

    override fun getUrl(): String {
        // A missing "firstUrl" argument leaves an empty base string for the parameter replacement.
        return UrlUtils.replaceQueryParam(arguments?.getString("firstUrl")
                ?: "", "billboard_country", billboardCountry)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        val bottom = ResourceUtils.dpToPx(7)
        val padding = ResourceUtils.dpToPx(7)
        // 7dp on the left, right and bottom, with no top padding.
        mRvList.setPadding(padding, 0, padding, bottom)
    }

    open fun getCurrentArea(): String {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the URL under "firstUrl", which getUrl reads back.
         */
        fun newInstance(url: String): TrendBillboardHotFragment {
            val fragment = TrendBillboardHotFragment()
            fragment.arguments = Bundle().apply {
                this.putString("firstUrl", url)
            }
            return fragment
        }
    }
}
