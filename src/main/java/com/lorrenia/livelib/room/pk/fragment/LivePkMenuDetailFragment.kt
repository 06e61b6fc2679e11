package com.lorrenia.livelib.room.pk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.adapter.LivePkMenuDetailAdapter

/**
 * A PK menu entry opened (friends or all, as PkSourceEvent.type): its two pages of broadcasters to
 * invite, in tabs (LivePkMenuDetailAdapter).
 */
class LivePkMenuDetailFragment : BaseDialogFragment() {

    private lateinit var pager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val tabs = SlidingTabLayout(context).apply {
            textSelectColor = ContextCompat.getColor(context, R.color.live_card_text)
            textUnselectColor = ContextCompat.getColor(context, R.color.live_card_text_dim)
        }
        pager = ViewPager(context).apply { id = View.generateViewId() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(44f)))
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(360f)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager.adapter = LivePkMenuDetailAdapter(childFragmentManager, arguments?.getInt(KEY_PAGE_TYPE) ?: 0)
        ((view as ViewGroup).getChildAt(0) as SlidingTabLayout).setViewPager(pager)
    }

    companion object {
        private const val KEY_PAGE_TYPE = "page_type"

        @JvmStatic
        fun newInstance(pageType: Int): LivePkMenuDetailFragment {
            return LivePkMenuDetailFragment().apply {
                arguments = Bundle().apply { putInt(KEY_PAGE_TYPE, pageType) }
            }
        }
    }
}
