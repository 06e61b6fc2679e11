/*
 * Builds the global live-hall tab fragment: newInstance packs the source and category id into the
 * arguments bundle, and the overrides give the page name, mark the tab as global and create a
 * LiveHallGlobalPresenter.
 */
package com.lorrenia.livelib.fragment

import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.presenter.LiveHallGlobalPresenter

class LiveHallGlobalFragment : LiveHallBaseFragment() {

    companion object {
        /**
         * The "SOURCE" and "CATEGORY_ID" keys are put into the fragment's arguments bundle, which
         * Android keeps across fragment recreation.
         */
        fun newInstance(source: String, categoryId: Int): LiveHallBaseFragment {
            AppMethodBeat.i(126365)
            val fragment = LiveHallGlobalFragment()
            val arguments = Bundle()
            arguments.putString("SOURCE", source)
            arguments.putInt("CATEGORY_ID", categoryId)
            fragment.arguments = arguments
            AppMethodBeat.o(126365)
            return fragment
        }
    }

    /**
     * The name is built from categoryId; for example, 7 gives "live_hall_7".
     */
    override fun getSubPageName(): String {
        AppMethodBeat.i(126379)
        val path = "live_hall_$categoryId"
        AppMethodBeat.o(126379)
        return path
    }

    override fun isGlobalTab(): Boolean {
        return true
    }

    /**
     * The presenter gets the category id string, this fragment as its view, and the source.
     */
    override fun getPresenter(categoryID: String): LiveHallContract.Presenter {
        AppMethodBeat.i(126376)
        val presenter = LiveHallGlobalPresenter(categoryID, this, source)
        AppMethodBeat.o(126376)
        return presenter
    }

    override fun onDestroyView() {
        AppMethodBeat.i(126392)
        super.onDestroyView()
        AppMethodBeat.o(126392)
    }
}
