/*
 * Shows a paged list of records in a RecyclerView, wrapped in a ContentContainer that switches
 * between loading, empty, warning and content states. onCreate registers the row components on the
 * adapter, onViewCreated wires the container, list and refresh helper and then asks the presenter
 * for the first load, and the presenter answers through the DataListView callbacks. The adapter's
 * current data is the shared state: while it is empty, a result counts as the first page and empty
 * or error states may show; once rows exist, later pages are appended and failures leave the rows
 * in place.
 */
package com.lorrenia.ktvlib.fragment

import android.graphics.Color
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
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.RouteUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryHeadComponent
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryRecordComponent
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryTitleComponent
import com.lorrenia.ktvlib.contract.EmptyListPresenter
import com.lorrenia.ktvlib.contract.DataListView
import com.lorrenia.ktvlib.presenter.PkHistoryPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper
import com.lorrenia.quasato.ktv.bean.RoomBean

import app.route.core.Router

class KtvRoomPkHistoryListFragment : MVPFragment<EmptyListPresenter, DataListView>(), DataListView, LegoRefreshHelper.RefreshListener, KtvRoomPkHistoryRecordComponent.OnCoverClickListener {

    private val contentContainer by bindView<ContentContainer>(R.id.content_container)
    private val rcyRecord by bindView<RecyclerView>(R.id.rcy_record)
    /**
     * Lives as long as the fragment rather than its view, so the components registered once in
     * onCreate and any loaded rows stay with it when the view is rebuilt.
     */
    private val adapter: LegoAdapter = LegoAdapter()
    private val legoRefreshHelper: LegoRefreshHelper = LegoRefreshHelper()

    override fun createPresenter(): EmptyListPresenter {
        AppMethodBeat.i(151578)
        // The presenter given to MVPFragment is a PkHistoryPresenter, held through the
        // EmptyListPresenter type.
        val presenter = PkHistoryPresenter()
        AppMethodBeat.o(151578)
        return presenter
    }

    override fun onCoverClick(roomId: Long?) {
        AppMethodBeat.i(151599)
        // A null roomId does nothing; inside apply, this refers to the room id.
        roomId?.apply {
            val bean: RoomBean? = KtvRoomManager.getRoomBean()
            // Opens a room when no room is current or the ids differ: clicking id 7 while in room
            // 7 is ignored, while id 8 opens the deep link built from 8 and the fixed string.
            if (bean == null || this != bean.id) {             //当前房间不刷新
                Router.open(requireContext(), DeepLinkUtils.getPartyRoomUrlById(this, "native_room-pk-history"))
            }
        }
        AppMethodBeat.o(151599)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(151587)
        super.onCreate(savedInstanceState)
        // Done before any data is committed, so rows committed later can be matched against these
        // three components.
        adapter.register(KtvRoomPkHistoryHeadComponent())
        adapter.register(KtvRoomPkHistoryTitleComponent())
        adapter.register(KtvRoomPkHistoryRecordComponent(this))
        AppMethodBeat.o(151587)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(151591)
        val view = inflater.inflate(R.layout.fragment_ktv_room_pk_history_list, container, false)
        AppMethodBeat.o(151591)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(151595)
        super.onViewCreated(view, savedInstanceState)
        contentContainer.setWarmingBackground(Color.WHITE)
        contentContainer.setEmptyBackground(Color.WHITE)
        contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.ktv_pk_history_empty))
        // Tapping the warning retries the same load that onViewCreated starts.
        contentContainer.setWarningClickListener(View.OnClickListener {
            AppMethodBeat.i(151544)
            presenter().loadDataList()
            AppMethodBeat.o(151544)
        })
        rcyRecord.layoutManager = LinearLayoutManager(activity)
        rcyRecord.adapter = adapter
        legoRefreshHelper.setRecyclerView(rcyRecord)
        legoRefreshHelper.setOnRefreshListener(this)
        // Must follow the adapter and refresh helper setup, because onDataLoaded writes to both.
        presenter().loadDataList()
        AppMethodBeat.o(151595)
    }

    override fun onLoadMore() {
        AppMethodBeat.i(151600)
        // Reaching the end of the list calls the presenter's refreshDataList, whose result comes
        // back through onDataLoaded.
        presenter().refreshDataList()
        AppMethodBeat.o(151600)
    }

    override fun onDataLoaded(data: List<Any>, hasMore: Boolean) {
        AppMethodBeat.i(151615)
        // A non-empty adapter means a later page, so items are appended into a new list, e.g. 20
        // shown plus 10 loaded commits 30; only the first page switches the container to content.
        if (!adapter.data.isEmpty()) {
            adapter.commitData(adapter.data + data)
        } else {
            adapter.commitData(data)
            contentContainer.showContent()
        }
        legoRefreshHelper.loadMoreComplete()
        // Load-more stays enabled only while the presenter reports hasMore.
        legoRefreshHelper.setLoadMoreEnabled(hasMore)
        AppMethodBeat.o(151615)
    }

    override fun showLoading() {
        AppMethodBeat.i(151606)
        contentContainer.showLoading()
        AppMethodBeat.o(151606)
    }

    override fun showEmpty() {
        AppMethodBeat.i(151609)
        // The empty state only replaces an empty list; a later empty result keeps the rows already
        // shown.
        if (adapter.data.isEmpty()) {
            contentContainer.showEmpty()
        }
        AppMethodBeat.o(151609)
    }

    /**
     * Pull-to-refresh does nothing here; the list only grows through load-more.
     */
    override fun onRefresh() {}

    override fun showError(msg: String?) {
        AppMethodBeat.i(151611)
        // As with showEmpty, the warning appears only when no rows are shown.
        if (adapter.data.isEmpty()) {
            contentContainer.showWarning(msg)
        }
        AppMethodBeat.o(151611)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(151635)
        super.onDestroyView()
        AppMethodBeat.o(151635)
    }
}
