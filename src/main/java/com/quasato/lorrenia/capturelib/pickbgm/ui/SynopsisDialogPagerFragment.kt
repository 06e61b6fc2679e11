/*
 * Loads one tab's music list and shows it as a nested pager with PER_PAGER_COUNT items per page.
 * newInstance stores the data URL, recording id and tab key in the arguments. onViewCreated reads
 * them and asks the presenter to search by that URL, or goes straight to the error state when the
 * URL is null or empty. onDataChanged splits the returned items into
 * SynopsisDialogSubPagerFragment pages through initSubPager. An empty result gives the same error
 * view as a network failure.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.adapter.SynopsisDialogSubPagerAdapter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmSearchPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmSearchView
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmRecordingPresenter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder

class SynopsisDialogPagerFragment : MVPFragment<BgmSearchPresenter, BgmSearchView>(), BgmSearchView {
    private val viewPager: ViewPager by ViewFinder.bindView(this, R.id.vpg_sub_pager)
    private var tabKey: String? = null
    private var errorView: View? = null
    private var vLoading: STLoadingView? = null
    private var tvTip: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(125050)
        super.onViewCreated(view, savedInstanceState)
        errorView = view.findViewById(R.id.lyt_error)
        vLoading = view.findViewById(R.id.v_loading)
        tvTip = view.findViewById(R.id.tv_tip)
        val url = arguments?.getString(KEY_DATA_URL)
        tabKey = arguments?.getString(KEY_TAB_KEY)
        // A null or empty URL sends no request and shows the error state at once.
        if (!url.isNullOrEmpty()) {
            vLoading?.visibility = View.VISIBLE
            (presenter() as BgmSearchPresenter).searchBgm(url)
        } else {
            onNetError()
        }
        // Keeps up to PER_PAGER_COUNT pages on each side of the current page alive, so neighbours
        // that peek in through SlideTransformer are already built.
        viewPager.offscreenPageLimit = PER_PAGER_COUNT
        viewPager.setPageTransformer(true, SlideTransformer)
        AppMethodBeat.o(125050)
    }

    override fun createPresenter(): BgmSearchPresenter {
        AppMethodBeat.i(125064)
        val presenter = createSearchPresenter()
        AppMethodBeat.o(125064)
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(125047)
        val view = inflater.inflate(R.layout.fragment_synopsis_dialog_pager, container, false)
        AppMethodBeat.o(125047)
        return view
    }

    private fun initSubPager(dataList: List<BgmComponent.BgmItem>?) {
        AppMethodBeat.i(125075)
        // With no items, the method returns without setting an adapter, and the pager stays empty.
        if (dataList == null || dataList.isEmpty()) {
            AppMethodBeat.o(125075)
            return
        }
        val subFragments = ArrayList<SynopsisDialogSubPagerFragment>()
        // Ceiling division: 5 items with 2 per page gives 5 % 2 = 1, so 5 / 2 + 1 = 3 pages; 4
        // items give exactly 2.
        val count =
            if (dataList.size % PER_PAGER_COUNT == 0) dataList.size / PER_PAGER_COUNT else dataList.size / PER_PAGER_COUNT + 1
        for (index in 0 until count) {
            val list = ArrayList<BgmComponent.BgmItem>()
            // Only the last page of an uneven split is shorter: for 5 items, page index 2 gets 5 %
            // 2 = 1 item, which is item 4, and the other pages get 2 each.
            val lastIndex =
                if (dataList.size % PER_PAGER_COUNT > 0 && index == count - 1) dataList.size % PER_PAGER_COUNT else PER_PAGER_COUNT
            for (dataIndex in 0 until lastIndex) {
                // This bounds check keeps the flat index `index * PER_PAGER_COUNT + dataIndex`
                // inside the list.
                if (dataList.size > index * PER_PAGER_COUNT + dataIndex) {
                    list.add(dataList[index * PER_PAGER_COUNT + dataIndex])
                }
            }
            // Every page receives the same recording id argument, and its items are passed through
            // setData before it is handed to the adapter.
            val subFragment =
                SynopsisDialogSubPagerFragment.newInstance(arguments?.getString(KEY_RECORDING_ID))
            subFragment.setData(list)
            subFragments.add(subFragment)
        }
        // A new adapter replaces any earlier one, so each data delivery rebuilds all pages under
        // the child fragment manager.
        val adapter = SynopsisDialogSubPagerAdapter(childFragmentManager, subFragments)
        viewPager.adapter = adapter
        AppMethodBeat.o(125075)
    }

    override fun onDataChanged(data: List<BgmComponent.BgmItem>) {
        AppMethodBeat.i(125055)
        // An empty result is shown exactly like a failed request.
        if (data.isEmpty()) {
            onNetError()
        } else {
            vLoading?.visibility = View.GONE
            errorView?.visibility = View.GONE
            initSubPager(data)
        }
        AppMethodBeat.o(125055)
    }

    override fun onNetError() {
        AppMethodBeat.i(125059)
        // Only the "me" tab replaces the tip text; other tabs keep the text already in the tip
        // view.
        if (tabKey == "me") {
            tvTip?.text = ResourceUtils.getString(R.string.synopsis_me_tip)
        }
        errorView?.visibility = View.VISIBLE
        vLoading?.visibility = View.GONE
        tvTip?.visibility = View.VISIBLE
        AppMethodBeat.o(125059)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(125087)
        super.onDestroyView()
        AppMethodBeat.o(125087)
    }

    private fun createSearchPresenter(): BgmSearchPresenter {
        AppMethodBeat.i(125062)
        val presenter = BgmRecordingPresenter()
        AppMethodBeat.o(125062)
        return presenter
    }

    // Shifts neighbouring pages by 22dp so the next page peeks in, mirrored for RTL layouts
    object SlideTransformer : ViewPager.PageTransformer {
        /**
         * position is the page's offset from the current page. In left-to-right layouts a page at
         * position 1 moves 22dp to the left, and at 0.5 it moves 11dp. In right-to-left layouts a
         * page at -1 moves 22dp to the right instead. Pages on the other side are not changed.
         */
        override fun transformPage(page: View, position: Float) {
            AppMethodBeat.i(125031)
            if (ResourceUtils.isRtl()) {
                if (position < 0) {
                    page.translationX = ResourceUtils.dpToPx(22) * -position
                }
            } else {
                if (position > 0) {
                    page.translationX = -ResourceUtils.dpToPx(22) * position
                }
            }
            AppMethodBeat.o(125031)
        }
    }

    companion object {
        /**
         * Used both as the number of items per sub-page and as the nested pager's offscreen page
         * limit.
         */
        const val PER_PAGER_COUNT = 2
        const val KEY_DATA_URL = "data_url"
        const val KEY_RECORDING_ID = "recording_id"
        const val KEY_TAB_KEY = "tab_key"
        /**
         * Arguments may be null. A null URL leads to the error state in onViewCreated, and a null
         * tab key means the default tip is used.
         */
        fun newInstance(dataUrl: String?, recordingId: String?, tabKey: String?): SynopsisDialogPagerFragment {
            AppMethodBeat.i(125026)
            val fragment = SynopsisDialogPagerFragment()
            val args = Bundle()
            args.putString(KEY_DATA_URL, dataUrl)
            args.putString(KEY_RECORDING_ID, recordingId)
            args.putString(KEY_TAB_KEY, tabKey)
            fragment.arguments = args
            AppMethodBeat.o(125026)
            return fragment
        }
    }
}
