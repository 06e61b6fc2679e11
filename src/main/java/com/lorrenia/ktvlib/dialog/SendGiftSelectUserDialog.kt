/*
 * Shows an undimmed bottom sheet that lists seat users as gift targets. The list starts with an
 * extra marker entry whose seatId is -10. The constructor stores the list and builds the view
 * straight away. setSeatUsers adds the marker, then every seat that has a userInfo, and hands the
 * list to PathGiftSelectAdapter. A row tap looks its position up in the adapter data and passes
 * pos and the SeatInfo to clickListener.
 */
package com.lorrenia.ktvlib.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.adapter.PathGiftSelectAdapter
import com.lorrenia.live.R
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem

class SendGiftSelectUserDialog : BottomSheetDialog {

    var clickListener: OnGiftUserClickListener? = null

    private val recyclerView: RecyclerView by bindView(R.id.A)
    private var adapter: PathGiftSelectAdapter? = null
    val seatUsers: List<SeatInfo>?

    interface OnGiftUserClickListener {

        fun onSeatClick(pos: Int, userInfo: SeatInfo)
    }

    constructor(context: Context, seatUsers: List<SeatInfo>?) : super(context) {
        // seatUsers has to be set before initView runs, because initView reads it through
        // setSeatUsers.
        this.seatUsers = seatUsers
        initView()
    }

    private fun initView() {
        AppMethodBeat.i(157667)
        window?.setDimAmount(0f)
        setContentView(R.layout.live_e)

        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        adapter = PathGiftSelectAdapter(context, object : PathGiftSelectAdapter.OnItemClickListener {

            override fun onItemClick(pos: Int) {
                AppMethodBeat.i(157651)
                // getOrNull ignores taps whose position lies outside the current data; pos counts
                // the marker entry, so the first real user is at pos 1.
                adapter?.data?.getOrNull(pos)?.let { clickListener?.onSeatClick(pos, it) }
                AppMethodBeat.o(157651)
            }

        })
        recyclerView.adapter = adapter
        setSeatUsers(seatUsers)
        AppMethodBeat.o(157667)
    }

    /**
     * 在列表开头加入代表全部麦上用户的选项
     *
     * @param allSeat
     */
    private fun addAllSeatGuests(allSeat: ArrayList<SeatInfo>?) {
        AppMethodBeat.i(157675)
        val seatInfo = SeatInfo()
        val seatItem = SeatItem().apply {
            // Seat id -10 marks this entry as separate from the real seats, and it is added
            // without any userInfo check.
            seatId = -10
        }
        seatInfo.updateSeatItem(seatItem)
        allSeat?.add(seatInfo)
        AppMethodBeat.o(157675)
    }

    private fun setSeatUsers(seatUsers: List<SeatInfo>?) {
        AppMethodBeat.i(157672)
        val allSeat = ArrayList<SeatInfo>().also {
            addAllSeatGuests(it)
            // Seats without a userInfo are skipped, so three seats with one of them empty give the
            // marker plus two users.
            seatUsers?.forEach { seatInfo ->
                if (seatInfo.userInfo != null) {
                    it.add(seatInfo)
                }
            }
        }
        adapter?.data = allSeat
        adapter?.notifyDataSetChanged()
        AppMethodBeat.o(157672)
    }

}
