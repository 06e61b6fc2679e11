/*
 * Room entry history list built on PartySingleRowFragment: KtvHistoryPresenter loads the items,
 * the empty state uses the history string, and the adapter also gets a native ad item component.
 */
package com.lorrenia.ktvlib.fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvHistoryNativeAdItemComponent
import com.lorrenia.ktvlib.contract.ListLoadPresenter
import com.lorrenia.ktvlib.presenter.KtvHistoryPresenter

/**
 * ktv 房间进入历史
 *
 */
class HistoryFragment : PartySingleRowFragment() {
    override fun createPresenter(): ListLoadPresenter {
        AppMethodBeat.i(151186)
        val presenter = KtvHistoryPresenter()
        AppMethodBeat.o(151186)
        return presenter
    }

    override fun getJoinRoomSource(): String? {
        return "native_frequent-visits-history"
    }

    override fun getEmptyText(): String {
        AppMethodBeat.i(151193)
        val text = getString(R.string.party_room_history_empty)
        AppMethodBeat.o(151193)
        return text
    }

    override fun setAdapter() {
        AppMethodBeat.i(151200)
        super.setAdapter()
        // Registered after the base setup in super.setAdapter(), so it is added alongside whatever
        // the base class registers.
        legoAdapter.register(KtvHistoryNativeAdItemComponent())
        AppMethodBeat.o(151200)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(151222)
        super.onDestroyView()
        AppMethodBeat.o(151222)
    }
}
