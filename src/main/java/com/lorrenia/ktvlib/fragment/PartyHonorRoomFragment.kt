/*
 * Shows a list of party room cards plus a guide card and turns clicks on them into navigation. The
 * adapter's two components both report clicks back to this fragment, and the presenter wraps a
 * PartyHonorLoader that supplies the items. A room click goes through a chain of checks before
 * anything opens: first network availability, then an optional subclass veto while already in a
 * room, then a quit confirmation if the current room is playing. The guide card opens the star
 * room rank screen.
 */
package com.lorrenia.ktvlib.fragment

import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.PartyStarRoomRankActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PartyHonorRoomComponent
import com.lorrenia.ktvlib.contract.PartyHonorRoomView
import com.lorrenia.ktvlib.party2.PartyHonorLoader
import com.lorrenia.ktvlib.presenter.ItemListModel
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean
import com.lorrenia.quasato.online.component.PartyHonorGuideComponent

/**
 * Open so subclasses can override isOpenLimit and block switching rooms from this list.
 */
open class PartyHonorRoomFragment : BasePageFragment<Any, PartyHonorRoomView, ItemListModel>(), PartyHonorRoomView, ItemClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): PartyHonorRoomFragment {
            val fragment = PartyHonorRoomFragment()
            return fragment
        }
    }

    /**
     * Holds the no-network dialog only while it is up. It is reset to null on confirm, so the next
     * offline click builds a fresh dialog.
     */
    private var mErrorDialog: SMAlertDialog? = null

    override fun createAdapter(): LegoAdapter {
        val legoAdapter = LegoAdapter()
        // Both components get this fragment as their listener, so room cards and the guide card
        // all end up in onItemClick.
        legoAdapter.register(PartyHonorRoomComponent(this))
        legoAdapter.register(PartyHonorGuideComponent(this))
        return legoAdapter
    }

    override fun createPresenter(): ItemListModel {
        return ItemListModel(PartyHonorLoader())
    }

    /**
     * Always returns false here, so this class never blocks a click. It is asked only when
     * KtvRoomManager reports the user is in a room, and returning true drops the click silently.
     */
    open fun isOpenLimit(room: RoomBean): Boolean {
        return false
    }

    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        val activity = this@PartyHonorRoomFragment.getActivity()
        // Clicks are ignored once the fragment is detached, has no activity, or gets a null item.
        if (activity != null && isAdded && item != null) {
            if (item is PartyFeedRoomBean) {
                if (isAdded && (!NetworkUtils.isNetworkAvailable(activity))) {
                    // Returns early while the earlier dialog is still showing, so repeated offline
                    // taps never stack dialogs.
                    if (mErrorDialog != null && mErrorDialog?.isShowing == true) return
                    mErrorDialog = DialogUtils.createTextDialog(activity, "",
                            ResourceUtils.getString(R.string.network_unavailable_tip),
                            ResourceUtils.getString(R.string.confirm)) { _, _ ->
                        mErrorDialog?.dismiss()
                        mErrorDialog = null
                    }
                    // Not cancelable, so only the confirm button closes it, and that button also
                    // clears mErrorDialog.
                    mErrorDialog?.setCancelable(false)
                    mErrorDialog?.show()
                    return
                }
                if (KtvRoomManager.isInRoom()) {
                    if (isOpenLimit(item.toRoomBean())) {
                        return
                    }
                }
                // roomOp is 8 only when the current room's roomMode is 1, and 7 otherwise. It is
                // passed to PartyRoomExitDialog for the quit dialog.
                var roomOp = 7
                val selfStateRoom = KtvRoomManager.roomState.getRoom()
                if (selfStateRoom != null && selfStateRoom.roomMode == 1) roomOp = 8
                // Confirm quitting the current room before switching to the selected one
                if (KtvRoomUtils.isRoomPlaying(KtvRoomManager.roomState)) {
                    // The selected room opens only from onQuitSwitch. Exit and minimize do nothing
                    // in this fragment, so choosing either never opens the selected room.
                    PartyRoomExitDialog(roomOp, object : PartyRoomExitDialog.QuitListener {
                        override fun onQuitSwitch() {
                            val provider = activity as PageSourceProvider?
                            KtvActivityJumper.openPartyRoomWithSource(context, item.toRoomBean(), LogRecordBean.obtain(provider?.currentPageName, provider?.sourceName), "native_ranking")
                        }

                        override fun onQuitExit() {
                        }

                        override fun onQuitMinimize() {
                        }
                    }).showQuitDialog(activity)
                } else {
                    // Uses the same page name, source name and "native_ranking" tag as the
                    // quit-switch path, so both routes into the room log alike.
                    val provider = activity as PageSourceProvider
                    KtvActivityJumper.openPartyRoomWithSource(context, item.toRoomBean(), LogRecordBean.obtain(provider.currentPageName, provider.sourceName), "native_ranking")
                }

            } else if (item is PartyHonorGuideComponent.GuideModel) {
                // Guide items are handled separately from rooms and skip the network and
                // room-state checks.
                PartyStarRoomRankActivity.start(activity)
            }
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_party_honor_room
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
