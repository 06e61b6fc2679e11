package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvRoomPkInvitationComponent
import com.lorrenia.ktvlib.contract.RoomPkApplyPresenter
import com.lorrenia.ktvlib.contract.RoomPkApplyView
import com.lorrenia.ktvlib.presenter.KtvRoomPkApplyPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.room.PartyMessageDispatcher
import com.lorrenia.ktvlib.utils.MessageHandler
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyInfo

/**
 * Second tab of the room PK panel: the PK invitations other rooms sent to this room, each with a
 * countdown, an accept button and a menu to decline. New invitations and expiries arrive as room
 * messages and are passed to the presenter.
 */
class KtvRoomPkInvitedListFragment : MVPFragment<RoomPkApplyPresenter, RoomPkApplyView>(), RoomPkApplyView,
    KtvRoomPkInvitationComponent.RoomPkInvitationListener, MessageHandler {

    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val rcyInvited: RecyclerView by bindView(R.id.v1)
    private val adapter = LegoAdapter()
    private var managePopMenu: ItemPopupMenu? = null

    override fun createPresenter(): RoomPkApplyPresenter = KtvRoomPkApplyPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.register(KtvRoomPkInvitationComponent(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentContainer.setWarmingBackground(-1)
        contentContainer.setEmptyBackground(-1)
        contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.ktv_pk_invited_empty))
        contentContainer.setWarningClickListener(View.OnClickListener { presenter().loadPkApplies() })
        rcyInvited.layoutManager = LinearLayoutManager(activity)
        rcyInvited.adapter = adapter
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.addListener(this)
        presenter().loadPkApplies()
    }

    override fun onDestroyView() {
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.removeListener(this)
        managePopMenu?.dismiss()
        managePopMenu = null
        super.onDestroyView()
    }

    override fun handleMessage(msg: Message) {
        presenter().handlePkMessage(msg)
    }

    override fun handleMessageAsync(msg: Message) {
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun onDataLoaded(data: List<Any>) {
        adapter.commitData(data)
        contentContainer.showContent()
    }

    override fun showEmpty() {
        adapter.commitData(emptyList<Any>())
        contentContainer.showEmpty()
    }

    override fun showError(error: String?) {
        if (adapter.data.isEmpty()) {
            contentContainer.showWarningWithRetry(error ?: ResourceUtils.getString(R.string.network_error))
        } else {
            ToastUtils.showShort(error ?: ResourceUtils.getString(R.string.network_error))
        }
    }

    override fun addListItem(obj: Any) {
        adapter.commitData(adapter.data + obj)
        contentContainer.showContent()
    }

    override fun removeListItem(obj: Any) {
        adapter.commitData(adapter.data.filter { it !== obj })
    }

    override fun onAcceptRoomPkInvitationClick(invitation: KtvRoomPkApplyInfo) {
        presenter().acceptPkApply(invitation)
    }

    override fun onRefuseRoomPkInvitationClick(invitation: KtvRoomPkApplyInfo) {
        presenter().rejectPkApply(invitation)
    }

    override fun onRoomPkInvitationTimeout(invitation: KtvRoomPkApplyInfo) {
        // Called from a bind as well, so the list is changed after the current layout pass.
        rcyInvited.post { presenter().cancelPkApply(invitation) }
    }

    override fun onManagePopMenuShown(menu: ItemPopupMenu, invitation: KtvRoomPkApplyInfo) {
        managePopMenu?.dismiss()
        managePopMenu = menu
    }
}
