/*
 * Shows seats as a 9-span grid in a RecyclerView, driven by a LegoAdapter with one registered
 * PlayerSeatComponent, plus a relation overlay that updateIntimacy shows or hides. setSeatListData
 * replaces the backing seatList and commits it to the adapter. Every later operation finds a seat
 * by its index in that same list, so targeted updates find nothing until data has been set.
 * Updates are partial: they change SeatInfo items in place and call notifyItemChanged with a
 * payload.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PlayerSeatComponent
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.ktvseat.SeatClickListener
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation

/**
 * Player Seat View
 * 包含头像或麦位空闲状态N宫格座位列表
 */
class PlayerSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseSeatView(context, attrs, defStyleAttr) {

    private val recyclerView by ViewFinder.findView<RecyclerView>(this, R.id.he)
    private val relationView by ViewFinder.findView<PlayerSeatRelationView>(this, R.id.wa)

    /**
     * seatList is the one list instance given to the adapter, so positions in it equal adapter
     * positions, which every lookup below relies on.
     */
    private val legoAdapter = LegoAdapter()
    private val seatList = mutableListOf<Any>()
    private val seatComponent = PlayerSeatComponent()

    init {
        LayoutInflater.from(context).inflate(R.layout.Q3, this, true)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Turned off so seat content can draw outside its cell and the padding bounds.
        clipToPadding = false
        clipChildren = false
        val layoutManager = GridLayoutManager(context, 9)
        // With no item animator, payload refreshes redraw in place without the default change
        // animation.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = layoutManager
        legoAdapter.register(seatComponent)
        recyclerView.adapter = legoAdapter
    }

    override fun setSeatListData(data: List<SeatInfo>) {
        // Copies into seatList instead of keeping data, so later changes to the caller's list do
        // not shift adapter positions.
        seatList.clear()
        seatList.addAll(data)
        legoAdapter.commitData(seatList)
    }

    override fun bindSeatListener(seatListener: SeatClickListener?) {
        seatComponent.setSeatClickListener(seatListener)
    }

    override fun setUserSpeaking(userId: Long, isSpeaking: Boolean) {
        val position = indexOfUser(userId)
        // indexOfFirst gives -1 when no seat holds this user, and this check rejects it; only the
        // first matching seat is refreshed.
        if (isValidPosition(position)) {
            legoAdapter.notifyItemChanged(position, SeatPayloads.SPEAKING)
        }
    }

    override fun showEmoji(seatId: Int, msgBean: EmojiMessageBean) {
        val pos = indexOfSeat(seatId)
        if (isValidPosition(pos)) {
            legoAdapter.notifyItemChanged(pos, msgBean)
        }
    }

    override fun refreshSeat(seatInfo: SeatInfo, payloads: Any?) {
        var index = -1
        var seat: SeatInfo? = null
        // the last seat with a matching id wins
        seatList.forEachIndexed { idx, item ->
            if (item is SeatInfo && item.seatId == seatInfo.seatId) {
                index = idx
                seat = item
            }
        }
        // Nothing happens when no seat id matches; the existing item is updated in place, not
        // replaced, so it stays the same object in the list.
        seat?.let {
            it.userInfo = seatInfo.userInfo
            it.seatIcon = seatInfo.seatIcon
            it.updateSeatItem(seatInfo.seatItem)
            legoAdapter.notifyItemChanged(index, payloads)
        }
    }

    override fun getUserViewMap(): HashMap<Long, View> {
        val map = HashMap<Long, View>()
        seatList.forEachIndexed { index, item ->
            if (item is SeatInfo) {
                val userInfo = item.userInfo
                if (userInfo != null) {
                    // findViewByPosition returns null for positions without a laid-out view, so
                    // those users are left out; a uid found on two seats keeps the later view.
                    val viewByPosition = recyclerView.layoutManager?.findViewByPosition(index)
                    viewByPosition?.let { map[userInfo.uid] = it }
                }
            }
        }
        return map
    }

    override fun reset() {
        val icon = SeatUtils.getSeatIcon()
        seatList.forEachIndexed { index, item ->
            (item as? SeatInfo)?.let {
                it.seatIcon = icon
                // Every seat gets the new icon in its data, but only empty seats are redrawn here.
                if (it.isEmptySeatState()) {
                    legoAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun updateIntimacy(isOpen: Boolean, relationMap: Map<String, SeatIntimacyRelation>?) {
        if (isOpen) {
            relationView.applyIntimacyRelations(relationMap)
            relationView.show()
        } else {
            relationView.clearRelationData()
            relationView.hide()
        }
    }

    private fun isValidPosition(position: Int) = position >= 0 && position < seatList.size

    private fun indexOfUser(userId: Long) = seatList.indexOfFirst {
        it is SeatInfo && it.userInfo?.uid == userId
    }

    private fun indexOfSeat(seatId: Int) = seatList.indexOfFirst {
        it is SeatInfo && it.seatId == seatId
    }
}
