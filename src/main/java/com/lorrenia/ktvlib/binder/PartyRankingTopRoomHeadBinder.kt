package com.lorrenia.ktvlib.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.PartyTopRoomItemHeadView
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData
import com.lorrenia.quasato.ktv.bean.PartyRankingHeadBean

/**
 * Head row of a room ranking: the rooms ranked first, second and third side by side. A tap opens
 * the room through the listener, like a plain ranking row, and both exposure and click are logged
 * with the page and module of logInfo (nothing is logged when it is null).
 */
class PartyRankingTopRoomHeadBinder(
    private val clickListener: ItemClickListener?,
    private val logInfo: Pair<String, String>?
) : ItemViewBinder<PartyRankingHeadBean, PartyRankingTopRoomHeadBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.ktv_party_ranking_top_room_head, parent, false))
    }

    override fun bindView(holder: ViewHolder, item: PartyRankingHeadBean) {
        val rooms = item.datas
        holder.places.forEachIndexed { index, view ->
            val data = rooms?.getOrNull(index)
            view.bindRoom(data, index)
            val room = data?.roomInfo
            if (room == null) {
                view.setOnClickListener(null)
            } else {
                // Ranks are 1 based: the first place is logged as index 1.
                track(false, room.roomId, index + 1)
                view.setOnClickListener {
                    clickListener?.onItemClick(it, room)
                    track(true, room.roomId, index + 1)
                }
            }
        }
    }

    private fun track(click: Boolean, roomId: Long, rank: Int) {
        val info = logInfo ?: return
        val params = HashMap<String, Any>()
        params["room_id"] = roomId
        params["index"] = rank
        if (click) {
            AppEventLogger.getInstance().trackClick(info.first, info.second, null, params)
        } else {
            AppEventLogger.getInstance().trackShow(info.first, info.second, null, params)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val places: List<PartyTopRoomItemHeadView> = listOf(
            itemView.findViewById(R.id.ktv_rank_head_first),
            itemView.findViewById(R.id.ktv_rank_head_second),
            itemView.findViewById(R.id.ktv_rank_head_third)
        )
    }
}
