/*
 * Shows a list of TopicModel entries in a ViewPager through SynopsisTopicPagerAdapter. The list is
 * read from the arguments under KEY_DATA_LIST. The pager height is sized from the entry count
 * before the adapter is attached. A page transformer shifts pages to the left of centre in
 * right-to-left layouts. The lifecycle methods are wrapped in AppMethodBeat tracing calls.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.adapter.SynopsisTopicPagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.TopicModel

class BgmTopicPagerFragment : BaseFragment() {

    private val viewPager  by bindView<ViewPager>(R.id.H3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(124865)
        val view = inflater.inflate(R.layout.capture_d, container, false)
        AppMethodBeat.o(124865)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(124869)
        super.onViewCreated(view, savedInstanceState)
        val list = arguments?.getParcelableArrayList<TopicModel>(KEY_DATA_LIST)
        // With a missing or empty list the height stays as inflated, and the adapter still
        // receives an empty list.
        if (list?.isNotEmpty() == true) {
            //数据小于3条需要动态调整viewpager高度，避免出现viewpager撑开过高的问题
            if (list.size < 3) {
                // Each entry gets 44 dp: one entry gives dp(44) and two give dp(88). Three or more
                // are capped at dp(132), the height of three entries.
                viewPager.layoutParams.height = ResourceUtils.dp(list.size * 44)
            } else {
                viewPager.layoutParams.height = ResourceUtils.dp(132)
            }
        }
        val synopsisTopicPagerAdapter = SynopsisTopicPagerAdapter(childFragmentManager, list ?: arrayListOf())
        // Keeps two pages on each side of the current one alive instead of recreating them.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = synopsisTopicPagerAdapter
        viewPager.setPageTransformer(true, TranslationPageTransformer)
        synopsisTopicPagerAdapter.notifyDataSetChanged()
        AppMethodBeat.o(124869)
    }

    object TranslationPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            AppMethodBeat.i(124858)
            // Only in right-to-left layouts and only for pages left of centre: position -0.5 gives
            // half of dp(32), and -1 gives the full dp(32).
            if (ResourceUtils.isRtl() && position < 0) {
                page.translationX = ResourceUtils.dp(32) * -position
            }
            AppMethodBeat.o(124858)
        }

    }

    companion object {

        /**
         * Key under which callers must put the parcelable TopicModel list in the arguments.
         */
        const val KEY_DATA_LIST = "data_list"
    }
}
