/*
 * Shows the users from an RpGrabResponseBean result as rows in a RecyclerView and reports row taps
 * to an optional listener. The adapter reads the nullable data list for its item count and for
 * each bind. RPViewHolder fills one inflated item_rp_user_list row with the name, the avatar with
 * badge and pendant, the gold amount and the luckiest marker. Assigning data does not redraw the
 * list by itself, because the property uses a plain setter.
 */
package com.lorrenia.quasato.online.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.quasato.online.bean.RpGrabResponseBean
import com.lorrenia.quasato.onlinelib.R

/**
 * data and listener are public vars, so either can be swapped after construction, and a null data
 * list shows as an empty list.
 */
class RPUserListAdapter(
    val context: Context,
    var data: List<RpGrabResponseBean.RpDataBean.RpUserListBean>? = null,
    var listener: OnItemClickListener? = null
) : RecyclerView.Adapter<RPUserListAdapter.RPViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(rpUserListBean: RpGrabResponseBean.RpDataBean.RpUserListBean?)
    }

    /**
     * Returns 0 when data is null, so RecyclerView never asks to bind rows from an absent list.
     */
    override fun getItemCount(): Int {
        com.tencent.matrix.trace.core.AppMethodBeat.i(121028)
        val size = data?.size ?: 0
        com.tencent.matrix.trace.core.AppMethodBeat.o(121028)
        return size
    }

    override fun onBindViewHolder(holder: RPViewHolder, position: Int) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(121035)
        // The bean, possibly null, goes straight to the holder, which copes with a null in every
        // field it reads.
        holder.setData(data?.get(position))
        holder.itemView.setOnClickListener {
            com.tencent.matrix.trace.core.AppMethodBeat.i(121018)
            // The item is looked up again when the tap happens instead of reusing the bean that
            // was bound.
            listener?.onItemClick(data?.get(position))
            com.tencent.matrix.trace.core.AppMethodBeat.o(121018)
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(121035)
    }

    class RPViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            com.tencent.matrix.trace.core.AppMethodBeat.i(121042)
            com.tencent.matrix.trace.core.AppMethodBeat.o(121042)
        }

        /**
         * Each view is found on first use in setData and then kept for the holder's lifetime, so
         * rebinding a recycled holder skips the lookup.
         */
        private val userName by lazy { itemView.findViewById<TextView>(R.id.rp_user_name) }
        private val userHead by lazy { itemView.findViewById<BadgeAvatarView>(R.id.rp_user_head) }
        private val gold by lazy { itemView.findViewById<TextView>(R.id.rp_gold) }
        private val luckiestTv by lazy { itemView.findViewById<TextView>(R.id.rp_luckiest_tv) }
        private val luckiestLL by lazy { itemView.findViewById<LinearLayout>(R.id.rp_luckiest_ll) }

        private fun setUserHead(rpUserListBean: RpGrabResponseBean.RpDataBean.RpUserListBean?) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(121039)
            val userInfo = rpUserListBean?.user_info
            // Missing verification info becomes -1 and a missing pendant type becomes 1, so the
            // avatar view always gets numbers; a user with no verifiedInfo passes -1.
            val verifiedType: Int = userInfo?.verifiedInfo?.verifiedType ?: -1
            val pendantUrl = userInfo?.portraitPendantInfo?.url
            val pendantType = userInfo?.portraitPendantInfo?.type ?: 1

            // the last parameter keeps its default value
            userHead.setAvatarBadgeData(userInfo?.avatar, verifiedType, pendantUrl, pendantType)

            com.tencent.matrix.trace.core.AppMethodBeat.o(121039)
        }

        fun setData(rpUserListBean: RpGrabResponseBean.RpDataBean.RpUserListBean?) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(121036)
            userName.text = rpUserListBean?.user_info?.name
            setUserHead(rpUserListBean)
            gold.text = rpUserListBean?.gold.toString()
            // A null bean or a null best flag counts as not luckiest, which hides the marker.
            val best = rpUserListBean?.best ?: false
            when (best) {
                true -> {
                    //最佳手气
                    luckiestLL.visibility = View.VISIBLE
                }
                else -> {
                    // GONE also frees the marker's space, and setting it here matters because a
                    // recycled row may still show the marker from an earlier best user.
                    luckiestLL.visibility = View.GONE
                }
            }
            com.tencent.matrix.trace.core.AppMethodBeat.o(121036)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RPViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(121025)
        com.tencent.matrix.trace.core.AppMethodBeat.i(121022)
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_rp_user_list, parent, false)
        val holder = RPViewHolder(view = view)
        com.tencent.matrix.trace.core.AppMethodBeat.o(121022)
        com.tencent.matrix.trace.core.AppMethodBeat.o(121025)
        return holder
    }
}
