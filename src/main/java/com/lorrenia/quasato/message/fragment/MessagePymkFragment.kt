/*
 * Shows a vertical list of friend recommendations, backed by a FriendRecommendPresenter, and
 * implements the view callbacks for that presenter. Data is first requested when the fragment
 * becomes visible for the first time, and again whenever refreshPymkData is called. Results come
 * back through showModels, showModel or notifyItemRemoved, and each of these updates the shared
 * adapter. The adapter is built lazily from the presenter, so it is created on first use rather
 * than at construction. Taps on a user open the profile deep link through LinkRouter.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.adapter.MessagePymkAdapter
import com.lorrenia.quasato.messagefeed.contract.LegoMessagePresenter
import com.lorrenia.quasato.messagefeed.contract.LegoMessageView
import com.lorrenia.quasato.message.list.FriendRecommendPresenter

class MessagePymkFragment : MVPFragment<LegoMessagePresenter, LegoMessageView>(), LegoMessageView {
    val recyclerView: RecyclerView? by bindView(R.id.ci4)
    val adapter: MessagePymkAdapter by lazy {
        // The presenter also acts as the adapter's interaction handler, so whatever
        // createPresenter returns must implement PymkInteraction or this cast throws on first
        // access.
        MessagePymkAdapter(presenter() as MessageLegoAdapter.PymkInteraction)
    }

    override fun createPresenter(): LegoMessagePresenter {
        return FriendRecommendPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(TraceScrollListener())
    }

    fun refreshPymkData() {
        presenter().loadLegoData()
    }

    override fun onDestroyView() {
        presenter().refreshLegoData()
        super.onDestroyView()
    }

    override fun onFragmentVisible(firstVisible: Boolean) {
        super.onFragmentVisible(firstVisible)
        // Only the first visibility triggers a load; later reloads rely on refreshPymkData.
        if (firstVisible) {
            presenter().loadLegoData()
        }
    }

    override fun jumpToUserProfile(userId: String) {
        LinkRouter.openWithDefault(context, DeepLinkUtils.RouteUrls.getUserProfileUrl(userId))
    }

    override fun showModels(modelList: List<Any>) {
        adapter.commitData(modelList)
        // The 100 ms delay gives the list time to lay out the new data before visible positions
        // are checked. The list is re-read inside the block because the view may be gone by then.
        recyclerView?.postDelayed({
            recyclerView?.let {
                it.checkComponentVisiblePosition()
            }
        }, 100)
    }

    override fun showModel(model: Any) {
        adapter.notifyModelChanged(model)
    }

    override fun showEmpty() {

    }

    override fun notifyItemRemoved(pos: Int) {
        // The backing list is changed before the adapter is notified so that the item count
        // matches; pos must be a valid index or removeAt throws.
        adapter.data.removeAt(pos)
        adapter.notifyItemRemoved(pos)
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }
}
