/*
 * Shows the Just Duet landing list in a three-column grid, with refresh and load-more turned off
 * and data coming from JustDuetListProvider. The adapter maps banner, history, title, now and
 * divider items to their components. The span lookup reads the adapter's data, so full-width rows
 * span all three columns and the remaining items fill one cell each.
 */
package com.lorrenia.quasato.activity.duet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.view.setBackgroundColorId
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.PagedListView

/**
 * 落地页 list容器 fragment 只负责展示数据
 */
class JustDuetAggregationFragment : BasePageFragment<Any, PagedListView, JustDuetListProvider>() {

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            //banner
            register(JustDuetAggregationBannerBinder())
            //duet历史
            register(JustDuetAggregationHistoryAdapter("just_duet"))
            //标题
            register(JustDuetAggregationTitleAdapter())
            //duet现在
            register(JustDuetAggregationNowAdapter("just_duet"))
            //分隔线
            register(JustDuetAggregationDividerAdapter())
        }
    }

    override fun createPresenter(): JustDuetListProvider {
        return JustDuetListProvider()
    }

    override fun needRefresh(): Boolean {
        return false
    }

    override fun needLoadMore(): Boolean {
        return false
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Banner, now, title and divider models at a position return 3 and take a whole
                // row. An item of any other class returns 1, so a row fits three history covers.
                override fun getSpanSize(position: Int): Int {
                    //数据源中包含banner、标题、分隔符、duet现在 其余是duet历史
                    return if (mAdapter.data[position] is JustDuetBannerModel || mAdapter.data[position] is JustDuetNowModel || mAdapter.data[position] is JustDuetTitleModel || mAdapter.data[position] is JustDuetDividerModel) {
                        //占满一行
                        3
                    } else {
                        1
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //去掉padding
        mRvList.setPadding(0, 0, 0, 0)
        mRvList.setBackgroundColorId(R.color.ml)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
