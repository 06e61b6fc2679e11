/*
 * Builds the history-category live-hall tab fragment in the same way as the global tab, except
 * that it reports itself as the history tab and creates a LiveHallHistoryPresenter. newInstance
 * stores the source and category id in the arguments bundle before the fragment is returned.
 */
package com.lorrenia.livelib.fragment

import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.presenter.LiveHallHistoryPresenter

class LiveHallHistoryCategoryFragment : LiveHallBaseFragment() {

    companion object {
        fun newInstance(source: String, categoryId: Int): LiveHallBaseFragment {
            AppMethodBeat.i(126380)
            val fragment = LiveHallHistoryCategoryFragment()
            val arguments = Bundle()
            arguments.putString("SOURCE", source)
            arguments.putInt("CATEGORY_ID", categoryId)
            fragment.arguments = arguments
            AppMethodBeat.o(126380)
            return fragment
        }
    }

    /**
     * This gives the same page name as the global tab for the same categoryId; for example, 4
     * gives "live_hall_4".
     */
    override fun getSubPageName(): String {
        AppMethodBeat.i(126397)
        val path = "live_hall_$categoryId"
        AppMethodBeat.o(126397)
        return path
    }

    /**
     * The only difference from the base class is that this returns true, which marks this fragment
     * as the history tab.
     */
    override fun isHistoryTab(): Boolean {
        AppMethodBeat.i(126402)
        val isbollean = true
        AppMethodBeat.o(126402)
        return isbollean
    }

    override fun getPresenter(categoryID: String): LiveHallContract.Presenter {
        AppMethodBeat.i(126394)
        val presenter = LiveHallHistoryPresenter(categoryID, this, source)
        AppMethodBeat.o(126394)
        return presenter
    }

    override fun onDestroyView() {
        AppMethodBeat.i(126415)
        super.onDestroyView()
        AppMethodBeat.o(126415)
    }
}
