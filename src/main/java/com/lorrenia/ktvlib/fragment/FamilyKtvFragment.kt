/*
 * Family room list screen built on PartySingleRowFragment, customised by supplying
 * FamilyRoomPresenter as the list loader, a fixed join-source tag and the family empty-state text.
 */
package com.lorrenia.ktvlib.fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.ListLoadPresenter
import com.lorrenia.ktvlib.presenter.FamilyRoomPresenter

/**
 * 家族相关房间列表
 *
 */
class FamilyKtvFragment : PartySingleRowFragment() {
    companion object {
        /**
         * Plain construction with no arguments bundle, wrapped in trace markers.
         */
        fun newInstance(): FamilyKtvFragment {
            AppMethodBeat.i(151085)
            val fragment = FamilyKtvFragment()
            AppMethodBeat.o(151085)
            return fragment
        }
    }

    override fun createPresenter(): ListLoadPresenter {
        AppMethodBeat.i(151090)
        val presenter = FamilyRoomPresenter()
        AppMethodBeat.o(151090)
        return presenter
    }

    /**
     * Constant tag passed along when a room is joined from this list; HistoryFragment returns its
     * own tag.
     */
    override fun getJoinRoomSource(): String? {
        return "native_frequent-visits-family"
    }

    override fun getEmptyText(): String {
        AppMethodBeat.i(151098)
        val text = getString(R.string.party_room_family_ktv_empty)
        AppMethodBeat.o(151098)
        return text
    }

    /**
     * Adds only trace markers around the base cleanup.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(151108)
        super.onDestroyView()
        AppMethodBeat.o(151108)
    }
}
