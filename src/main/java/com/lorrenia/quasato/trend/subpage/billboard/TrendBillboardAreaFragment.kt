/*
 * Shows the regional billboard as a two-column grid on top of TrendBillboardBaseFragment. It
 * supplies the adapter, a URL that appends the stored province code, the page names and the
 * layout. create stores the first URL under the "firstUrl" argument. createAdapter registers a
 * hot-item binder and a rule binder. getLayoutManager makes the first two positions and all
 * loading, footer and rule rows span both columns. onViewCreated adds padding to the list.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import com.lorrenia.quasato.user.UserPrefs

open class TrendBillboardAreaFragment : TrendBillboardBaseFragment() {

    companion object {
        fun create(url:String):TrendBillboardAreaFragment{
            val fragment = TrendBillboardAreaFragment()
            val args = Bundle()
            args.putString("firstUrl", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getSubPageName(): String = "billboard_regionviral"

    /**
     * 创建一个adapter
     */
    override fun createAdapter(): LegoAdapter {
        // The hot binder gets a lambda, so the current region name is read when it is called, not
        // once here.
        val adapter = LegoAdapter()
        adapter.register(
            BillboardHotBinder(
                subPageName,
                "",
                billboartItemClickListener,
                { currentArea },
                false
            )
        )
        // The rule binder gets the rank title string from resources.
        adapter.register(TrendBillboardRuleBinder(rankTitle))
        return adapter
    }

    /**
     * 获取首次的url链接
     */
    override fun getUrl(): String = super.getUrl() + "&province_code=" + UserPrefs.provinceCode


    /**
     * 获取排行榜标题
     */
    private val rankTitle: String
        get() = ResourceUtils.getString(R.string.dr)


    /**
     * 获取运营配置的榜单的当前地区
     */
    private val currentArea: String
        get() = TrendTabConfig.getCurrentRegionName()


    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when {
                    // Positions 0 and 1 take the full width whatever their model type.
                    position == 0 || position == 1 -> 2
                    mAdapter.data[position] is LoadingItemComponent.LoadingModel -> 2
                    mAdapter.data[position] is NoMoreDataComponent.NoMoreDataModel -> 2
                    mAdapter.data[position] is LoadMoreComponent.LoadMoreModel -> 2
                    // Loading, no-more, load-more and rule models also span both columns; any
                    // other item takes one span, so for example two hot items share a row.
                    mAdapter.data[position] is TrendBillboardRuleModel -> 2
                    else -> 1
                }
        }
        return layoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 7 dp is converted to pixels for the left, right and bottom padding; the top padding is
        // 0.
        val bottomSize = ResourceUtils.dp2px(7)
        val horSize = ResourceUtils.dp2px(7)
        mRvList.setPadding(horSize, 0, horSize, bottomSize)

    }

    override fun getPageTag(): String = "trend_country_rank"

}
