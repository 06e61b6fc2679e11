package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.ktvlib.component.DefaultSeatComponent
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.view.SeatPayloads
import com.lorrenia.ktvlib.view.dialog.SeatActionDialog
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.ktvseat.SeatClickListener
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem
import com.lorrenia.quasato.user.UserManager2
import com.quavarex.lego.LegoAdapter

/**
 * The seat grid of a voice-chat ("multi-voice") room: one cell per seat of the room state, four in
 * a row, rebuilt when the room's seats change (message 720101); the seat of a user who is speaking
 * in the channel ripples. The seats come from the room gateway (fetched when the room's seats change);
 * a tap on a seat opens its actions (SeatActionDialog): take it, leave it, and the host's controls
 * (pull its holder off, mute, lock).
 */
class MultiVoiceSeatFragment : PartyBaseFragment(), SeatClickListener, SeatActionDialog.SeatActionListener {

    private val seatAdapter = LegoAdapter()
    private var needReJoinRoomBySocket = false
    private var seatDialog: SeatActionDialog? = null
    /** The seat whose actions are shown. */
    private var chosenSeat: SeatInfo? = null

    fun getNeedReJoinRoomBySocket(): Boolean = needReJoinRoomBySocket

    fun setNeedReJoinRoomBySocket(needReJoin: Boolean) {
        needReJoinRoomBySocket = needReJoin
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = GridLayoutManager(inflater.context, SPAN_COUNT)
        seatAdapter.register(DefaultSeatComponent().also { it.seatListener = this })
        recyclerView.adapter = seatAdapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshSeats()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // a seat changed: the room's seats are fetched again (KtvRoomManager.stopRoom asks the gateway for them)
            MSG_SEAT_CHANGED -> KtvRoomManager.stopRoom()
            MSG_SEATS_LOADED -> refreshSeats()
        }
    }

    override fun onSeatClick(seatInfo: SeatInfo) {
        val activity = activity ?: return
        chosenSeat = seatInfo
        seatDialog?.dismissDialog()
        seatDialog = SeatActionDialog(activity, this).apply {
            if (seatInfo.userInfo?.uid == UserManager2.getCurrentUserId()?.toLongOrNull()) {
                showSelfSeatMenu(seatInfo)
            } else {
                showSeatMenu(seatInfo)
            }
            showDialog()
        }
    }

    /** The action codes of SeatActionDialog's menus. */
    override fun onItemSelected(index: Int) {
        val seat = chosenSeat ?: return
        val seatId = seat.seatId
        val status = seat.seatItem?.seatStatus ?: SeatItem.SEATSTATE.NORMAL
        val holder = seat.userInfo?.uid ?: 0L
        when (index) {
            0 -> UserInfoAdvanceFragment.show(childFragmentManager, this,
                    RoomBean.buildUserBeanByUserInfo(seat.userInfo), getCurrentPageName(), "public_chat_multi_voice_seat_opt")
            1 -> KtvRoomManager.startSinging(seatId, SeatItem.JOINTYPE.JOIN)
            // my own seat is left; another's holder is pulled off by the host
            2 -> if (holder == UserManager2.getCurrentUserId()?.toLongOrNull()) {
                KtvRoomManager.closeSeatVoice(seatId)
            } else {
                KtvRoomManager.updateSeatScore(seatId, holder)
            }
            3 -> KtvRoomManager.setSeatVolume(seatId,
                    if (status == SeatItem.SEATSTATE.MUTE) SeatItem.SEATSTATE.NORMAL else SeatItem.SEATSTATE.MUTE)
            4 -> KtvRoomManager.setSeatVolume(seatId,
                    if (status == SeatItem.SEATSTATE.BAN) SeatItem.SEATSTATE.NORMAL else SeatItem.SEATSTATE.BAN)
        }
    }

    fun refreshSeats() {
        val seats: List<SeatInfo> = KtvRoomManager.roomState.getSeatInfos() ?: emptyList()
        seatAdapter.commitData(seats)
    }

    /**
     * Ripples the seat of [userId] while that user speaks.
     */
    fun onUserSpeaking(userId: String, speaking: Boolean) {
        if (!speaking || !isAdded) return
        val data = seatAdapter.data ?: return
        val position = data.indexOfFirst { it is SeatInfo && it.userInfo?.uid?.toString() == userId }
        if (position >= 0) {
            seatAdapter.notifyItemChanged(position, SeatPayloads.SPEAKING)
        }
    }

    companion object {
        private const val SPAN_COUNT = 4
        private const val MSG_SEAT_CHANGED = 720101
        private const val MSG_SEATS_LOADED = 720001

        @JvmStatic
        fun newInstance(): MultiVoiceSeatFragment = MultiVoiceSeatFragment()
    }
}
