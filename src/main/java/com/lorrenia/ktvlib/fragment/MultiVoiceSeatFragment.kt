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
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.quavarex.lego.LegoAdapter

/**
 * The seat grid of a voice-chat ("multi-voice") room: one cell per seat of the room state, four in
 * a row, rebuilt when the room's seats change (message 720101); the seat of a user who is speaking
 * in the channel ripples.
 */
class MultiVoiceSeatFragment : PartyBaseFragment() {

    private val seatAdapter = LegoAdapter()
    private var needReJoinRoomBySocket = false

    fun getNeedReJoinRoomBySocket(): Boolean = needReJoinRoomBySocket

    fun setNeedReJoinRoomBySocket(needReJoin: Boolean) {
        needReJoinRoomBySocket = needReJoin
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = GridLayoutManager(inflater.context, SPAN_COUNT)
        seatAdapter.register(DefaultSeatComponent())
        recyclerView.adapter = seatAdapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshSeats()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == MSG_SEAT_CHANGED) {
            refreshSeats()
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

        @JvmStatic
        fun newInstance(): MultiVoiceSeatFragment = MultiVoiceSeatFragment()
    }
}
