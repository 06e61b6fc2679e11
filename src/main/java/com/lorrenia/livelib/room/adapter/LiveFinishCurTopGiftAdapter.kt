/*
 * Lists at most three entries of the current top-gift ranking as RankUserView rows. Assigning data
 * refreshes the whole list. A tap converts the bean for that row into UserInfo and hands it to the
 * optional UserClickListener.
 */
package com.lorrenia.livelib.room.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.bean.LiveCurrentTopGiftBean
import com.lorrenia.livelib.room.view.RankUserView
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class LiveFinishCurTopGiftAdapter(var ctx: Context, var listener: UserClickListener?) : RecyclerView.Adapter<LiveFinishCurTopGiftAdapter.TopFanViewHolder>() {

    var data: List<LiveCurrentTopGiftBean>? = null
        set(value) {
            AppMethodBeat.i(127225)
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(127225)
        }

    override fun getItemCount(): Int {
        AppMethodBeat.i(127234)
        // The count is capped at three; for example, 5 entries give 3, 2 give 2, and null gives 0.
        val count = if (data?.size ?: 0 > 3) 3 else data?.size ?: 0
        AppMethodBeat.o(127234)
        return count
    }

    override fun onBindViewHolder(holder: TopFanViewHolder, position: Int) {
        AppMethodBeat.i(127240)
        // The adapter position, starting at 0, is passed through as the third argument to bind.
        holder.curTopGiftRankView?.bind(data?.get(position)?.stageName, data?.get(position)?.avatar, position)
        // The click reads data when the tap happens instead of capturing the bean, so it uses
        // whatever list is current at that moment.
        holder.curTopGiftRankView?.setOnClickListener {
            AppMethodBeat.i(127208)
            listener?.onUserClick(getUserInfo(data?.get(position)))
            AppMethodBeat.o(127208)
        }
        AppMethodBeat.o(127240)
    }

    /**
     * A null bean yields null. Otherwise roles are copied across and followState is set to 1 when
     * followed and 0 when not.
     */
    private fun getUserInfo(userBean: LiveCurrentTopGiftBean?): UserInfo? {
        AppMethodBeat.i(127248)
        if (userBean == null) {
            AppMethodBeat.o(127248)
            return null
        }
        val userInfo = UserInfo.parseFromUserModel(userBean)
        userInfo.roles = userBean.getRoles()
        userInfo.followState = if (userBean.isFollowed) 1 else 0
        AppMethodBeat.o(127248)
        return userInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopFanViewHolder {
        AppMethodBeat.i(127228)
        // viewType is ignored, and every row is a new RankUserView built from ctx, with no layout
        // params set here.
        val holder = TopFanViewHolder(RankUserView(ctx))
        AppMethodBeat.o(127228)
        return holder
    }

    class TopFanViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Null only when the view is not a RankUserView; the safe calls in onBindViewHolder then
         * leave such a row unbound.
         */
        var curTopGiftRankView: RankUserView? = null

        init {
            AppMethodBeat.i(127210)
            if (v is RankUserView) {
                curTopGiftRankView = v
            }
            AppMethodBeat.o(127210)
        }
    }

    interface UserClickListener {
        fun onUserClick(userInfo: UserInfo?)
    }
}
