/*
 * Anchor-side drawer that shows each drawer group as a tab page. initView binds the close button,
 * tab strip and ViewPager, then attaches the adapter. When the presenter delivers groups to
 * onDataShow, they go into the adapter, the tabs are rebuilt, and a red dot is set for each tab.
 * The close button dismisses the dialog even after state has been saved.
 */
package com.lorrenia.livelib.room.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity
import com.lorrenia.livelib.room.adapter.LiveAnchorDrawerOuterAdapter

class LiveAnchorDrawerDialogFragment : BaseLiveDrawerDialogFragment() {

    private var pageAdapter: LiveAnchorDrawerOuterAdapter? = null

    private lateinit var ivClose: View
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int = R.layout.dialog_live_anchor_drawer

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(128931)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveDrawerDialog)
        AppMethodBeat.o(128931)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(128935)
        ivClose = rootView.findViewById(R.id.live_drawer_close)
        tabLayout = rootView.findViewById(R.id.live_drawer_tab_layout)
        viewPager = rootView.findViewById(R.id.live_drawer_pager)

        // 设置数据
        pageAdapter = LiveAnchorDrawerOuterAdapter(this)
        viewPager.adapter = pageAdapter
        tabLayout.setViewPager(viewPager)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the pager from sending nested scroll events to the bottom sheet around it.
            viewPager.isNestedScrollingEnabled = false
        }

        ivClose.setOnClickListener {
            AppMethodBeat.i(128926)
            // The AllowingStateLoss variant avoids the exception a plain dismiss throws after
            // state is saved.
            dismissAllowingStateLoss()
            AppMethodBeat.o(128926)
        }
        AppMethodBeat.o(128935)
    }


    // region controller data

    override fun onDataShow(data: MutableList<LiveDrawerGroupEntity>?) {
        AppMethodBeat.i(128938)
        // Null data is ignored. The order matters: the adapter gets the data first, the tab strip
        // then rebuilds its tabs from the adapter, and only then can the red dots be set by tab
        // index.
        data?.let {
            pageAdapter?.setData(it)
            tabLayout.notifyDataSetChanged()
            updateRedDot(it)
        }
        AppMethodBeat.o(128938)
    }


    override fun showError(code: Int, error: String?) {
    }

    // endregion



    private fun updateRedDot(data: List<LiveDrawerGroupEntity>) {
        AppMethodBeat.i(128945)
        val color = ResourceUtils.getColor(R.color.live_drawer_red_dot)
        // Group index matches tab index. For groups [g0 with no new items, g1 with one isShowNew
        // item], tab 0 is hidden and tab 1 gets a dot.
        data.forEachIndexed { index, liveDrawerGroupEntity ->
            val showNew = liveDrawerGroupEntity.items?.firstOrNull { it.isShowNew }
            if (showNew != null) {
                tabLayout.showDot(index)
            } else {
                tabLayout.hideMsg(index)
            }
            // The dot colour is applied to every tab's message view, whether it is shown or not.
            tabLayout.getMsgView(index)?.setBackgroundColor(color)
        }
        AppMethodBeat.o(128945)
    }


    companion object {
        @JvmStatic
        fun newInstance(): LiveAnchorDrawerDialogFragment {
            AppMethodBeat.i(128924)
            // The arguments Bundle starts out empty.
            val fm = LiveAnchorDrawerDialogFragment()
            val args = Bundle()
            fm.arguments = args
            AppMethodBeat.o(128924)
            return fm
        }
    }

    override fun onDestroyView() {
        AppMethodBeat.i(128954)
        super.onDestroyView()
        AppMethodBeat.o(128954)
    }

}
