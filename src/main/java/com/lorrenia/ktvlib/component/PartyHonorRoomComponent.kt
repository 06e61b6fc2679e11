/*
 * Renders an honor row showing a date and three top-ranked rooms. bindRoom sets the date text and
 * passes the bean's list to the holder's setData. setData picks out the entries ranked 1, 2 and 3
 * and binds each one to its own PartyTopRoomItemHeadView slot. Each slot gets a fresh click
 * listener holding its entry. On click, the component's optional listener receives that entry's
 * roomInfo, or null when the rank was missing. ViewHolder is inner so these listeners can reach
 * the component's listener.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData
import com.lorrenia.quasato.ktv.bean.feed.PartyHonorRoomListBean
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.PartyTopRoomItemHeadView

/**
 * With a null listener the slots still bind, but clicks do nothing.
 */
class PartyHonorRoomComponent(val listener: ItemClickListener?) : LegoComponent<RecyclerView.ViewHolder, PartyHonorRoomListBean>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(157293)
        var onCreateViewHolder = createViewHolder(parent)
        AppMethodBeat.o(157293)
        return onCreateViewHolder
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, item: PartyHonorRoomListBean) {
        AppMethodBeat.i(157304)
        // The holder cast is unchecked, so any other holder type throws ClassCastException.
        bindRoom(viewHolder as ViewHolder, item)
        AppMethodBeat.o(157304)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(157288)
        // attachToRoot is false so the RecyclerView attaches the inflated row itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.A2, parent, false)
            .let(::ViewHolder)
            .also {
                AppMethodBeat.o(157288)
            }
    }

    fun bindRoom(viewHolder: ViewHolder, bean: PartyHonorRoomListBean) {
        AppMethodBeat.i(157300)
        viewHolder.mTvDate.text = bean.dt
        viewHolder.setData(bean.list)
        AppMethodBeat.o(157300)
    }

    /**
     * As an inner class, each holder keeps a reference to the component that created it.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvDate: TextView
        private val mFirstItem: PartyTopRoomItemHeadView
        private val mSecondItem: PartyTopRoomItemHeadView
        private val mThirdITem: PartyTopRoomItemHeadView

        /**
         * The views are looked up once per holder, so rebinding does not repeat findViewById.
         */
        init {
            AppMethodBeat.i(157307)
            mTvDate = itemView.findViewById<TextView>(R.id.ad)
            mFirstItem = itemView.findViewById<PartyTopRoomItemHeadView>(R.id.Lc)
            mSecondItem = itemView.findViewById<PartyTopRoomItemHeadView>(R.id.Yc)
            mThirdITem = itemView.findViewById<PartyTopRoomItemHeadView>(R.id.Zc)
            AppMethodBeat.o(157307)
        }

        /**
         * Scans the list once. A later entry with the same rank overwrites an earlier one, and
         * ranks other than 1 to 3 are ignored. Example: ranks [2, 1, 2] give first = entry 2,
         * second = entry 3, third = null.
         */
        fun setData(datas: List<PartyRankRoomData>?) {
            AppMethodBeat.i(157299)
            var firstData: PartyRankRoomData? = null
            var secondData: PartyRankRoomData? = null
            var thirdData: PartyRankRoomData? = null
            // A null list leaves all three null. Each slot is still bound with null and its fixed
            // rank, and its clicks pass a null roomInfo.
            if (datas != null) {
                for (data in datas) {
                    when (data.rank) {
                        1 -> firstData = data
                        2 -> secondData = data
                        3 -> thirdData = data
                    }
                }
            }
            mFirstItem.bindRoom(firstData, 1)
            // Setting a new listener on each bind replaces the old one, so a recycled slot never
            // reports a previous room.
            mFirstItem.setOnClickListener(FirstItemClickListener(firstData))
            mSecondItem.bindRoom(secondData, 2)
            mSecondItem.setOnClickListener(SecondItemClickListener(secondData))
            mThirdITem.bindRoom(thirdData, 3)
            mThirdITem.setOnClickListener(ThirdItemClickListener(thirdData))
            AppMethodBeat.o(157299)
        }

        /**
         * The three listener classes share the same body and differ only in their trace id.
         */
        inner class FirstItemClickListener(private val data: PartyRankRoomData?) :
            View.OnClickListener {

            override fun onClick(view: View) {
                AppMethodBeat.i(157282)
                listener?.onItemClick(view, data?.roomInfo)
                AppMethodBeat.o(157282)
            }
        }

        inner class SecondItemClickListener(private val data: PartyRankRoomData?) :
            View.OnClickListener {

            override fun onClick(view: View) {
                AppMethodBeat.i(157284)
                listener?.onItemClick(view, data?.roomInfo)
                AppMethodBeat.o(157284)
            }
        }

        inner class ThirdItemClickListener(private val data: PartyRankRoomData?) :
            View.OnClickListener {

            override fun onClick(view: View) {
                AppMethodBeat.i(157285)
                listener?.onItemClick(view, data?.roomInfo)
                AppMethodBeat.o(157285)
            }
        }
    }

}
