/*
 * Shows a list of rooms that can be invited to a PK, with a random-match header, a title and room
 * rows, all rendered by one LegoAdapter. The presenter loads pages and reports back through
 * onDataLoaded, showEmpty and showError, which switch contentContainer between its loading, empty,
 * warning and content states. Header and room components call back into this fragment for random
 * matching and invites. Components are registered in onCreate, before the view exists, and
 * onViewCreated wires the list and refresh helper before it asks for the first page.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingHeadComponent
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingRoomComponent
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingTitleComponent
import com.lorrenia.ktvlib.contract.PkInvitePresenter
import com.lorrenia.ktvlib.contract.PkInviteView
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.presenter.KtvRoomPkInvitingPresenter
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper

class KtvRoomPkInvitingListFragment : MVPFragment<PkInvitePresenter, PkInviteView>(), PkInviteView, KtvRoomPkInvitingRoomComponent.InvitingListener, LegoRefreshHelper.RefreshListener, KtvRoomPkInvitingHeadComponent.RandomMatchListener {
    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val rcyInviting: RecyclerView by bindView(R.id.v1)
    /**
     * The adapter belongs to the fragment rather than to its view, so its rows outlive a recreated
     * view; this is why onViewCreated empties it before loading again.
     */
    private val adapter = LegoAdapter()
    private val legoRefreshHelper = LegoRefreshHelper()

    override fun createPresenter(): PkInvitePresenter {
        AppMethodBeat.i(151682)
        val presenter = KtvRoomPkInvitingPresenter()
        AppMethodBeat.o(151682)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(151676)
        super.onCreate(savedInstanceState)
        // Components are registered once per fragment, and the header and room rows send their
        // taps to this fragment through the listeners passed here.
        this.adapter.register(KtvRoomPkInvitingHeadComponent(this))
        this.adapter.register(KtvRoomPkInvitingTitleComponent())
        this.adapter.register(KtvRoomPkInvitingRoomComponent(this))
        AppMethodBeat.o(151676)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(151694)
        val rootView = inflater.inflate(R.layout.v0, container, false)
        AppMethodBeat.o(151694)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(151701)
        super.onViewCreated(view, savedInstanceState)
        this.contentContainer.setWarmingBackground(-1)
        this.contentContainer.setEmptyBackground(-1)
        this.contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.ktv_v2))
        // Tapping the warning state retries loading the first page.
        this.contentContainer.setWarningClickListener(View.OnClickListener {
            AppMethodBeat.i(151622)
            (presenter() as PkInvitePresenter).loadInvitingRooms()
            AppMethodBeat.o(151622)
        })
        this.rcyInviting.layoutManager = LinearLayoutManager(activity)
        this.rcyInviting.adapter = this.adapter
        // The helper reports refresh and load-more events from this RecyclerView to the fragment
        // through RefreshListener.
        this.legoRefreshHelper.setRecyclerView(this.rcyInviting)
        this.legoRefreshHelper.setOnRefreshListener(this)
        // A recreated view loads the first page again, so rows kept from the old view are dropped.
        this.adapter.commitData(emptyList<Any>())
        (presenter() as PkInvitePresenter).loadInvitingRooms()
        AppMethodBeat.o(151701)
    }

    /**
     * Sends three messages in this fixed order to the room manager's listener; if that listener is
     * null, nothing is sent.
     */
    override fun onRandomMatching() {
        AppMethodBeat.i(151705)
        KtvRoomManager.listener?.sendMessage(740012, null)
        KtvRoomManager.listener?.sendMessage(740013, null)
        KtvRoomManager.listener?.sendMessage(740015, null)
        AppMethodBeat.o(151705)
    }

    override fun onInviting(model: KtvRoomPkInvitingRoomComponent.InvitingRoomModel) {
        AppMethodBeat.i(151710)
        (presenter() as PkInvitePresenter).inviteRoom(model)
        AppMethodBeat.o(151710)
    }

    override fun onRefresh() {}

    /**
     * Results from refreshInvites come back through onDataLoaded, which appends them because the
     * adapter already holds rows.
     */
    override fun onLoadMore() {
        AppMethodBeat.i(151715)
        (presenter() as PkInvitePresenter).refreshInvites()
        AppMethodBeat.o(151715)
    }

    override fun showLoading() {
        AppMethodBeat.i(151727)
        this.contentContainer.showLoading()
        AppMethodBeat.o(151727)
    }

    /**
     * Empty and error states replace the list only while it has no rows, so an empty or failed
     * later page leaves earlier rows on screen.
     */
    override fun showEmpty() {
        AppMethodBeat.i(151732)
        if (this.adapter.data.isEmpty()) {
            this.contentContainer.showEmpty()
        }
        AppMethodBeat.o(151732)
    }

    /**
     * Whether the adapter is empty decides between a first page and an appended one. For example,
     * a first page [header, title, r1, r2] is committed as it is, and a later [header, r3] loses
     * its header and becomes [header, title, r1, r2, r3]. Only the first item of an appended page
     * is checked. loadMoreComplete is called only when a page is appended. hasMore false turns
     * load-more off.
     */
    override fun onDataLoaded(data: List<Any>, hasMore: Boolean) {
        AppMethodBeat.i(151746)
        if (this.adapter.data.isNotEmpty()) {
            // When appending a further page, drop its leading header item
            val page = data.toMutableList()
            if (page.isNotEmpty() && page.first() is KtvRoomPkInvitingHeadComponent.RandomInvitingModel) {
                page.removeAt(0)
            }
            this.adapter.commitData(this.adapter.data + page)
            this.legoRefreshHelper.loadMoreComplete()
        } else {
            this.adapter.commitData(data)
            this.contentContainer.showContent()
        }
        this.legoRefreshHelper.setLoadMoreEnabled(hasMore)
        AppMethodBeat.o(151746)
    }

    override fun showError(message: String?) {
        AppMethodBeat.i(151739)
        if (this.adapter.data.isEmpty()) {
            this.contentContainer.showWarning(message)
        }
        AppMethodBeat.o(151739)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(151761)
        super.onDestroyView()
        AppMethodBeat.o(151761)
    }
}
