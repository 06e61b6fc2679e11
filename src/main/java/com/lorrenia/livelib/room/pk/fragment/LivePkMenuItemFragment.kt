package com.lorrenia.livelib.room.pk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.adapter.LivePkUsersAdapter
import com.lorrenia.livelib.room.pk.contract.BaseFriendsPresenter
import com.lorrenia.livelib.room.pk.contract.FriendsView
import com.lorrenia.livelib.room.pk.event.LivePkSendReqEvent
import com.lorrenia.livelib.room.pk.presenter.FriendsPresenter
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * One page of the PK menu: the broadcasters that can be invited (kind 0) or the ones to invite
 * for a PK with punishment (kind 1). Inviting posts a LivePkSendReqEvent for the room's PK
 * flow.
 */
class LivePkMenuItemFragment : MVPFragment<BaseFriendsPresenter, FriendsView>(), FriendsView, LivePkUsersAdapter.PkUserListener {

    private var pageType = 0
    private var kind = 0
    private var contentContainer: ContentContainer? = null
    private var adapter: LivePkUsersAdapter? = null

    override fun createPresenter(): BaseFriendsPresenter = FriendsPresenter(kind, pageType)

    override fun onCreate(savedInstanceState: Bundle?) {
        pageType = arguments?.getInt(KEY_PAGE_TYPE) ?: 0
        kind = arguments?.getInt(KEY_KIND) ?: 0
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_pk_menu_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentContainer = view.findViewById(R.id.live_pk_menu_content)
        val list: RecyclerView = view.findViewById(R.id.x)
        list.layoutManager = LinearLayoutManager(context)
        adapter = LivePkUsersAdapter(context, this)
        list.adapter = adapter
        contentContainer?.setWarningClickListener(View.OnClickListener { presenter().loadFriends() })
        presenter().loadFriends()
    }

    override fun showData(data: List<LiveUserModel>) {
        contentContainer?.showContent()
        adapter?.setData(data)
    }

    override fun showLoading() {
        contentContainer?.showLoading()
    }

    override fun showEmptyView() {
        contentContainer?.showEmpty()
    }

    override fun showErrorView(isNetwork: Boolean) {
        contentContainer?.showWarning(ResourceUtils.getString(
            if (isNetwork) R.string.live_rank_network_error else R.string.live_pk_list_error))
    }

    override fun onInviteClick(user: LiveUserModel) {
        RxEventBus.getInstance().post(LivePkSendReqEvent(false, kind, user))
    }

    override fun onUserClick(user: LiveUserModel) {
        onInviteClick(user)
    }

    companion object {
        private const val KEY_PAGE_TYPE = "page_type"
        private const val KEY_KIND = "kind"

        @JvmStatic
        fun newInstance(pageType: Int, kind: Int): LivePkMenuItemFragment {
            return LivePkMenuItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_PAGE_TYPE, pageType)
                    putInt(KEY_KIND, kind)
                }
            }
        }
    }
}
